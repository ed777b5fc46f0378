-- Stand-ins for the Oracle packages PKG_BH_MAIN (replenishment) and PKG_PD_PROC (stock counts),
-- database-side code of the original host. Errors end like an Oracle error (see PKG_UTL_LOGIN.sql).
--   PKG_BH_MAIN.P_BH_ZDBHKP: finds for each line of a replenishment order the location it is taken
--     from: another location of the warehouse with enough free stock of the SKU and lot (a line without
--     a lot takes the lot found); answers how many lines found one.
--   PKG_BH_MAIN.P_BH_JJBHKP: carries the order out at once: the stock moves to the target locations.
--   PKG_PD_PROC.P_PD_LSPD: applies a count record: the stock row found takes the counted lot, dates
--     and quantity.
CREATE DATABASE IF NOT EXISTS PKG_BH_MAIN;
CREATE DATABASE IF NOT EXISTS PKG_PD_PROC;
DROP PROCEDURE IF EXISTS PKG_BH_MAIN.P_BH_ZDBHKP;
DROP PROCEDURE IF EXISTS PKG_BH_MAIN.P_BH_JJBHKP;
DROP PROCEDURE IF EXISTS PKG_PD_PROC.P_PD_LSPD;
DELIMITER //
CREATE PROCEDURE PKG_BH_MAIN.P_BH_ZDBHKP(IN p_danj VARCHAR(20), OUT o_result VARCHAR(200), IN p_house VARCHAR(20))
BEGIN
  UPDATE wms.BH_BHD_MX M SET HUOW_FROM = (
      SELECT K.HUOW_ID FROM wms.KC_SPKC K
       WHERE K.SHANGP_ID = M.SHANGP_ID AND K.LOT = IFNULL(M.LOT, K.LOT) AND K.HOUSE_ID = p_house AND K.HUOW_ID <> IFNULL(M.HUOW_ID, '')
         AND K.NUM - K.YUZ_NUM >= M.NUM ORDER BY K.LOT, K.HUOW_ID LIMIT 1)
   WHERE M.DANJ_NO = p_danj;
  UPDATE wms.BH_BHD_MX M SET LOT = (
      SELECT K.LOT FROM wms.KC_SPKC K WHERE K.HUOW_ID = M.HUOW_FROM AND K.SHANGP_ID = M.SHANGP_ID AND K.HOUSE_ID = p_house
         AND K.NUM - K.YUZ_NUM >= M.NUM ORDER BY K.LOT LIMIT 1)
   WHERE M.DANJ_NO = p_danj AND M.LOT IS NULL AND M.HUOW_FROM IS NOT NULL;
  SELECT CONCAT(COUNT(HUOW_FROM), '/', COUNT(*), '行找到补货货位') INTO o_result FROM wms.BH_BHD_MX WHERE DANJ_NO = p_danj;
END //
CREATE PROCEDURE PKG_BH_MAIN.P_BH_JJBHKP(IN p_danj VARCHAR(20), IN p_house VARCHAR(20))
BEGIN
  IF NOT EXISTS (SELECT 1 FROM wms.BH_BHD_HZ WHERE DANJ_NO = p_danj AND ZHIX_FLG = 'N') THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_BH_JJBHKP: 补货单不存在或已执行\n';
  END IF;
  IF EXISTS (SELECT 1 FROM wms.BH_BHD_MX WHERE DANJ_NO = p_danj AND HUOW_FROM IS NULL) THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_BH_JJBHKP: 有商品库存不足，不能补货\n';
  END IF;
  UPDATE wms.KC_SPKC K JOIN (SELECT HUOW_FROM, SHANGP_ID, LOT, SUM(NUM) AS NUM FROM wms.BH_BHD_MX WHERE DANJ_NO = p_danj
                               GROUP BY HUOW_FROM, SHANGP_ID, LOT) M
     ON M.HUOW_FROM = K.HUOW_ID AND M.SHANGP_ID = K.SHANGP_ID AND K.LOT = M.LOT AND K.HOUSE_ID = p_house
     SET K.NUM = K.NUM - M.NUM;
  INSERT INTO wms.KC_SPKC (HUOW_ID, SHANGP_ID, LOT, HOUSE_ID, YEZ_ID, NUM)
  SELECT M.HUOW_ID, M.SHANGP_ID, IFNULL(M.LOT, ''), p_house, M.YEZ_ID, M.NUM FROM wms.BH_BHD_MX M WHERE M.DANJ_NO = p_danj
    ON DUPLICATE KEY UPDATE NUM = wms.KC_SPKC.NUM + VALUES(NUM);
  UPDATE wms.BH_BHD_HZ SET ZHIX_FLG = 'Y' WHERE DANJ_NO = p_danj;
END //
CREATE PROCEDURE PKG_PD_PROC.P_PD_LSPD(IN p_lius VARCHAR(20))
BEGIN
  UPDATE wms.KC_SPKC K JOIN wms.PD_CYLR P ON P.HUOW_ID = K.HUOW_ID AND P.SHANGP_ID = K.SHANGP_ID
     AND K.LOT = IFNULL(P.LOT_OLD, P.LOT) AND K.HOUSE_ID = P.HOUSE_ID
     SET K.LOT = IFNULL(P.LOT, K.LOT), K.NUM = P.SHIJ_NUM
   WHERE P.LIUS_NO = p_lius AND P.CHUL_FLG = 'N';
  IF ROW_COUNT() = 0 THEN
    SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'P_PD_LSPD: 盘点记录没有对应的库存\n';
  END IF;
  UPDATE wms.PD_CYLR SET CHUL_FLG = 'Y' WHERE LIUS_NO = p_lius;
END //
DELIMITER ;
