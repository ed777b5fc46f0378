-- Stand-ins for the Oracle packages PKG_PDA_RK and PKG_PDA_CK (database-side code of the original
-- host): the hand-held (PDA) steps of putting away the instructions of wms.YW_SJZL.
--   PKG_PDA_RK.P_SJOBTAIN: a put-away clerk takes the open instruction of a bottle barcode in a
--     storage kind; answers with its slip and line.
--   PKG_PDA_CK.P_CONFIRM: the clerk confirms that he put the instruction's goods away.
--   PKG_PDA_RK.P_FHOBTAIN / P_FHCONFIRM: a checker takes the open instructions of a pallet
--     (answers with their slip), then confirms them put away, which frees the pallet.
CREATE DATABASE IF NOT EXISTS PKG_PDA_RK;
CREATE DATABASE IF NOT EXISTS PKG_PDA_CK;
USE PKG_PDA_RK;
DROP PROCEDURE IF EXISTS P_SJOBTAIN;
DROP PROCEDURE IF EXISTS P_FHOBTAIN;
DROP PROCEDURE IF EXISTS P_FHCONFIRM;
DROP PROCEDURE IF EXISTS PKG_PDA_CK.P_CONFIRM;
DELIMITER //
CREATE PROCEDURE P_SJOBTAIN(IN p_staff VARCHAR(30), IN p_kub VARCHAR(10), IN p_barcode VARCHAR(30), IN p_house VARCHAR(20),
                            OUT o_sql VARCHAR(200))
BEGIN
  DECLARE v_danj VARCHAR(20);
  DECLARE v_hangh INT;
  SELECT DANJ_NO, HANGHAO INTO v_danj, v_hangh FROM wms.YW_SJZL
   WHERE LIUSH_BARCODE = p_barcode AND KUB = p_kub AND HOUSE_ID = p_house AND ZHIX_FLG = 'N' LIMIT 1;
  IF v_danj IS NULL THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_SJOBTAIN: 没有该条码的上架指令\n';
  END IF;
  UPDATE wms.YW_SJZL SET SHANGJ_STAFF = p_staff WHERE DANJ_NO = v_danj AND HANGHAO = v_hangh;
  SET o_sql = CONCAT(v_danj, ',', v_hangh);
END //
CREATE PROCEDURE PKG_PDA_CK.P_CONFIRM(IN p_staff VARCHAR(30), IN p_danj_no VARCHAR(20), IN p_hanghao INT)
BEGIN
  UPDATE wms.YW_SJZL SET SHANGJ_STAFF = p_staff, ZHIX_FLG = 'Y', SHANGJ_TIME = NOW()
   WHERE DANJ_NO = p_danj_no AND HANGHAO = p_hanghao AND ZHIX_FLG = 'N';
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_CONFIRM: 上架指令不存在或已上架\n';
  END IF;
END //
CREATE PROCEDURE P_FHOBTAIN(IN p_staff VARCHAR(30), IN p_tuop VARCHAR(10), IN p_house VARCHAR(20), OUT o_seqno VARCHAR(20))
BEGIN
  SELECT MAX(DANJ_NO) INTO o_seqno FROM wms.YW_SJZL WHERE TUOP_BARCODE = p_tuop AND HOUSE_ID = p_house AND ZHIX_FLG = 'N';
  IF o_seqno IS NULL THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_FHOBTAIN: 托盘没有待上架的指令\n';
  END IF;
  UPDATE wms.YW_SJZL SET FUHE_STAFF = p_staff WHERE TUOP_BARCODE = p_tuop AND HOUSE_ID = p_house AND ZHIX_FLG = 'N';
END //
CREATE PROCEDURE P_FHCONFIRM(IN p_staff VARCHAR(30), IN p_tuop VARCHAR(10), IN p_house VARCHAR(20))
BEGIN
  UPDATE wms.YW_SJZL SET ZHIX_FLG = 'Y', SHANGJ_TIME = NOW()
   WHERE TUOP_BARCODE = p_tuop AND HOUSE_ID = p_house AND ZHIX_FLG = 'N' AND FUHE_STAFF = p_staff;
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_FHCONFIRM: 托盘没有本人复核的指令\n';
  END IF;
  UPDATE wms.BAS_CONTAINER SET CONTAINER_STATE = 0 WHERE CONTAINER_ID = p_tuop AND WH_ID = p_house;
END //
DELIMITER ;
