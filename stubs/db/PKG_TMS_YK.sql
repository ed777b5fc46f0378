-- Stand-ins for the Oracle packages PKG_TMS_PROC (loading sheets of deliveries) and PKG_YK_TASK (stock
-- moves in the automated store), database-side code of the original host. Errors end like an Oracle
-- error (see PKG_UTL_LOGIN.sql).
--   P_ADD_ZCDHZ / P_DELETE_ZCDHZ: a new loading sheet (number from PRC_UTL_GETSEQNO); an open one with
--     no orders on it is deleted.
--   P_ADD_ZCDMX / P_DELETE_ZCDMX / P_MOVE_ZCDMX: an order (or part of one) goes on an open sheet, off
--     it, or to another open sheet; an order is on one sheet at a time.
--   P_TP_CHG: an order changes between delivery (1) and carrier (2); P_PS_ZT pauses or resumes its
--     delivery; P_ZCD_CONFIRM confirms a sheet with orders on it.
--   PKG_YK_TASK.P_YK_LTK: a move order for free stock of a SKU and lot at a location to a location of
--     the given aisle (XIANGD) of the automated store; the stock is reserved; answers the target.
CREATE DATABASE IF NOT EXISTS PKG_TMS_PROC;
CREATE DATABASE IF NOT EXISTS PKG_YK_TASK;
USE PKG_TMS_PROC;
DROP PROCEDURE IF EXISTS P_ADD_ZCDHZ;
DROP PROCEDURE IF EXISTS P_DELETE_ZCDHZ;
DROP PROCEDURE IF EXISTS P_ADD_ZCDMX;
DROP PROCEDURE IF EXISTS P_DELETE_ZCDMX;
DROP PROCEDURE IF EXISTS P_MOVE_ZCDMX;
DROP PROCEDURE IF EXISTS P_TP_CHG;
DROP PROCEDURE IF EXISTS P_PS_ZT;
DROP PROCEDURE IF EXISTS P_ZCD_CONFIRM;
DROP PROCEDURE IF EXISTS PKG_YK_TASK.P_YK_LTK;
DELIMITER //
CREATE PROCEDURE P_ADD_ZCDHZ(IN p_type VARCHAR(2), IN p_staff VARCHAR(30), IN p_house VARCHAR(20), OUT o_no VARCHAR(20))
BEGIN
  CALL wms.PRC_UTL_GETSEQNO('ZCD', 'N', o_no, p_house);
  INSERT INTO wms.PS_ZCD_HZ (ZHUANGCD_NO, TRANSPORT_TYPE, CAOZ_STAFF, CREATE_TIME, HOUSE_ID) VALUES (o_no, p_type, p_staff, NOW(), p_house);
END //
CREATE PROCEDURE P_DELETE_ZCDHZ(IN p_house VARCHAR(20), IN p_no VARCHAR(20))
BEGIN
  IF EXISTS (SELECT 1 FROM wms.PS_ZCD_MX WHERE ZHUANGCD_NO = p_no) THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_DELETE_ZCDHZ: 装车单上还有订单\n';
  END IF;
  DELETE FROM wms.PS_ZCD_HZ WHERE ZHUANGCD_NO = p_no AND HOUSE_ID = p_house AND ZT = '0';
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_DELETE_ZCDHZ: 装车单不存在或已确认\n';
  END IF;
END //
CREATE PROCEDURE P_ADD_ZCDMX(IN p_house VARCHAR(20), IN p_no VARCHAR(20), IN p_danj VARCHAR(20), IN p_chaif VARCHAR(10),
                             IN p_lb VARCHAR(100), IN p_flag VARCHAR(2))
BEGIN
  IF NOT EXISTS (SELECT 1 FROM wms.PS_ZCD_HZ WHERE ZHUANGCD_NO = p_no AND HOUSE_ID = p_house AND ZT = '0') THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_ADD_ZCDMX: 装车单不存在或已确认\n';
  END IF;
  IF EXISTS (SELECT 1 FROM wms.PS_ZCD_MX WHERE DANJ_NO = p_danj AND CHAIF_ORDER = IFNULL(p_chaif, '1')) THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_ADD_ZCDMX: 订单已在装车单上\n';
  END IF;
  INSERT INTO wms.PS_ZCD_MX (ZHUANGCD_NO, DANJ_NO, CHAIF_ORDER, ZHANGC_ORDER, LB, HOUSE_ID)
  SELECT p_no, p_danj, IFNULL(p_chaif, '1'), COUNT(*) + 1, p_lb, p_house FROM wms.PS_ZCD_MX WHERE ZHUANGCD_NO = p_no;
END //
CREATE PROCEDURE P_DELETE_ZCDMX(IN p_house VARCHAR(20), IN p_danj VARCHAR(20), IN p_chaif VARCHAR(10), IN p_no VARCHAR(20))
BEGIN
  DELETE M FROM wms.PS_ZCD_MX M JOIN wms.PS_ZCD_HZ H ON H.ZHUANGCD_NO = M.ZHUANGCD_NO AND H.ZT = '0'
   WHERE M.ZHUANGCD_NO = p_no AND M.DANJ_NO = p_danj AND M.CHAIF_ORDER = IFNULL(p_chaif, '1') AND M.HOUSE_ID = p_house;
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_DELETE_ZCDMX: 订单不在未确认的装车单上\n';
  END IF;
END //
CREATE PROCEDURE P_MOVE_ZCDMX(IN p_house VARCHAR(20), IN p_no VARCHAR(20), IN p_danj VARCHAR(20), IN p_chaif VARCHAR(10), IN p_old VARCHAR(20))
BEGIN
  CALL P_DELETE_ZCDMX(p_house, p_danj, p_chaif, p_old);
  CALL P_ADD_ZCDMX(p_house, p_no, p_danj, p_chaif, NULL, 'N');
END //
CREATE PROCEDURE P_TP_CHG(IN p_danj VARCHAR(20), IN p_chaif VARCHAR(10), IN p_type VARCHAR(2))
BEGIN
  IF EXISTS (SELECT 1 FROM wms.PS_ZCD_MX WHERE DANJ_NO = p_danj) THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_TP_CHG: 订单已在装车单上，不能改运输方式\n';
  END IF;
  UPDATE wms.CK_KPD_HZ SET TRANSPORT_TYPE = p_type WHERE DANJ_NO = p_danj;
END //
CREATE PROCEDURE P_PS_ZT(IN p_danj VARCHAR(20))
BEGIN
  UPDATE wms.CK_KPD_HZ SET PS_ZT_FLG = IF(PS_ZT_FLG = 'Y', 'N', 'Y') WHERE DANJ_NO = p_danj;
END //
CREATE PROCEDURE P_ZCD_CONFIRM(IN p_no VARCHAR(20))
BEGIN
  IF NOT EXISTS (SELECT 1 FROM wms.PS_ZCD_MX WHERE ZHUANGCD_NO = p_no) THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_ZCD_CONFIRM: 装车单上没有订单\n';
  END IF;
  UPDATE wms.PS_ZCD_HZ SET ZT = '1' WHERE ZHUANGCD_NO = p_no AND ZT = '0';
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_ZCD_CONFIRM: 装车单不存在或已确认\n';
  END IF;
END //
CREATE PROCEDURE PKG_YK_TASK.P_YK_LTK(IN p_no VARCHAR(20), IN p_sp VARCHAR(11), IN p_yez VARCHAR(20), IN p_lot VARCHAR(50),
                                      IN p_huow VARCHAR(20), IN p_roadway VARCHAR(10), IN p_num DECIMAL(18,4), IN p_czy VARCHAR(20),
                                      IN p_tuop VARCHAR(10), IN p_type VARCHAR(10), OUT o_result VARCHAR(200), IN p_house VARCHAR(20),
                                      IN p_kuc_state VARCHAR(1))
BEGIN
  DECLARE v_to VARCHAR(20);
  IF NOT EXISTS (SELECT 1 FROM wms.KC_SPKC WHERE HUOW_ID = p_huow AND SHANGP_ID = p_sp AND LOT = IFNULL(p_lot, '')
                    AND HOUSE_ID = p_house AND NUM - YUZ_NUM >= p_num) THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_YK_LTK: 可移库存不足\n';
  END IF;
  SELECT W.HUOW_ID INTO v_to FROM wms.JC_HUOW W JOIN wms.JC_KUBIE B ON B.KUB = W.KUB AND B.KUB_TYPE = 'LTK'
   WHERE W.XIANGD = p_roadway AND W.HUOW_ID <> p_huow ORDER BY W.HUOW_ID LIMIT 1;
  IF v_to IS NULL THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_YK_LTK: 巷道没有可用货位\n';
  END IF;
  UPDATE wms.KC_SPKC SET YUZ_NUM = YUZ_NUM + p_num
   WHERE HUOW_ID = p_huow AND SHANGP_ID = p_sp AND LOT = IFNULL(p_lot, '') AND HOUSE_ID = p_house;
  INSERT INTO wms.YK_YKD (YKD_NO, SHANGP_ID, YEZ_ID, LOT, HUOW_FROM, ROADWAY, HUOW_TO, NUM, CZY, TUOP_BARCODE, YK_TYPE, KUC_STATE,
                          CREATE_TIME, HOUSE_ID)
  VALUES (p_no, p_sp, p_yez, p_lot, p_huow, p_roadway, v_to, p_num, p_czy, p_tuop, p_type, p_kuc_state, NOW(), p_house);
  SET o_result = v_to;
END //
DELIMITER ;
