-- Stand-in for the Oracle procedure PRC_UTL_GETSEQNO (database-side code of the original host).
-- Hands out the next document number of a kind in a warehouse: kind, warehouse, yyMMdd and a
-- four-digit sequence of the day (KPD01 2612250001), counted in wms.SYS_SEQNO. p_flag is taken
-- as the callers pass it and not used here.
DROP PROCEDURE IF EXISTS PRC_UTL_GETSEQNO;
DELIMITER //
CREATE PROCEDURE PRC_UTL_GETSEQNO(IN p_type VARCHAR(10), IN p_flag VARCHAR(10), OUT o_seqno VARCHAR(30),
                                  IN p_house VARCHAR(20))
BEGIN
  DECLARE v_day VARCHAR(6) DEFAULT DATE_FORMAT(NOW(), '%y%m%d');
  DECLARE v_no INT;
  INSERT INTO SYS_SEQNO (SEQ_TYPE, HOUSE_ID, SEQ_DATE, SEQ_NO) VALUES (p_type, p_house, v_day, 1)
    ON DUPLICATE KEY UPDATE SEQ_NO = SEQ_NO + 1;
  SELECT SEQ_NO INTO v_no FROM SYS_SEQNO WHERE SEQ_TYPE = p_type AND HOUSE_ID = p_house AND SEQ_DATE = v_day;
  SET o_seqno = CONCAT(p_type, p_house, v_day, LPAD(v_no, 4, '0'));
END //
DELIMITER ;
