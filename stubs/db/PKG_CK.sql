-- Stand-ins for the Oracle packages PKG_CK_PHALLOC, PKG_CK_TASK and PKG_CK_ZCQASSIGN (database-side
-- code of the original host): dispatching a wave of outbound orders (wms.CK_KPD_HZ / CK_KPD_MX).
--   PKG_CK_PHALLOC.P_LOT_BEFOREBCXF_BH: gives each unallocated line of the wave a location and lot
--     with enough free stock (KC_SPKC, oldest lot first) and reserves it; a line without is logged
--     as an error (CK_RZXX) for replenishment.
--   PKG_CK_TASK.P_BCXF_EXEC: dispatches the wave's new orders (DANJ_NO LIKE p_danj): allocates, makes
--     pick instructions (YW_XJZL) per allocated line, one for its whole cases and one for the pieces
--     left, in the room of the location, and marks orders and wave dispatched.
--   PKG_CK_TASK.P_CDDD_EXEC: takes an order out of its dispatch: its open pick instructions go and
--     the reservations of its lines not picked are freed.
--   PKG_CK_TASK.P_KCBZ_EXEC: a dispatched order short of stock tries again: its unallocated lines
--     are allocated and get their pick instructions. P_KCBZ_HT sends it back undispatched, freed.
--   PKG_CK_TASK.P_CHCL_SHENHE: the lines of an order picked short are approved.
--   (P_ALLOC and P_MAKE_XJZL are the allocation and the instructions that these share.)
--   PKG_CK_ZCQASSIGN.P_ZCQ_EXEC: gives each order of the wave a staging zone of its direction that
--     no other wave holds.
CREATE DATABASE IF NOT EXISTS PKG_CK_PHALLOC;
CREATE DATABASE IF NOT EXISTS PKG_CK_TASK;
CREATE DATABASE IF NOT EXISTS PKG_CK_ZCQASSIGN;
DROP PROCEDURE IF EXISTS PKG_CK_PHALLOC.P_LOT_BEFOREBCXF_BH;
DROP PROCEDURE IF EXISTS PKG_CK_TASK.P_BCXF_EXEC;
DROP PROCEDURE IF EXISTS PKG_CK_TASK.P_CDDD_EXEC;
DROP PROCEDURE IF EXISTS PKG_CK_PHALLOC.P_ALLOC;
DROP PROCEDURE IF EXISTS PKG_CK_TASK.P_MAKE_XJZL;
DROP PROCEDURE IF EXISTS PKG_CK_TASK.P_KCBZ_EXEC;
DROP PROCEDURE IF EXISTS PKG_CK_TASK.P_KCBZ_HT;
DROP PROCEDURE IF EXISTS PKG_CK_TASK.P_CHCL_SHENHE;
DROP PROCEDURE IF EXISTS PKG_CK_ZCQASSIGN.P_ZCQ_EXEC;
DELIMITER //
CREATE PROCEDURE PKG_CK_PHALLOC.P_LOT_BEFOREBCXF_BH(IN p_boci VARCHAR(20), IN p_house VARCHAR(20))
BEGIN
  CALL PKG_CK_PHALLOC.P_ALLOC(p_boci, '%', '0', p_house);
END //
CREATE PROCEDURE PKG_CK_PHALLOC.P_ALLOC(IN p_boci VARCHAR(20), IN p_danj VARCHAR(20), IN p_state VARCHAR(2), IN p_house VARCHAR(20))
BEGIN
  DECLARE v_done INT DEFAULT 0;
  DECLARE v_danj VARCHAR(20);
  DECLARE v_hangh INT;
  DECLARE v_sp VARCHAR(11);
  DECLARE v_num DECIMAL(18,4);
  DECLARE v_huow VARCHAR(20);
  DECLARE v_lot VARCHAR(50);
  DECLARE c_line CURSOR FOR
    SELECT M.DANJ_NO, M.HANGHAO, M.SHANGP_ID, M.NUM FROM wms.CK_KPD_MX M JOIN wms.CK_KPD_HZ H ON H.DANJ_NO = M.DANJ_NO
     WHERE H.BOCI_NO LIKE p_boci AND H.DANJ_NO LIKE p_danj AND H.HOUSE_ID = p_house AND H.ZUOY_STATE = p_state AND M.HUOW_ID IS NULL
     ORDER BY M.DANJ_NO, M.HANGHAO;
  DECLARE CONTINUE HANDLER FOR NOT FOUND SET v_done = 1;
  OPEN c_line;
  line_loop: LOOP
    FETCH c_line INTO v_danj, v_hangh, v_sp, v_num;
    IF v_done = 1 THEN LEAVE line_loop; END IF;
    SET v_huow = NULL;
    SELECT HUOW_ID, LOT INTO v_huow, v_lot FROM wms.KC_SPKC
     WHERE SHANGP_ID = v_sp AND HOUSE_ID = p_house AND NUM - YUZ_NUM >= v_num ORDER BY LOT, HUOW_ID LIMIT 1;
    SET v_done = 0;
    IF v_huow IS NULL THEN
      INSERT INTO wms.CK_RZXX (BOCI_NO, DANJ_NO, MSG, CW_FLG, HOUSE_ID, RZ_TIME)
      SELECT BOCI_NO, v_danj, CONCAT('第', v_hangh, '行商品', v_sp, '库存不足'), 'Y', p_house, NOW() FROM wms.CK_KPD_HZ WHERE DANJ_NO = v_danj;
    ELSE
      UPDATE wms.KC_SPKC SET YUZ_NUM = YUZ_NUM + v_num
       WHERE HUOW_ID = v_huow AND SHANGP_ID = v_sp AND LOT = v_lot AND HOUSE_ID = p_house;
      UPDATE wms.CK_KPD_MX SET HUOW_ID = v_huow, LOT = v_lot WHERE DANJ_NO = v_danj AND HANGHAO = v_hangh;
    END IF;
  END LOOP;
  CLOSE c_line;
END //
CREATE PROCEDURE PKG_CK_TASK.P_BCXF_EXEC(IN p_boci VARCHAR(20), IN p_danj VARCHAR(20), IN p_type VARCHAR(2),
                                         IN p_flag VARCHAR(2), IN p_staff VARCHAR(20), IN p_house VARCHAR(20))
BEGIN
  IF NOT EXISTS (SELECT 1 FROM wms.CK_KPD_HZ WHERE BOCI_NO = p_boci AND HOUSE_ID = p_house AND ZUOY_STATE = '0'
                    AND DANJ_NO LIKE p_danj) THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_BCXF_EXEC: 波次没有可下发的订单\n';
  END IF;
  CALL PKG_CK_PHALLOC.P_LOT_BEFOREBCXF_BH(p_boci, p_house);
  CALL PKG_CK_TASK.P_MAKE_XJZL(p_boci, p_danj, '0', p_house);
  UPDATE wms.CK_KPD_HZ SET ZUOY_STATE = '1'
   WHERE BOCI_NO = p_boci AND HOUSE_ID = p_house AND ZUOY_STATE = '0' AND DANJ_NO LIKE p_danj;
  INSERT INTO wms.CK_BOCI (BOCI_NO, HOUSE_ID, ZUOY_STATE, CAOZ_STAFF, XIAF_TIME) VALUES (p_boci, p_house, '1', p_staff, NOW())
    ON DUPLICATE KEY UPDATE ZUOY_STATE = '1', CAOZ_STAFF = p_staff, XIAF_TIME = NOW();
  INSERT INTO wms.CK_RZXX (BOCI_NO, MSG, HOUSE_ID, RZ_TIME) VALUES (p_boci, '波次下发', p_house, NOW());
END //
CREATE PROCEDURE PKG_CK_TASK.P_CDDD_EXEC(IN p_danj VARCHAR(20), IN p_yewdj VARCHAR(50))
BEGIN
  DELETE FROM wms.YW_XJZL WHERE DANJ_NO = p_danj AND ZHIX_FLG = 'N';
  UPDATE wms.KC_SPKC K JOIN (SELECT M.HUOW_ID, M.SHANGP_ID, M.LOT, H.HOUSE_ID, SUM(M.NUM) AS NUM
                                FROM wms.CK_KPD_MX M JOIN wms.CK_KPD_HZ H ON H.DANJ_NO = M.DANJ_NO
                               WHERE M.DANJ_NO = p_danj
                                 AND NOT EXISTS (SELECT 1 FROM wms.YW_XJZL X WHERE X.DANJ_NO = M.DANJ_NO AND X.HANGHAO = M.HANGHAO)
                               GROUP BY M.HUOW_ID, M.SHANGP_ID, M.LOT, H.HOUSE_ID) M
     ON M.HUOW_ID = K.HUOW_ID AND M.SHANGP_ID = K.SHANGP_ID AND M.LOT = K.LOT AND M.HOUSE_ID = K.HOUSE_ID
     SET K.YUZ_NUM = K.YUZ_NUM - M.NUM;
  UPDATE wms.CK_KPD_MX M SET HUOW_ID = NULL, LOT = NULL
   WHERE DANJ_NO = p_danj AND NOT EXISTS (SELECT 1 FROM wms.YW_XJZL X WHERE X.DANJ_NO = M.DANJ_NO AND X.HANGHAO = M.HANGHAO);
  INSERT INTO wms.CK_RZXX (BOCI_NO, DANJ_NO, MSG, HOUSE_ID, RZ_TIME)
  SELECT BOCI_NO, DANJ_NO, CONCAT('拆单 ', IFNULL(p_yewdj, '')), HOUSE_ID, NOW() FROM wms.CK_KPD_HZ WHERE DANJ_NO = p_danj;
END //
CREATE PROCEDURE PKG_CK_ZCQASSIGN.P_ZCQ_EXEC(IN p_boci VARCHAR(20), IN p_house VARCHAR(20), IN p_flag VARCHAR(2))
BEGIN
  DECLARE v_done INT DEFAULT 0;
  DECLARE v_danj VARCHAR(20);
  DECLARE v_psfx VARCHAR(20);
  DECLARE v_zcq VARCHAR(20);
  DECLARE c_order CURSOR FOR SELECT DANJ_NO, PSFX FROM wms.CK_KPD_HZ
     WHERE BOCI_NO = p_boci AND HOUSE_ID = p_house AND ZCQ_NO IS NULL ORDER BY DANJ_NO;
  DECLARE CONTINUE HANDLER FOR NOT FOUND SET v_done = 1;
  OPEN c_order;
  order_loop: LOOP
    FETCH c_order INTO v_danj, v_psfx;
    IF v_done = 1 THEN LEAVE order_loop; END IF;
    SET v_zcq = NULL;
    SELECT ZCQ_NO INTO v_zcq FROM wms.CK_ZCQ
     WHERE HOUSE_ID = p_house AND PSFX = v_psfx AND (BOCI_NO IS NULL OR BOCI_NO = p_boci) ORDER BY ZCQ_NO LIMIT 1;
    SET v_done = 0;
    IF v_zcq IS NULL THEN
      INSERT INTO wms.CK_RZXX (BOCI_NO, DANJ_NO, MSG, CW_FLG, HOUSE_ID, RZ_TIME)
      VALUES (p_boci, v_danj, CONCAT('方向', IFNULL(v_psfx, ''), '没有空闲的作车区'), 'Y', p_house, NOW());
    ELSE
      UPDATE wms.CK_ZCQ SET BOCI_NO = p_boci WHERE ZCQ_NO = v_zcq AND HOUSE_ID = p_house;
      UPDATE wms.CK_KPD_HZ SET ZCQ_NO = v_zcq WHERE DANJ_NO = v_danj;
    END IF;
  END LOOP;
  CLOSE c_order;
END //
CREATE PROCEDURE PKG_CK_TASK.P_MAKE_XJZL(IN p_boci VARCHAR(20), IN p_danj VARCHAR(20), IN p_state VARCHAR(2), IN p_house VARCHAR(20))
BEGIN
  INSERT INTO wms.YW_XJZL (DANJ_NO, HANGHAO, CF_NO, BOCI_NO, SHANGP_ID, YEZ_ID, LOT, HUOW_ID, QUYU_NO, NUM, ZUOY_TYPE, HOUSE_ID)
  SELECT M.DANJ_NO, M.HANGHAO, P.CF_NO, H.BOCI_NO, M.SHANGP_ID, H.YEZ_ID, M.LOT, M.HUOW_ID, W.QUYU_NO,
         IF(P.CF_NO = 0, FLOOR(M.NUM / M.BAOZ_NUM) * M.BAOZ_NUM, M.NUM - FLOOR(M.NUM / M.BAOZ_NUM) * M.BAOZ_NUM),
         IF(P.CF_NO = 0, '1', '3'), p_house
    FROM wms.CK_KPD_MX M JOIN wms.CK_KPD_HZ H ON H.DANJ_NO = M.DANJ_NO
    JOIN (SELECT 0 AS CF_NO UNION ALL SELECT 1) P
    LEFT JOIN wms.JC_HUOW W ON W.HUOW_ID = M.HUOW_ID
   WHERE H.BOCI_NO LIKE p_boci AND H.HOUSE_ID = p_house AND H.ZUOY_STATE = p_state AND H.DANJ_NO LIKE p_danj
     AND M.HUOW_ID IS NOT NULL AND NOT EXISTS (SELECT 1 FROM wms.YW_XJZL O WHERE O.DANJ_NO = M.DANJ_NO AND O.HANGHAO = M.HANGHAO)
     AND IF(P.CF_NO = 0, FLOOR(M.NUM / M.BAOZ_NUM), M.NUM - FLOOR(M.NUM / M.BAOZ_NUM) * M.BAOZ_NUM) > 0;
END //
CREATE PROCEDURE PKG_CK_TASK.P_KCBZ_EXEC(IN p_danj VARCHAR(20), IN p_staff VARCHAR(20))
BEGIN
  DECLARE v_house VARCHAR(20);
  SELECT HOUSE_ID INTO v_house FROM wms.CK_KPD_HZ WHERE DANJ_NO = p_danj AND ZUOY_STATE = '1';
  IF v_house IS NULL THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_KCBZ_EXEC: 订单不存在或未下发\n';
  END IF;
  CALL PKG_CK_PHALLOC.P_ALLOC('%', p_danj, '1', v_house);
  CALL PKG_CK_TASK.P_MAKE_XJZL('%', p_danj, '1', v_house);
END //
CREATE PROCEDURE PKG_CK_TASK.P_KCBZ_HT(IN p_danj VARCHAR(20))
BEGIN
  CALL PKG_CK_TASK.P_CDDD_EXEC(p_danj, '任务退回');
  UPDATE wms.CK_KPD_HZ SET BOCI_NO = NULL, ZCQ_NO = NULL, ZUOY_STATE = '0' WHERE DANJ_NO = p_danj;
END //
CREATE PROCEDURE PKG_CK_TASK.P_CHCL_SHENHE(IN p_staff VARCHAR(20), IN p_danj VARCHAR(20), IN p_xiaos_type VARCHAR(10), IN p_flag VARCHAR(2))
BEGIN
  UPDATE wms.YW_XJZL SET CYSH_FLG = 'Y', CYSH_STAFF = p_staff
   WHERE DANJ_NO = p_danj AND ZHIX_FLG = 'Y' AND SHIJ_NUM < NUM AND IFNULL(CYSH_FLG, 'N') = 'N';
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_CHCL_SHENHE: 订单没有待审核的差异\n';
  END IF;
END //
DELIMITER ;
-- PRC_ZCQ_CLEAR (in wms): frees a staging zone of a warehouse and the orders placed in it.
USE wms;
DROP PROCEDURE IF EXISTS PRC_ZCQ_CLEAR;
DELIMITER //
CREATE PROCEDURE PRC_ZCQ_CLEAR(IN p_zcq VARCHAR(20), IN p_house VARCHAR(20))
BEGIN
  UPDATE CK_ZCQ SET BOCI_NO = NULL WHERE ZCQ_NO = p_zcq AND HOUSE_ID = p_house AND BOCI_NO IS NOT NULL;
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'PRC_ZCQ_CLEAR: 暂存区不存在或已空闲\n';
  END IF;
  UPDATE CK_KPD_HZ SET ZCQ_NO = NULL WHERE ZCQ_NO = p_zcq AND HOUSE_ID = p_house;
END //
DELIMITER ;
