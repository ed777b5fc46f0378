-- Stand-in for the Oracle package PKG_RK_TASK (database-side code of the original host): the
-- receiving tasks of a slip (wms.RK_KPD_HZ / RK_KPD_MX). Errors end like an Oracle error, as
-- PKG_UTL_LOGIN.sql explains.
--   P_PB_TUOP_BARCODE: a pallet barcode must be a free pallet (BAS_CONTAINER state 0) of the warehouse.
--   P_KPD_TASK: issues the slip to receiving: its lines and header are marked executed (ZHIX_FLG Y,
--     state 1) and the pallets on its lines are taken (state 1).
--   P_SHWC_TASK: completes receiving of the slip (WANGC_FLG Y, state 2) and answers with a message.
CREATE DATABASE IF NOT EXISTS PKG_RK_TASK;
USE PKG_RK_TASK;
DROP PROCEDURE IF EXISTS P_PB_TUOP_BARCODE;
DROP PROCEDURE IF EXISTS P_KPD_TASK;
DROP PROCEDURE IF EXISTS P_SHWC_TASK;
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
DELIMITER ;
