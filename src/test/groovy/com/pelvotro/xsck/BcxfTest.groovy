/*
 * Drives the wave-dispatch handlers under /Bcxf@ with GETs and checks the stock they reserve
 * (YUZ_NUM in KC_SPKC). Before each test, three orders of wave TB1 on direction TF1 are inserted,
 * two for owner TO1 and one for TO2, with lines for TSKU1 and TSKU2. TSKU1 is stocked at TH1 lot
 * L1 (100) and TH2 lot L0 (10), and zone TZ1 is tied to TF1. reserved() lists the reserved
 * quantity per test location, sorted.
 */
package com.pelvotro.xsck

import com.pelvotro.WebTest
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** Wave dispatch (Bcxf): orders grouped for the screen, stock allocated, pick instructions, zones, splits. */
class BcxfTest extends WebTest {
    static final String ROUTE = '/Bcxf@'

    @Override
    void cleanup() {
        ['CK_KPD_HZ', 'CK_KPD_MX', 'YW_XJZL'].each { jdbc.update("delete from $it where DANJ_NO like 'T%'") }
        ["KC_SPKC where HUOW_ID", "CK_ZCQ where ZCQ_NO", "CK_BOCI where BOCI_NO", "CK_RZXX where BOCI_NO"].each { jdbc.update("delete from $it like 'T%'") }
    }

    @BeforeEach
    void orders() {
        jdbc.update("""insert into CK_KPD_HZ(DANJ_NO, YEWDJ_NO, YEZ_ID, DANW_NAME, PSFX, THFS, BOCI_NO, HOUSE_ID) values
            ('TCK1', 'YW1', 'TO1', '客户甲', 'TF1', '1', 'TB1', '01'), ('TCK2', 'YW2', 'TO1', '客户乙', 'TF1', '2', 'TB1', '01'),
            ('TCK3', 'YW3', 'TO2', '客户丙', 'TF1', '1', 'TB1', '01')""")
        jdbc.update("""insert into CK_KPD_MX(DANJ_NO, HANGHAO, SHANGP_ID, NUM, BAOZ_NUM) values
            ('TCK1', 1, 'TSKU1', 20, 10), ('TCK1', 2, 'TSKU2', 5, 1), ('TCK2', 1, 'TSKU1', 3, 10), ('TCK3', 1, 'TSKU1', 1, 1)""")
        jdbc.update("insert into KC_SPKC(HUOW_ID, SHANGP_ID, LOT, HOUSE_ID, NUM) values ('TH1', 'TSKU1', 'L1', '01', 100), ('TH2', 'TSKU1', 'L0', '01', 10)")
        jdbc.update("insert into CK_ZCQ values ('TZ1', '01', 'TF1', null)")
    }

    Map call(String handler) {
        parse(get(ROUTE + handler, cookies))
    }

    List reserved() {
        jdbc.queryForList("select concat(HUOW_ID, ':', floor(YUZ_NUM)) from KC_SPKC where HUOW_ID like 'T%' order by 1", String)
    }

    @Test
    void gridGroupsNewOrdersByDirectionAndPickupWay() {
        // Grid keys are values joined by '&&'; the inner key adds THFS after the direction, so
        // orders split by pickup way.
        def ways = call('load_primary_grid').data.'TF1&&3&&2&&8'
        assert ways.keySet() == ['TF1&&1&&3&&2&&8', 'TF1&&2&&3&&2&&8'] as Set
        // PGS counts the lines, and ZHJS adds NUM divided by BAOZ_NUM per line: TCK1 gives 20/10 +
        // 5/1 = 7 and TCK3 gives 1/1 = 1.
        assert ways.'TF1&&1&&3&&2&&8'.collect { [it.DANJ_NO, it.PGS, it.ZHJS] } == [['TCK1', 2, 7], ['TCK3', 1, 1]]
    }

    @Test
    void dispatchAllocatesOldestLotMakesInstructionsAndLogsShortage() {
        // Removing TCK3 leaves only owner TO1's orders in the wave.
        jdbc.update("delete from CK_KPD_HZ where DANJ_NO = 'TCK3'")
        call('p_bcxf?BOCI_NO=TB1')
        // TCK1 needs 20 and TH2 holds only 10, so it takes TH1. TCK2's 3 fit TH2, whose lot L0
        // comes before L1.
        assert reserved() == ['TH1:20', 'TH2:3']
        assert call('p_Get_rw?BOCI_NO=TB1').data.collect { [it.DANJ_NO, it.HUOW_ID, it.LOT] } == [['TCK1', 'TH1', 'L1'], ['TCK2', 'TH2', 'L0']]
        def errors = call('p_Get_cwxx').data
        assert errors*.MSG == ['第2行商品TSKU2库存不足']
        // A wave that has already been dispatched is refused.
        assert call('p_bcxf?BOCI_NO=TB1').msg == ' 波次没有可下发的订单'
        // Sending the logged XUHAO values clears those entries from the error list.
        json(ROUTE + 'update_cwxx', [XUHAOList: errors*.XUHAO], cookies)
        assert call('p_Get_cwxx').data.empty
    }

    @Test
    void splitOrderFreesItsStockAndZonesFollowDirection() {
        jdbc.update("delete from CK_KPD_HZ where DANJ_NO = 'TCK3'")
        // A second TCK2 line of 4 raises TH2's reservation, which the split must then free.
        jdbc.update("insert into CK_KPD_MX(DANJ_NO, HANGHAO, SHANGP_ID, NUM, BAOZ_NUM) values ('TCK2', 2, 'TSKU1', 4, 10)")
        call('p_bcxf?BOCI_NO=TB1')
        call('zcqss?BOCI_NO=TB1')
        // zcqss gives both orders zone TZ1 through their direction TF1.
        assert jdbc.queryForList("select ZCQ_NO from CK_KPD_HZ where BOCI_NO = 'TB1'", String) == ['TZ1', 'TZ1']
        call('chadan_StoredProcedure?DANJ_NO=TCK2&YEWDJ_NO=YW2')
        // The split frees everything reserved at TH2 for TCK2, while TCK1's 20 at TH1 stays.
        assert reserved() == ['TH1:20', 'TH2:0']
        // The split order is moved out of TB1 with these fixed values, so its instructions no
        // longer show for the wave.
        assert jdbc.queryForMap("select BOCI_NO, ZUOY_STATE from CK_KPD_HZ where DANJ_NO = 'TCK2'") == [BOCI_NO: '00000005', ZUOY_STATE: 'D1']
        assert call('p_Get_rw?BOCI_NO=TB1').data*.DANJ_NO == ['TCK1']
    }

    @Test
    void seedingWaveTakesOneOwnerOnly() {
        // TB2 then holds only TCK3, which has a single owner.
        jdbc.update("update CK_KPD_HZ set BOCI_NO = 'TB2' where DANJ_NO = 'TCK3'")
        assert call('bcxf_bz?BOCI_NO=TB2').success
        assert call('p_Get_bczt').data.find { it.BOCI_NO == 'TB2' }.BOZ_FLG == 'Y'
        jdbc.update("update CK_KPD_HZ set YEZ_ID = 'TO3' where DANJ_NO = 'TCK2'")
        // TB1 now mixes TO1 and TO3, so the seeding wave is refused and none of its orders is
        // flagged.
        assert call('bcxf_bz?BOCI_NO=TB1').msg == '波次【TB1】为播种订单,一个波次只允许含有一个业主!'
        assert jdbc.queryForObject("select count(*) from CK_KPD_HZ where BOCI_NO = 'TB1' and BOZ_FLG = 'Y'", Integer) == 0
    }
}
