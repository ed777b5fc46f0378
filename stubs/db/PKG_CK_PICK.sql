-- Stand-ins for the picking side of the Oracle host (database-side code): pick lists (wms.CK_FENPD)
-- over the pick instructions of dispatched waves (wms.YW_XJZL), their totes, sorting stations, and
-- the function FNC_UTL_GETSYSCS. Errors end like an Oracle error, as PKG_UTL_LOGIN.sql explains.
--   PKG_CK_PICK.P_OBTAIN: a picker gets a pick list of a kind (1 cases, 3 pieces): the one asked for
--     or his open one, else a new one with the open instructions of the first room that has some.
--   PKG_CK_PICK.P_CONFIRM_NEW: the list is picked: stock goes down by the picked quantity and the
--     reservation is freed; answers 0, or 1 when something was short, and a hint.
--   PKG_AIO_TASK.P_MATCH / P_ADDMATCH / P_REMATCH: put a tote on a list (its lines of a room go into
--     it), add another tote, or replace one.
--   PKG_WCS_ECS.P_CKEND: the warehouse control system (a machine controller, only recorded here)
--     reports a case line handed over at a station.
--   PKG_DACG_CHECK.P_CHECK_ZJJH_YJM: a list whose supervision codes were scanned may not be undone.
--   PKG_CK_FB_DPS: sorting stations: bind a staff number to a station, print and confirm a position,
--     accept a difference of a line; problems are answered in o_err.
--   FNC_UTL_GETSYSCS: a system parameter of a warehouse (JC_XTCS).
CREATE DATABASE IF NOT EXISTS PKG_CK_PICK;
CREATE DATABASE IF NOT EXISTS PKG_AIO_TASK;
CREATE DATABASE IF NOT EXISTS PKG_WCS_ECS;
CREATE DATABASE IF NOT EXISTS PKG_DACG_CHECK;
CREATE DATABASE IF NOT EXISTS PKG_CK_FB_DPS;
DROP PROCEDURE IF EXISTS PKG_CK_PICK.P_OBTAIN;
DROP PROCEDURE IF EXISTS PKG_CK_PICK.P_CONFIRM_NEW;
DROP PROCEDURE IF EXISTS PKG_AIO_TASK.P_MATCH;
DROP PROCEDURE IF EXISTS PKG_AIO_TASK.P_ADDMATCH;
DROP PROCEDURE IF EXISTS PKG_AIO_TASK.P_REMATCH;
DROP PROCEDURE IF EXISTS PKG_WCS_ECS.P_CKEND;
DROP PROCEDURE IF EXISTS PKG_DACG_CHECK.P_CHECK_ZJJH_YJM;
DROP PROCEDURE IF EXISTS PKG_CK_FB_DPS.P_MATCH_GH;
DROP PROCEDURE IF EXISTS PKG_CK_FB_DPS.P_PRINT;
DROP PROCEDURE IF EXISTS PKG_CK_FB_DPS.P_CONFIRM;
DROP PROCEDURE IF EXISTS PKG_CK_FB_DPS.P_CONFIRM_CY;
DROP FUNCTION IF EXISTS FNC_UTL_GETSYSCS;
DELIMITER //
CREATE FUNCTION FNC_UTL_GETSYSCS(p_code VARCHAR(50), p_house VARCHAR(20)) RETURNS VARCHAR(200) READS SQL DATA
BEGIN
  RETURN (SELECT CANSHU_VALUE FROM wms.JC_XTCS WHERE CANSHU_ID = p_code AND HOUSE_ID = p_house);
END //
CREATE PROCEDURE PKG_CK_PICK.P_OBTAIN(IN p_staff VARCHAR(20), IN p_type VARCHAR(1), IN p_fenpd VARCHAR(20), IN p_x VARCHAR(20),
                                      IN p_yanz VARCHAR(20), OUT o_fpno VARCHAR(20), OUT o_isnew VARCHAR(1),
                                      OUT o_hpnum VARCHAR(10), IN p_house VARCHAR(20))
BEGIN
  DECLARE v_quyu VARCHAR(20);
  SELECT MAX(FENPD_NO) INTO o_fpno FROM wms.CK_FENPD
   WHERE JIANH_STAFF = p_staff AND ZUOY_TYPE = p_type AND HOUSE_ID = p_house AND ZUOY_STATE = '0'
     AND (IFNULL(p_fenpd, '') = '' OR FENPD_NO = p_fenpd);
  SET o_isnew = 'N';
  IF o_fpno IS NULL THEN
    IF IFNULL(p_fenpd, '') <> '' THEN
      SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_OBTAIN: 分配单不存在或不属于本人\n';
    END IF;
    SELECT IFNULL(QUYU_NO, '') INTO v_quyu FROM wms.YW_XJZL
     WHERE HOUSE_ID = p_house AND ZUOY_TYPE = p_type AND ZHIX_FLG = 'N' AND FENPD_NO IS NULL
     ORDER BY QUYU_NO, DANJ_NO, HANGHAO LIMIT 1;
    IF v_quyu IS NULL THEN
      SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_OBTAIN: 没有可拣货的任务\n';
    END IF;
    CALL wms.PRC_UTL_GETSEQNO('FPD', 'N', o_fpno, p_house);
    INSERT INTO wms.CK_FENPD (FENPD_NO, ZUOY_TYPE, JIANH_STAFF, YANZ_STAFF, HOUSE_ID, CREATE_TIME)
    VALUES (o_fpno, p_type, p_staff, p_yanz, p_house, NOW());
    UPDATE wms.YW_XJZL SET FENPD_NO = o_fpno, JIANH_STAFF = p_staff
     WHERE HOUSE_ID = p_house AND ZUOY_TYPE = p_type AND ZHIX_FLG = 'N' AND FENPD_NO IS NULL AND IFNULL(QUYU_NO, '') = v_quyu;
    SET o_isnew = 'Y';
  END IF;
  SELECT COUNT(*) INTO o_hpnum FROM wms.YW_XJZL WHERE FENPD_NO = o_fpno;
END //
CREATE PROCEDURE PKG_CK_PICK.P_CONFIRM_NEW(IN p_fenpd VARCHAR(20), IN p_type VARCHAR(1), IN p_staff VARCHAR(20), IN p_x VARCHAR(20),
                                           IN p_yanz VARCHAR(20), OUT o_typeid VARCHAR(10), OUT o_ykno VARCHAR(20),
                                           OUT o_hint VARCHAR(200), IN p_house VARCHAR(20))
BEGIN
  DECLARE v_short INT;
  IF NOT EXISTS (SELECT 1 FROM wms.CK_FENPD WHERE FENPD_NO = p_fenpd AND JIANH_STAFF = p_staff AND ZUOY_STATE = '0') THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_CONFIRM_NEW: 分配单不存在、不属于本人或已确认\n';
  END IF;
  UPDATE wms.YW_XJZL SET SHIJ_NUM = NUM WHERE FENPD_NO = p_fenpd AND SHIJ_NUM IS NULL;
  UPDATE wms.KC_SPKC K JOIN (SELECT HUOW_ID, SHANGP_ID, LOT, HOUSE_ID, SUM(SHIJ_NUM) AS SHIJ_NUM, SUM(NUM) AS NUM
                                FROM wms.YW_XJZL WHERE FENPD_NO = p_fenpd AND ZHIX_FLG = 'N'
                               GROUP BY HUOW_ID, SHANGP_ID, LOT, HOUSE_ID) X
     ON X.HUOW_ID = K.HUOW_ID AND X.SHANGP_ID = K.SHANGP_ID AND X.LOT = K.LOT AND X.HOUSE_ID = K.HOUSE_ID
     SET K.NUM = K.NUM - X.SHIJ_NUM, K.YUZ_NUM = K.YUZ_NUM - X.NUM;
  SELECT COUNT(*) INTO v_short FROM wms.YW_XJZL WHERE FENPD_NO = p_fenpd AND SHIJ_NUM < NUM;
  UPDATE wms.YW_XJZL SET ZHIX_FLG = 'Y', JIANH_STAFF = p_staff WHERE FENPD_NO = p_fenpd;
  UPDATE wms.CK_FENPD SET ZUOY_STATE = '1' WHERE FENPD_NO = p_fenpd;
  SET o_typeid = IF(v_short > 0, '1', '0'), o_ykno = '',
      o_hint = IF(v_short > 0, CONCAT(v_short, '行拣货不足'), '拣货完成');
END //
CREATE PROCEDURE PKG_AIO_TASK.P_MATCH(IN p_box VARCHAR(20), IN p_fenpd VARCHAR(20), IN p_zylb VARCHAR(10), IN p_staff VARCHAR(20),
                                      IN p_quyu VARCHAR(20), OUT o_nfh_flg VARCHAR(10), OUT o_danj_no VARCHAR(20),
                                      OUT o_pxno VARCHAR(10))
BEGIN
  DECLARE v_house VARCHAR(20);
  SELECT HOUSE_ID INTO v_house FROM wms.CK_FENPD WHERE FENPD_NO = p_fenpd AND ZUOY_STATE = '0';
  IF v_house IS NULL THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_MATCH: 分配单不存在或已确认\n';
  END IF;
  IF EXISTS (SELECT 1 FROM wms.CK_FENPD_ZZX Z JOIN wms.CK_FENPD F ON F.FENPD_NO = Z.FENPD_NO
              WHERE Z.ZHOUZX_NO = p_box AND F.ZUOY_STATE = '0' AND Z.FENPD_NO <> p_fenpd) THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_MATCH: 周转箱已被其他分配单使用\n';
  END IF;
  INSERT IGNORE INTO wms.CK_FENPD_ZZX (FENPD_NO, ZHOUZX_NO, PX_NO, HOUSE_ID)
  SELECT p_fenpd, p_box, COUNT(*) + 1, v_house FROM wms.CK_FENPD_ZZX WHERE FENPD_NO = p_fenpd;
  UPDATE wms.YW_XJZL SET ZHOUZX_NO = p_box
   WHERE FENPD_NO = p_fenpd AND ZHOUZX_NO IS NULL AND (IFNULL(p_quyu, '') = '' OR QUYU_NO = p_quyu);
  SELECT PX_NO INTO o_pxno FROM wms.CK_FENPD_ZZX WHERE FENPD_NO = p_fenpd AND ZHOUZX_NO = p_box;
  SET o_nfh_flg = IFNULL(wms.FNC_UTL_GETSYSCS('LHNFHSYJM_FLG', v_house), 'N'), o_danj_no = p_fenpd;
END //
CREATE PROCEDURE PKG_AIO_TASK.P_ADDMATCH(IN p_fenpd VARCHAR(20), IN p_oldbox VARCHAR(20), IN p_newbox VARCHAR(20), IN p_house VARCHAR(20))
BEGIN
  IF NOT EXISTS (SELECT 1 FROM wms.CK_FENPD_ZZX WHERE FENPD_NO = p_fenpd AND ZHOUZX_NO = p_oldbox) THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_ADDMATCH: 原周转箱不在分配单上\n';
  END IF;
  INSERT INTO wms.CK_FENPD_ZZX (FENPD_NO, ZHOUZX_NO, PX_NO, HOUSE_ID)
  SELECT p_fenpd, p_newbox, COUNT(*) + 1, p_house FROM wms.CK_FENPD_ZZX WHERE FENPD_NO = p_fenpd;
END //
CREATE PROCEDURE PKG_AIO_TASK.P_REMATCH(IN p_oldbox VARCHAR(20), IN p_newbox VARCHAR(20), IN p_house VARCHAR(20))
BEGIN
  UPDATE wms.CK_FENPD_ZZX Z JOIN wms.CK_FENPD F ON F.FENPD_NO = Z.FENPD_NO
     SET Z.ZHOUZX_NO = p_newbox WHERE Z.ZHOUZX_NO = p_oldbox AND Z.HOUSE_ID = p_house AND F.ZUOY_STATE = '0';
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_REMATCH: 原周转箱不在未确认的分配单上\n';
  END IF;
  UPDATE wms.YW_XJZL SET ZHOUZX_NO = p_newbox WHERE ZHOUZX_NO = p_oldbox AND HOUSE_ID = p_house AND ZHIX_FLG = 'N';
END //
CREATE PROCEDURE PKG_WCS_ECS.P_CKEND(IN p_lius_no VARCHAR(40), IN p_zhant_no VARCHAR(20))
BEGIN
  UPDATE wms.YW_XJZL SET ZUIJJH_FLG = 'Y', ZHANT_NO = IFNULL(p_zhant_no, ZHANT_NO)
   WHERE CONCAT(DANJ_NO, '-', HANGHAO) = p_lius_no AND CF_NO = 0;
END //
CREATE PROCEDURE PKG_DACG_CHECK.P_CHECK_ZJJH_YJM(IN p_fenpd VARCHAR(20), IN p_type VARCHAR(10))
BEGIN
  IF EXISTS (SELECT 1 FROM wms.JG_CK WHERE FENPD_NO = p_fenpd) THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_CHECK_ZJJH_YJM: 分配单已扫描药监码，不能撤销\n';
  END IF;
END //
CREATE PROCEDURE PKG_CK_FB_DPS.P_MATCH_GH(IN p_gh VARCHAR(20), IN p_fbt VARCHAR(20), OUT o_err VARCHAR(200), IN p_house VARCHAR(20))
BEGIN
  DECLARE v_bound VARCHAR(20);
  DECLARE v_found INT;
  SELECT COUNT(*), MAX(ZHIY_NO) INTO v_found, v_bound FROM wms.CK_FBT WHERE FBT_NO = p_fbt AND HOUSE_ID = p_house;
  IF v_found = 0 THEN
    SET o_err = CONCAT('分播台【', p_fbt, '】不存在');
  ELSEIF NOT EXISTS (SELECT 1 FROM wms.JC_ZHIYDOC WHERE ZHIY_NO = p_gh) THEN
    SET o_err = CONCAT('工号【', p_gh, '】不存在');
  ELSEIF v_bound IS NOT NULL AND v_bound <> p_gh THEN
    SET o_err = CONCAT('分播台【', p_fbt, '】已由工号【', v_bound, '】绑定');
  ELSE
    UPDATE wms.CK_FBT SET ZHIY_NO = p_gh WHERE FBT_NO = p_fbt AND HOUSE_ID = p_house;
  END IF;
END //
CREATE PROCEDURE PKG_CK_FB_DPS.P_PRINT(IN p_gh VARCHAR(20), IN p_bono VARCHAR(20), IN p_fbt VARCHAR(20), IN p_jxw VARCHAR(20),
                                       OUT o_err VARCHAR(200), IN p_house VARCHAR(20))
BEGIN
  UPDATE wms.CK_FBW SET PRINT_FLG = 'Y', ZHIY_NO = p_gh
   WHERE FBT_NO = p_fbt AND JXW_NO = p_jxw AND HOUSE_ID = p_house AND BOCI_NO = p_bono;
  IF ROW_COUNT() = 0 THEN
    SET o_err = CONCAT('分播位【', p_jxw, '】不属于波次【', IFNULL(p_bono, ''), '】');
  END IF;
END //
CREATE PROCEDURE PKG_CK_FB_DPS.P_CONFIRM(IN p_gh VARCHAR(20), IN p_bono VARCHAR(20), IN p_fpdh VARCHAR(20), IN p_fbt VARCHAR(20),
                                         IN p_jxw VARCHAR(20), IN p_jhsl DECIMAL(18,4), IN p_jxs INT, OUT o_err VARCHAR(200),
                                         IN p_house VARCHAR(20))
BEGIN
  UPDATE wms.CK_FBW SET WANC_FLG = 'Y', JHSL = p_jhsl, JXS = p_jxs, ZHIY_NO = p_gh
   WHERE FBT_NO = p_fbt AND JXW_NO = p_jxw AND HOUSE_ID = p_house AND BOCI_NO = p_bono AND WANC_FLG = 'N';
  IF ROW_COUNT() = 0 THEN
    SET o_err = CONCAT('分播位【', p_jxw, '】不存在或已完成');
  END IF;
END //
CREATE PROCEDURE PKG_CK_FB_DPS.P_CONFIRM_CY(IN p_gh VARCHAR(20), IN p_danj VARCHAR(20), IN p_hanghao INT, OUT o_err VARCHAR(200),
                                            IN p_house VARCHAR(20), IN p_fbt VARCHAR(20))
BEGIN
  UPDATE wms.YW_XJZL SET ZUIJJH_FLG = 'Y'
   WHERE DANJ_NO = p_danj AND HANGHAO = p_hanghao AND ZUOY_TYPE = '3' AND HOUSE_ID = p_house;
  IF ROW_COUNT() = 0 THEN
    SET o_err = '没有该行的零货任务';
  END IF;
END //
DELIMITER ;
