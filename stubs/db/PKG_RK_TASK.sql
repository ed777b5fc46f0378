-- Stand-in for the Oracle package PKG_RK_TASK (database-side code of the original host): the
-- receiving tasks of a slip (wms.RK_KPD_HZ / RK_KPD_MX). Errors end like an Oracle error, as
-- PKG_UTL_LOGIN.sql explains.
--   P_PB_TUOP_BARCODE: a pallet barcode must be a free pallet (BAS_CONTAINER state 0) of the warehouse.
--   P_KPD_TASK: issues the slip to receiving: its lines and header are marked executed (ZHIX_FLG Y,
--     state 1), the pallets on its lines are taken (state 1), and each line not refused gets its
--     put-away instruction (YW_SJZL) to the room of the line and the SKU's location (JC_SPHW).
--   P_SHWC_TASK: completes receiving of the slip (WANGC_FLG Y, state 2) and answers with a message.
--   P_RK_YSPD: records the acceptance result of a slip line.
--   P_SJQR_TASK: confirms the put-away of an instruction to a location, by put-away and check staff.
--   P_CF_INSERT: sets the lot, dates and quantity of an instruction ('U', a split starts afresh: its
--     parts not put away go) or splits off a new part with them ('I').
--   P_SJZL_CF_LOCK / P_UTL_UNLOCK: a staff member locks an instruction for splitting, and frees the
--     lock he holds (the table and column of the lock are given).
--   P_PACK_LHFQZX_MX / P_DEL_LHFQZX_MX / P_FULL_LHFQZX: put an instruction into a tote of its zone in
--     packing order, take it out, and mark the tote full.
CREATE DATABASE IF NOT EXISTS PKG_RK_TASK;
USE PKG_RK_TASK;
DROP PROCEDURE IF EXISTS P_PB_TUOP_BARCODE;
DROP PROCEDURE IF EXISTS P_KPD_TASK;
DROP PROCEDURE IF EXISTS P_SHWC_TASK;
DROP PROCEDURE IF EXISTS P_RK_YSPD;
DROP PROCEDURE IF EXISTS P_SJQR_TASK;
DROP PROCEDURE IF EXISTS P_CF_INSERT;
DROP PROCEDURE IF EXISTS P_SJZL_CF_LOCK;
DROP PROCEDURE IF EXISTS P_UTL_UNLOCK;
DROP PROCEDURE IF EXISTS P_PACK_LHFQZX_MX;
DROP PROCEDURE IF EXISTS P_DEL_LHFQZX_MX;
DROP PROCEDURE IF EXISTS P_FULL_LHFQZX;
DELIMITER //
CREATE PROCEDURE P_PB_TUOP_BARCODE(IN p_barcode VARCHAR(20), IN p_house VARCHAR(20))
BEGIN
  DECLARE v_state INT;
  DECLARE v_found INT DEFAULT 0;
  SELECT COUNT(*), MAX(CONTAINER_STATE) INTO v_found, v_state
    FROM wms.BAS_CONTAINER WHERE CONTAINER_ID = p_barcode AND WH_ID = p_house;
  IF v_found = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_PB_TUOP_BARCODE: 托盘不存在\n';
  END IF;
  IF v_state <> 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_PB_TUOP_BARCODE: 托盘已占用\n';
  END IF;
END //
CREATE PROCEDURE P_KPD_TASK(IN p_danj_no VARCHAR(20))
BEGIN
  IF NOT EXISTS (SELECT 1 FROM wms.RK_KPD_HZ WHERE DANJ_NO = p_danj_no) THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_KPD_TASK: 开票单不存在\n';
  END IF;
  UPDATE wms.BAS_CONTAINER C JOIN wms.RK_KPD_MX M ON M.TUOP_BARCODE = C.CONTAINER_ID
     SET C.CONTAINER_STATE = 1 WHERE M.DANJ_NO = p_danj_no AND M.ZHIX_FLG = 'N';
  INSERT INTO wms.YW_SJZL (DANJ_NO, HANGHAO, SHANGP_ID, YEZ_ID, NUM, LOT, SHENGCHAN_DATE, YOUX_DATE, YANS_RLT, KUB,
                           KUFANG_NO, HUOW_SJ, TUOP_BARCODE, YEW_TYPE, RUK_TYPE, NEW_ARRIVAL, HOUSE_ID)
  SELECT M.DANJ_NO, M.HANGHAO, M.SHANGP_ID, M.YEZ_ID, M.SHIS_NUM, M.LOT, M.SHENGCHAN_DATE, M.YOUX_DATE, M.YANS_RLT,
         K.KUB, M.KUFANG_NO, W.HUOW_ID, M.TUOP_BARCODE, H.YEW_TYPE, H.RUK_TYPE, M.NEW_ARRIVAL, H.HOUSE_ID
    FROM wms.RK_KPD_MX M JOIN wms.RK_KPD_HZ H ON H.DANJ_NO = M.DANJ_NO
    LEFT JOIN wms.JC_KUFANG K ON K.QUYU_NO = M.KUFANG_NO
    LEFT JOIN wms.JC_SPHW W ON W.SHANGP_ID = M.SHANGP_ID AND W.HOUSE_ID = H.HOUSE_ID
   WHERE M.DANJ_NO = p_danj_no AND M.ZHIX_FLG = 'N' AND M.JUSHOU_REASON IS NULL;
  UPDATE wms.RK_KPD_MX SET ZHIX_FLG = 'Y' WHERE DANJ_NO = p_danj_no;
  UPDATE wms.RK_KPD_HZ SET ZHIX_FLG = 'Y', DANJ_STATE = '1' WHERE DANJ_NO = p_danj_no;
END //
CREATE PROCEDURE P_SHWC_TASK(IN p_danj_no VARCHAR(20), OUT o_retu VARCHAR(200))
BEGIN
  UPDATE wms.RK_KPD_HZ SET WANGC_FLG = 'Y', DANJ_STATE = '2' WHERE DANJ_NO = p_danj_no AND WANGC_FLG = 'N';
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_SHWC_TASK: 开票单不存在或已收货完成\n';
  END IF;
  SET o_retu = CONCAT(p_danj_no, '收货完成');
END //
CREATE PROCEDURE P_RK_YSPD(IN p_danj_no VARCHAR(20), IN p_hanghao INT, IN p_yspd VARCHAR(2), IN p_staff VARCHAR(20),
                           IN p_oper VARCHAR(20))
BEGIN
  UPDATE wms.RK_KPD_MX SET YANS_RLT = p_yspd WHERE DANJ_NO = p_danj_no AND HANGHAO = p_hanghao;
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_RK_YSPD: 开票单明细不存在\n';
  END IF;
END //
CREATE PROCEDURE P_SJQR_TASK(IN p_danj_no VARCHAR(20), IN p_hanghao INT, IN p_type VARCHAR(2), IN p_huow VARCHAR(20),
                             IN p_sjy VARCHAR(30), IN p_fhy VARCHAR(30), IN p_flag VARCHAR(2))
BEGIN
  UPDATE wms.YW_SJZL SET HUOW_SJ = p_huow, SHANGJ_STAFF = p_sjy, FUHE_STAFF = p_fhy, ZHIX_FLG = 'Y', SHANGJ_TIME = NOW()
   WHERE DANJ_NO = p_danj_no AND HANGHAO = p_hanghao AND ZHIX_FLG = 'N';
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_SJQR_TASK: 上架指令不存在或已上架\n';
  END IF;
END //
CREATE PROCEDURE P_CF_INSERT(IN p_flag VARCHAR(10), IN p_danj_no VARCHAR(20), IN p_hanghao INT, IN p_yans_rlt VARCHAR(2),
                             IN p_lot VARCHAR(50), IN p_sc_date VARCHAR(20), IN p_yx_date VARCHAR(20),
                             IN p_sc_print VARCHAR(20), IN p_yx_print VARCHAR(20), IN p_xshw VARCHAR(20),
                             IN p_num DECIMAL(18,4), IN p_mode VARCHAR(1))
BEGIN
  IF p_mode = 'U' THEN
    DELETE FROM wms.YW_SJZL WHERE DANJ_NO = p_danj_no AND HANGHAO = p_hanghao AND CF_NO > 0 AND ZHIX_FLG = 'N';
    UPDATE wms.YW_SJZL SET YANS_RLT = p_yans_rlt, LOT = p_lot, SHENGCHAN_DATE = p_sc_date, YOUX_DATE = p_yx_date,
           SHENGCHAN_PRINT = p_sc_print, YOUX_PRINT = p_yx_print, XIANS_LOC = p_xshw, NUM = p_num
     WHERE DANJ_NO = p_danj_no AND HANGHAO = p_hanghao AND CF_NO = 0 AND ZHIX_FLG = 'N';
  ELSE
    INSERT INTO wms.YW_SJZL (DANJ_NO, HANGHAO, CF_NO, SHANGP_ID, YEZ_ID, NUM, LOT, SHENGCHAN_DATE, YOUX_DATE,
                             SHENGCHAN_PRINT, YOUX_PRINT, XIANS_LOC, YANS_RLT, KUB, KUFANG_NO, HUOW_SJ, TUOP_BARCODE,
                             YEW_TYPE, RUK_TYPE, NEW_ARRIVAL, HOUSE_ID)
    SELECT DANJ_NO, HANGHAO, (SELECT MAX(CF_NO) + 1 FROM wms.YW_SJZL WHERE DANJ_NO = p_danj_no AND HANGHAO = p_hanghao),
           SHANGP_ID, YEZ_ID, p_num, p_lot, p_sc_date, p_yx_date, p_sc_print, p_yx_print, p_xshw, p_yans_rlt, KUB,
           KUFANG_NO, HUOW_SJ, TUOP_BARCODE, YEW_TYPE, RUK_TYPE, NEW_ARRIVAL, HOUSE_ID
      FROM wms.YW_SJZL WHERE DANJ_NO = p_danj_no AND HANGHAO = p_hanghao AND CF_NO = 0 AND ZHIX_FLG = 'N';
  END IF;
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_CF_INSERT: 上架指令不存在或已上架\n';
  END IF;
END //
CREATE PROCEDURE P_SJZL_CF_LOCK(IN p_danj_no VARCHAR(20), IN p_hanghao INT, IN p_staff VARCHAR(20))
BEGIN
  UPDATE wms.YW_SJZL SET CHAIF_STAFF = p_staff
   WHERE DANJ_NO = p_danj_no AND HANGHAO = p_hanghao AND (CHAIF_STAFF IS NULL OR CHAIF_STAFF = p_staff);
  IF ROW_COUNT() = 0 AND NOT EXISTS (SELECT 1 FROM wms.YW_SJZL
                                      WHERE DANJ_NO = p_danj_no AND HANGHAO = p_hanghao AND CHAIF_STAFF = p_staff) THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_SJZL_CF_LOCK: 上架指令不存在或已被他人锁定\n';
  END IF;
END //
CREATE PROCEDURE P_UTL_UNLOCK(IN p_danj_no VARCHAR(20), IN p_hanghao INT, IN p_staff VARCHAR(20), IN p_table VARCHAR(30),
                              IN p_col VARCHAR(30))
BEGIN
  SET @unlock_sql = CONCAT('UPDATE wms.', p_table, ' SET ', p_col, ' = NULL WHERE DANJ_NO = ? AND HANGHAO = ? AND ',
                           p_col, ' = ?');
  SET @unlock_danj = p_danj_no, @unlock_hangh = p_hanghao, @unlock_staff = p_staff;
  PREPARE unlock_stmt FROM @unlock_sql;
  EXECUTE unlock_stmt USING @unlock_danj, @unlock_hangh, @unlock_staff;
  SET @unlock_rows = ROW_COUNT();
  DEALLOCATE PREPARE unlock_stmt;
  IF @unlock_rows = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_UTL_UNLOCK: 没有本人的锁\n';
  END IF;
END //
CREATE PROCEDURE P_PACK_LHFQZX_MX(IN p_zhouzx_no VARCHAR(20), IN p_danj_no VARCHAR(20), IN p_hanghao INT,
                                  IN p_staff VARCHAR(20), IN p_house VARCHAR(20))
BEGIN
  IF EXISTS (SELECT 1 FROM wms.RK_LHFQZX_MX WHERE ZHOUZX_NO = p_zhouzx_no AND HOUSE_ID = p_house AND FULL_FLG = 'Y') THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_PACK_LHFQZX_MX: 周转箱已满\n';
  END IF;
  INSERT INTO wms.RK_LHFQZX_MX (ZHOUZX_NO, DANJ_NO, HANGHAO, QUYU_NO, PAIX_NO, CAOZ_STAFF, PACK_TIME, HOUSE_ID)
  SELECT p_zhouzx_no, DANJ_NO, HANGHAO, KUFANG_NO,
         (SELECT IFNULL(MAX(PAIX_NO), 0) + 1 FROM wms.RK_LHFQZX_MX WHERE ZHOUZX_NO = p_zhouzx_no AND HOUSE_ID = p_house),
         p_staff, NOW(), p_house
    FROM wms.YW_SJZL WHERE DANJ_NO = p_danj_no AND HANGHAO = p_hanghao AND CF_NO = 0 AND ZHIX_FLG = 'N';
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_PACK_LHFQZX_MX: 上架指令不存在或已上架\n';
  END IF;
  UPDATE wms.YW_SJZL SET ZHOUZX_NO = p_zhouzx_no WHERE DANJ_NO = p_danj_no AND HANGHAO = p_hanghao;
END //
CREATE PROCEDURE P_DEL_LHFQZX_MX(IN p_zhouzx_no VARCHAR(20), IN p_danj_no VARCHAR(20), IN p_hanghao INT)
BEGIN
  DELETE FROM wms.RK_LHFQZX_MX WHERE ZHOUZX_NO = p_zhouzx_no AND DANJ_NO = p_danj_no AND HANGHAO = p_hanghao;
  UPDATE wms.YW_SJZL SET ZHOUZX_NO = NULL WHERE DANJ_NO = p_danj_no AND HANGHAO = p_hanghao;
END //
CREATE PROCEDURE P_FULL_LHFQZX(IN p_zhouzx_no VARCHAR(20), IN p_house VARCHAR(20), IN p_flag VARCHAR(10))
BEGIN
  UPDATE wms.RK_LHFQZX_MX SET FULL_FLG = 'Y' WHERE ZHOUZX_NO = p_zhouzx_no AND HOUSE_ID = p_house;
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_FULL_LHFQZX: 周转箱为空\n';
  END IF;
END //
DELIMITER ;
-- P_NFH_GET_JS2 (in wms, for the statement Jiesuo.p_nfh_Get_js2): frees the acceptance of a slip
-- held by a staff member and answers with the slip when it did.
USE wms;
DROP PROCEDURE IF EXISTS P_NFH_GET_JS2;
DELIMITER //
CREATE PROCEDURE P_NFH_GET_JS2(IN p_danj_no VARCHAR(20), IN p_zhiy_id VARCHAR(20))
BEGIN
  DECLARE v_freed INT;
  UPDATE RK_KPD_HZ SET ZHIJ_STAFF_ONE = NULL, ZHIJ_STAFF_ONE_ID = NULL
   WHERE DANJ_NO = p_danj_no AND ZHIJ_STAFF_ONE_ID = p_zhiy_id;
  SET v_freed = ROW_COUNT();
  SELECT DANJ_NO FROM RK_KPD_HZ WHERE DANJ_NO = p_danj_no AND v_freed > 0;
END //
DELIMITER ;
