-- Stand-in for the Oracle package PKG_HZXS_TASK (database-side code of the original host).
-- P_HZXS_CONFIRM confirms every open put-away instruction (wms.YW_SJZL) of a slip at once, with its
-- checker and put-away clerk.
CREATE DATABASE IF NOT EXISTS PKG_HZXS_TASK;
USE PKG_HZXS_TASK;
DROP PROCEDURE IF EXISTS P_HZXS_CONFIRM;
DELIMITER //
CREATE PROCEDURE P_HZXS_CONFIRM(IN p_danj_no VARCHAR(20), IN p_zjy VARCHAR(30), IN p_staff VARCHAR(30))
BEGIN
  UPDATE wms.YW_SJZL SET FUHE_STAFF = p_zjy, SHANGJ_STAFF = p_staff, ZHIX_FLG = 'Y', SHANGJ_TIME = NOW()
   WHERE DANJ_NO = p_danj_no AND ZHIX_FLG = 'N';
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_HZXS_CONFIRM: 单据没有待上架的指令\n';
  END IF;
END //
DELIMITER ;
