-- Stand-in for the Oracle package PKG_UTL_LOGIN (database-side code of the original host).
-- P_LOGIN checks a login name and password against wms.JC_ZHIYDOC (PWD holds SHA2(password, 256)),
-- records the login time and returns the user's id, name and a message; a wrong name or password
-- fails with its message. Like an Oracle error, the message is "<where>: <text>" and ends the first
-- line of the driver's error, which is what Dao.call hands on.
CREATE DATABASE IF NOT EXISTS PKG_UTL_LOGIN;
USE PKG_UTL_LOGIN;
DROP PROCEDURE IF EXISTS P_LOGIN;
DELIMITER //
CREATE PROCEDURE P_LOGIN(IN p_name VARCHAR(50), IN p_pwd VARCHAR(100),
                         OUT o_zhiy_id VARCHAR(20), OUT o_zhiy_name VARCHAR(50), OUT o_msg VARCHAR(200))
BEGIN
  DECLARE v_pwd VARCHAR(64);
  SELECT ZHIY_ID, ZHIY_NAME, PWD INTO o_zhiy_id, o_zhiy_name, v_pwd
    FROM wms.JC_ZHIYDOC WHERE UPPER(ZHIY_NO) = UPPER(p_name) LIMIT 1;
  IF o_zhiy_id IS NULL THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_LOGIN: 用户不存在\n';
  END IF;
  IF v_pwd IS NULL OR v_pwd <> SHA2(p_pwd, 256) THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_LOGIN: 密码错误\n';
  END IF;
  UPDATE wms.JC_ZHIYDOC SET DENGL_TIME = NOW() WHERE ZHIY_ID = o_zhiy_id;
  SET o_msg = '登录成功';
END //
DELIMITER ;
