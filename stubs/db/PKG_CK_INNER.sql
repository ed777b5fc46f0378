-- Stand-ins for the Oracle packages of checking picked goods (内复核; database-side code of the
-- original host): PKG_CK_INNER_ALLOT_EQUIPMENT, PKG_CK_INNER_WORK_EQUIPMENT, PKG_RAP_PRINT, and
-- PKG_DACG_CHECK.P_DACG_CK_LH_CHECK. They work on the picked piece instructions (wms.YW_XJZL: C6 at a
-- station, C7 being checked, C8 checked) and the boxes of a pick list (wms.CK_PINGX).
--   ALLOT.P_MAIN / P_MAIN_FPD: send a tote, or a whole pick list, to the station of the warehouse
--     with the least work (answers its id, or an error text); WORK.P_RQ_PLACED: the tote is there (C6).
--   WORK.P_OBTAIN: a checker takes a tote at his station (C7); answers the box his order already has,
--     a text when the tote is no piece tote, and Y when a box label must be printed first.
--   WORK.P_GETMAXPXH: the last box printed for the order of a pick list ('0' when none), and its line.
--   WORK.P_ITEM_DEMAND: the checker asks for an item of the tote by SKU id, number or barcode.
--   WORK.P_CHECK: a box number must be a box printed for the pick list.
--   WORK.P_CONFIRM / P_XNFH_CONFIRM: the tote, or an order of a pick list without totes, is checked (C8),
--     its boxes used.
--   WORK.P_DELETE_TM / P_DELYJM: an unused box, a scanned code are removed.
--   WORK.P_XJZL_SPLIT: part of a picked line is split off into a new box.
--   PKG_RAP_PRINT.P_PRINTPX: prints the next box of a pick list for the order being checked (answers its number).
--   PKG_DACG_CHECK.P_DACG_CK_LH_CHECK: names the SKUs of a pick list that need supervision codes and
--     have none scanned.
CREATE DATABASE IF NOT EXISTS PKG_CK_INNER_ALLOT_EQUIPMENT;
CREATE DATABASE IF NOT EXISTS PKG_CK_INNER_WORK_EQUIPMENT;
CREATE DATABASE IF NOT EXISTS PKG_RAP_PRINT;
CREATE DATABASE IF NOT EXISTS PKG_DACG_CHECK;
USE PKG_CK_INNER_WORK_EQUIPMENT;
DROP PROCEDURE IF EXISTS PKG_CK_INNER_ALLOT_EQUIPMENT.P_MAIN;
DROP PROCEDURE IF EXISTS PKG_CK_INNER_ALLOT_EQUIPMENT.P_MAIN_FPD;
DROP PROCEDURE IF EXISTS P_RQ_PLACED;
DROP PROCEDURE IF EXISTS P_OBTAIN;
DROP PROCEDURE IF EXISTS P_GETMAXPXH;
DROP PROCEDURE IF EXISTS P_ITEM_DEMAND;
DROP PROCEDURE IF EXISTS P_CHECK;
DROP PROCEDURE IF EXISTS P_CONFIRM;
DROP PROCEDURE IF EXISTS P_XNFH_CONFIRM;
DROP PROCEDURE IF EXISTS P_DELETE_TM;
DROP PROCEDURE IF EXISTS P_DELYJM;
DROP PROCEDURE IF EXISTS P_XJZL_SPLIT;
DROP PROCEDURE IF EXISTS PKG_RAP_PRINT.P_PRINTPX;
DROP PROCEDURE IF EXISTS PKG_DACG_CHECK.P_DACG_CK_LH_CHECK;
DELIMITER //
CREATE PROCEDURE PKG_CK_INNER_ALLOT_EQUIPMENT.P_MAIN(IN p_house VARCHAR(20), IN p_no VARCHAR(20), IN p_type VARCHAR(2),
                                                     OUT o_hdno VARCHAR(20), OUT o_err VARCHAR(200))
BEGIN
  SELECT F.FUHT_ID INTO o_hdno FROM wms.CK_FUHT F
   WHERE F.HOUSE_ID = p_house
   ORDER BY (SELECT COUNT(*) FROM wms.YW_XJZL X WHERE X.FUHT_ID = F.FUHT_ID AND X.RENW_STATE IN ('C6', 'C7')), F.FUHT_ID LIMIT 1;
  IF o_hdno IS NULL THEN
    SET o_err = '仓库没有复核台';
  ELSEIF NOT EXISTS (SELECT 1 FROM wms.YW_XJZL WHERE ZHOUZX_NO = p_no AND HOUSE_ID = p_house AND ZHIX_FLG = 'Y'
                        AND IFNULL(RENW_STATE, '') <> 'C8') THEN
    SET o_err = CONCAT('周转箱【', p_no, '】没有待复核的任务'), o_hdno = NULL;
  ELSE
    UPDATE wms.YW_XJZL SET FUHT_ID = o_hdno WHERE ZHOUZX_NO = p_no AND HOUSE_ID = p_house AND IFNULL(RENW_STATE, '') <> 'C8';
  END IF;
END //
CREATE PROCEDURE PKG_CK_INNER_ALLOT_EQUIPMENT.P_MAIN_FPD(IN p_fenpd VARCHAR(20), IN p_type VARCHAR(2), OUT o_hdno VARCHAR(20),
                                                         OUT o_err VARCHAR(200))
BEGIN
  DECLARE v_house VARCHAR(20);
  SELECT HOUSE_ID INTO v_house FROM wms.CK_FENPD WHERE FENPD_NO = p_fenpd AND ZUOY_STATE = '1';
  SELECT F.FUHT_ID INTO o_hdno FROM wms.CK_FUHT F WHERE F.HOUSE_ID = v_house
   ORDER BY (SELECT COUNT(*) FROM wms.YW_XJZL X WHERE X.FUHT_ID = F.FUHT_ID AND X.RENW_STATE IN ('C6', 'C7')), F.FUHT_ID LIMIT 1;
  IF v_house IS NULL THEN
    SET o_err = CONCAT('分配单【', p_fenpd, '】不存在或未拣货');
  ELSEIF o_hdno IS NULL THEN
    SET o_err = '仓库没有复核台';
  ELSE
    UPDATE wms.YW_XJZL SET FUHT_ID = o_hdno, RENW_STATE = 'C6' WHERE FENPD_NO = p_fenpd AND IFNULL(RENW_STATE, '') <> 'C8';
  END IF;
END //
CREATE PROCEDURE P_RQ_PLACED(IN p_no VARCHAR(20), IN p_hdno VARCHAR(20), IN p_house VARCHAR(20))
BEGIN
  UPDATE wms.YW_XJZL SET RENW_STATE = 'C6', FUHT_ID = p_hdno
   WHERE ZHOUZX_NO = p_no AND HOUSE_ID = p_house AND IFNULL(RENW_STATE, '') <> 'C8';
END //
CREATE PROCEDURE P_OBTAIN(IN p_box VARCHAR(20), IN p_fuht VARCHAR(20), IN p_staff VARCHAR(20), OUT o_pxh VARCHAR(20),
                          OUT o_is_zjjh VARCHAR(200), OUT o_is_dypx VARCHAR(1), IN p_house VARCHAR(20))
BEGIN
  DECLARE v_type VARCHAR(1);
  DECLARE v_fenpd VARCHAR(20);
  DECLARE v_danj VARCHAR(20);
  SELECT MAX(ZUOY_TYPE), MAX(FENPD_NO), MAX(DANJ_NO) INTO v_type, v_fenpd, v_danj FROM wms.YW_XJZL
   WHERE ZHOUZX_NO = p_box AND HOUSE_ID = p_house AND ZHIX_FLG = 'Y' AND IFNULL(RENW_STATE, '') <> 'C8';
  IF v_fenpd IS NULL THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_OBTAIN: 周转箱没有待复核的任务\n';
  END IF;
  IF v_type <> '3' THEN
    SET o_is_zjjh = '整件拣货的周转箱不做内复核';
  ELSE
    UPDATE wms.YW_XJZL SET RENW_STATE = 'C7', FUHT_ID = p_fuht, FUHE_STAFF = p_staff
     WHERE ZHOUZX_NO = p_box AND HOUSE_ID = p_house AND IFNULL(RENW_STATE, '') <> 'C8';
    SELECT MAX(BIANHAO) INTO o_pxh FROM wms.CK_PINGX WHERE FENPD_NO = v_fenpd AND DANJ_NO = v_danj AND USED_FLG = 'N';
    SET o_is_dypx = IF(o_pxh IS NULL, 'Y', 'N');
  END IF;
END //
CREATE PROCEDURE P_GETMAXPXH(IN p_staff VARCHAR(20), IN p_fuht VARCHAR(20), IN p_danj VARCHAR(20), IN p_fenpd VARCHAR(20),
                             OUT o_pxh VARCHAR(20), OUT o_lius VARCHAR(20))
BEGIN
  SELECT IFNULL(MAX(BIANHAO), 0) INTO o_pxh FROM wms.CK_PINGX WHERE FENPD_NO = p_fenpd AND USED_FLG = 'N';
  SET o_lius = CONCAT(p_fenpd, '-', o_pxh);
END //
CREATE PROCEDURE P_ITEM_DEMAND(IN p_box VARCHAR(20), IN p_spbh VARCHAR(50), OUT o_spid VARCHAR(11), OUT o_sqflg VARCHAR(1),
                               OUT o_dypx VARCHAR(1), OUT o_hanghao VARCHAR(10), IN p_house VARCHAR(20), IN p_hanghao VARCHAR(10))
BEGIN
  SELECT X.SHANGP_ID, IFNULL(X.SUOQ_FLG, 'N'), X.HANGHAO INTO o_spid, o_sqflg, o_hanghao
    FROM wms.YW_XJZL X LEFT JOIN wms.JC_SPZL S ON S.SHANGP_ID = X.SHANGP_ID
   WHERE X.ZHOUZX_NO = p_box AND X.HOUSE_ID = p_house AND X.RENW_STATE = 'C7'
     AND p_spbh IN (X.SHANGP_ID, S.SHANGP_NO, S.XIAOBZ_BARCODE, S.ZHONGBZ_BARCODE)
     AND (IFNULL(p_hanghao, '') = '' OR X.HANGHAO = p_hanghao)
   ORDER BY IFNULL(X.SUOQ_FLG, 'N'), X.HANGHAO LIMIT 1;
  IF o_spid IS NULL THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_ITEM_DEMAND: 周转箱中没有该商品\n';
  END IF;
  IF o_sqflg = 'N' THEN
    UPDATE wms.YW_XJZL SET SUOQ_FLG = 'Y' WHERE ZHOUZX_NO = p_box AND HOUSE_ID = p_house AND HANGHAO = o_hanghao
       AND SHANGP_ID = o_spid;
  END IF;
  SET o_dypx = 'N';
END //
CREATE PROCEDURE P_CHECK(IN p_danj VARCHAR(20), IN p_pxno VARCHAR(20), IN p_fuht VARCHAR(20), IN p_staff VARCHAR(20))
BEGIN
  IF NOT EXISTS (SELECT 1 FROM wms.CK_PINGX P JOIN wms.YW_XJZL X ON X.FENPD_NO = P.FENPD_NO
                  WHERE X.DANJ_NO = p_danj AND P.BIANHAO = p_pxno) THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_CHECK: 拼箱号不属于该单据的分配单\n';
  END IF;
END //
CREATE PROCEDURE P_CONFIRM(IN p_box VARCHAR(20), IN p_staff VARCHAR(20), OUT o_str VARCHAR(200), IN p_house VARCHAR(20))
BEGIN
  UPDATE wms.CK_PINGX P JOIN wms.YW_XJZL X ON X.FENPD_NO = P.FENPD_NO AND X.PINGX_NO = P.BIANHAO
     SET P.USED_FLG = 'Y', P.DANJ_NO = X.DANJ_NO
   WHERE X.ZHOUZX_NO = p_box AND X.HOUSE_ID = p_house AND X.RENW_STATE = 'C7';
  UPDATE wms.YW_XJZL SET RENW_STATE = 'C8', FUHE_STAFF = p_staff
   WHERE ZHOUZX_NO = p_box AND HOUSE_ID = p_house AND RENW_STATE = 'C7';
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_CONFIRM: 周转箱没有复核中的任务\n';
  END IF;
END //
CREATE PROCEDURE P_XNFH_CONFIRM(IN p_danj VARCHAR(20), IN p_fenpd VARCHAR(20), IN p_staff VARCHAR(20), IN p_fuht VARCHAR(20),
                                OUT o_msg VARCHAR(200), OUT o_px VARCHAR(20))
BEGIN
  UPDATE wms.YW_XJZL SET RENW_STATE = 'C8', FUHE_STAFF = p_staff, FUHT_ID = p_fuht
   WHERE DANJ_NO = p_danj AND FENPD_NO = p_fenpd AND IFNULL(RENW_STATE, '') <> 'C8' AND ZHIX_FLG = 'Y';
  SET o_msg = CONCAT('复核', ROW_COUNT(), '行');
  SELECT MAX(BIANHAO) INTO o_px FROM wms.CK_PINGX WHERE FENPD_NO = p_fenpd AND USED_FLG = 'N';
END //
CREATE PROCEDURE P_DELETE_TM(IN p_danj VARCHAR(20), IN p_pxno VARCHAR(20))
BEGIN
  DELETE P FROM wms.CK_PINGX P WHERE P.BIANHAO = p_pxno AND P.USED_FLG = 'N'
     AND P.FENPD_NO IN (SELECT FENPD_NO FROM wms.YW_XJZL WHERE DANJ_NO = p_danj);
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_DELETE_TM: 拼箱不存在或已使用\n';
  END IF;
END //
CREATE PROCEDURE P_DELYJM(IN p_code VARCHAR(30), IN p_ruckd VARCHAR(20))
BEGIN
  DELETE FROM wms.JG_CK WHERE JIANG_CD = p_code AND RUCKD_NO = p_ruckd;
END //
CREATE PROCEDURE P_XJZL_SPLIT(IN p_fenpd VARCHAR(20), IN p_hanghao INT, IN p_num DECIMAL(18,4), IN p_staff VARCHAR(20),
                              IN p_house VARCHAR(20), OUT o_pxno VARCHAR(20), OUT o_barcode VARCHAR(30))
BEGIN
  DECLARE v_danj VARCHAR(20);
  DECLARE v_cf INT;
  SELECT DANJ_NO, CF_NO INTO v_danj, v_cf FROM wms.YW_XJZL
   WHERE FENPD_NO = p_fenpd AND HANGHAO = p_hanghao AND ZUOY_TYPE = '3' AND IFNULL(SHIJ_NUM, NUM) > p_num LIMIT 1;
  IF v_danj IS NULL THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_XJZL_SPLIT: 拆分数量须小于该行数量\n';
  END IF;
  CALL PKG_RAP_PRINT.P_PRINTPX(p_fenpd, '', o_pxno);
  INSERT INTO wms.YW_XJZL (DANJ_NO, HANGHAO, CF_NO, BOCI_NO, SHANGP_ID, YEZ_ID, LOT, HUOW_ID, QUYU_NO, NUM, ZUOY_TYPE,
                           FENPD_NO, SHIJ_NUM, ZHOUZX_NO, JIANH_STAFF, ZHIX_FLG, HOUSE_ID, RENW_STATE, FUHT_ID, FUHE_STAFF, PINGX_NO)
  SELECT DANJ_NO, HANGHAO, (SELECT MAX(CF_NO) + 1 FROM wms.YW_XJZL WHERE DANJ_NO = v_danj AND HANGHAO = p_hanghao),
         BOCI_NO, SHANGP_ID, YEZ_ID, LOT, HUOW_ID, QUYU_NO, p_num, ZUOY_TYPE, FENPD_NO, p_num, ZHOUZX_NO, JIANH_STAFF,
         ZHIX_FLG, HOUSE_ID, RENW_STATE, FUHT_ID, p_staff, o_pxno
    FROM wms.YW_XJZL WHERE DANJ_NO = v_danj AND HANGHAO = p_hanghao AND CF_NO = v_cf;
  UPDATE wms.YW_XJZL SET NUM = NUM - p_num, SHIJ_NUM = IFNULL(SHIJ_NUM, NUM + p_num) - p_num
   WHERE DANJ_NO = v_danj AND HANGHAO = p_hanghao AND CF_NO = v_cf;
  SET o_barcode = CONCAT(p_fenpd, '-', o_pxno);
END //
CREATE PROCEDURE PKG_RAP_PRINT.P_PRINTPX(IN p_fenpd VARCHAR(20), IN p_flag VARCHAR(10), OUT o_pxno VARCHAR(20))
BEGIN
  DECLARE v_house VARCHAR(20);
  SELECT HOUSE_ID INTO v_house FROM wms.CK_FENPD WHERE FENPD_NO = p_fenpd;
  IF v_house IS NULL THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_PRINTPX: 分配单不存在\n';
  END IF;
  SELECT IFNULL(MAX(BIANHAO), 0) + 1 INTO o_pxno FROM wms.CK_PINGX WHERE FENPD_NO = p_fenpd;
  INSERT INTO wms.CK_PINGX (FENPD_NO, BIANHAO, DANJ_NO, PRINT_TIME, HOUSE_ID)
  SELECT p_fenpd, o_pxno, (SELECT DANJ_NO FROM wms.YW_XJZL WHERE FENPD_NO = p_fenpd
                            ORDER BY IFNULL(RENW_STATE, '') = 'C7' DESC, DANJ_NO LIMIT 1), NOW(), v_house;
END //
CREATE PROCEDURE PKG_DACG_CHECK.P_DACG_CK_LH_CHECK(IN p_fenpd VARCHAR(20), OUT o_msg VARCHAR(200))
BEGIN
  SELECT GROUP_CONCAT(DISTINCT X.SHANGP_ID ORDER BY X.SHANGP_ID) INTO o_msg
    FROM wms.YW_XJZL X JOIN wms.JC_SPZL S ON S.SHANGP_ID = X.SHANGP_ID
   WHERE X.FENPD_NO = p_fenpd AND S.JGM_START IS NOT NULL
     AND NOT EXISTS (SELECT 1 FROM wms.JG_CK J WHERE J.RUCKD_NO = X.DANJ_NO AND J.SHANGP_ID = X.SHANGP_ID);
  IF o_msg IS NOT NULL THEN
    SET o_msg = CONCAT('商品', o_msg, '未扫描药监码');
  END IF;
END //
DELIMITER ;
