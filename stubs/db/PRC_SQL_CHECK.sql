-- Stand-in for the Oracle procedure PRC_SQL_CHECK (database-side code of the original host).
-- Checks the text of a query by preparing it on this database: o_msg is '0' when it prepares,
-- otherwise the database's error message.
DROP PROCEDURE IF EXISTS PRC_SQL_CHECK;
DELIMITER //
CREATE PROCEDURE PRC_SQL_CHECK(IN p_sql TEXT, OUT o_msg VARCHAR(1000))
BEGIN
  DECLARE EXIT HANDLER FOR SQLEXCEPTION
    GET DIAGNOSTICS CONDITION 1 o_msg = MESSAGE_TEXT;
  SET @prc_sql_check = p_sql;
  PREPARE prc_sql_check_stmt FROM @prc_sql_check;
  DEALLOCATE PREPARE prc_sql_check_stmt;
  SET o_msg = '0';
END //
DELIMITER ;
