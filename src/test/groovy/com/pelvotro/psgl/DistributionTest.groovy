/*
 * Runs the loading-sheet, carrier-confirmation and aisle-move handlers against three orders, one
 * direction, a stocked location TH1 in aisle TX1 and an empty location TH2 in aisle TX2. sheet()
 * creates a header through AddYpdHz and reads back its number, so it must run before load() adds
 * orders to that sheet. cleanup removes the 'T'-prefixed rows, finds the headers by staff name,
 * and drops the cached ROADWAY dictionary.
 */
package com.pelvotro.psgl

import com.pelvotro.WebTest
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.data.redis.core.StringRedisTemplate

/** Loading sheets of deliveries and carriers, and stock moves to an aisle of the automated store. */
class DistributionTest extends WebTest {
    static final String ROUTE = '/com/pelvotro/'
    @Autowired
    StringRedisTemplate redis

    @Override
    void cleanup() {
        ["CK_KPD_HZ where DANJ_NO", "PS_ZCD_MX where DANJ_NO", "KC_SPKC where HUOW_ID", "YK_YKD where HUOW_FROM", "JC_HUOW where HUOW_ID",
         "JC_KUBIE where KUB", "JC_PSFX where PEIS_DIRECT"].each { jdbc.update("delete from $it like 'T%'") }
        jdbc.update("delete from PS_ZCD_HZ where CAOZ_STAFF = 'T甲'")
        redis.delete('system:dict:ROADWAY:01')
    }

    @BeforeEach
    void ordersAndStock() {
        // TCK1 and TCK2 are transport type 1 on direction TF1; TCK3 is type 2 and is only used by
        // the carrier test.
        jdbc.update("""insert into CK_KPD_HZ(DANJ_NO, PSFX, ZUOY_STATE, HOUSE_ID, TRANSPORT_TYPE) values
            ('TCK1', 'TF1', '1', '01', '1'), ('TCK2', 'TF1', '1', '01', '1'), ('TCK3', 'TF2', '1', '01', '2')""")
        jdbc.update("insert into JC_PSFX values ('TF1', '01', '东线')")
        jdbc.update("insert into KC_SPKC(HUOW_ID, SHANGP_ID, LOT, HOUSE_ID, NUM) values ('TH1', 'TSKU1', 'L1', '01', 100)")
        jdbc.update("insert into JC_HUOW values ('TH1', 'TQ1', 'TK', 'TX1', 'Y'), ('TH2', 'TQ1', 'TK', 'TX2', 'Y')")
        jdbc.update("insert into JC_KUBIE values ('TK', '立体库', 'LTK')")
    }

    Map post(String handler, Map body = [:]) {
        parse(json(ROUTE + handler, body, cookies))
    }

    def rows(String handler) {
        parse(get(ROUTE + handler, cookies)).data
    }

    String sheet(String type) {
        post('psgl/pspc/Pspc@AddYpdHz', [TRANSPORT_TYPE: type, CAOZ_STAFF: 'T甲'])
        // The new header is taken as the highest number for the test staff, which relies on each
        // new number sorting after the earlier ones.
        jdbc.queryForObject("select max(ZHUANGCD_NO) from PS_ZCD_HZ where CAOZ_STAFF = 'T甲'", String)
    }

    Map load(String no, String... orders) {
        // Each order becomes a line with CHAIF_ORDER '1'. The returned map lets callers check a
        // refusal message.
        post('psgl/pspc/Pspc@AddYpdMx', [ZHUANGCD_NO: no, lbList: 'A', wps: orders.collect { [DANJ_NO: it, CHAIF_ORDER: '1'] }])
    }

    @Test
    void deliveryOrdersAreLoadedOrderedMovedAndHeldToTheirSheet() {
        // The tree labels each direction with its count of open orders, two for TF1.
        assert rows('psgl/pspc/Pspc@getTree').find { it.id == 'TF1' }.text == '东线 (2)'
        assert rows('psgl/pspc/Pspc@get_addmx_djmx').findAll { it.DANJ_NO.startsWith('T') }*.DANJ_NO == ['TCK1', 'TCK2']
        def no = sheet('1')
        load(no, 'TCK1', 'TCK2')
        // Loading an order that is already on a sheet is refused.
        assert load(no, 'TCK1').msg == ' 订单已在装车单上'
        // Once loaded, the orders leave the list of orders not yet on a sheet.
        assert rows('psgl/pspc/Pspc@get_pspc_wpc?page=1&limit=9').findAll { it.DANJ_NO.startsWith('T') }.empty
        // SaveOrder sets the loading sequence; the next read returns the orders in that sequence,
        // reversed from the load order.
        post('psgl/pspc/Pspc@SaveOrder', [ZHUANGCD_NO: no, list: [[DANJ_NO: 'TCK2', ZHANGC_ORDER: 1], [DANJ_NO: 'TCK1', ZHANGC_ORDER: 2]]])
        assert rows("psgl/pspc/Pspc@get_pspc_zcsxtz?ZHUANGCD_NO=$no")*.DANJ_NO == ['TCK2', 'TCK1']
        def other = sheet('1')
        // The line is found through ZHUANGCD_NO_OLD and moved to the second sheet.
        post('psgl/pspc/Pspc@MoveYpdMx', [ZHUANGCD_NO: other, DANJ_NO: 'TCK2', CHAIF_ORDER: '1', ZHUANGCD_NO_OLD: no])
        // A sheet that still holds an order cannot be deleted, and an order on a sheet cannot
        // change its transport type.
        assert post('psgl/pspc/Pspc@DelYpdHz', [ZHUANGCD_NO: other]).msg == ' 装车单上还有订单'
        assert post('psgl/pspc/Pspc@UpdatePsOrTy', [DANJ_NO: 'TCK2', CHAIF_ORDER: '1', TRANSPORT_TYPE: '2']).msg == ' 订单已在装车单上，不能改运输方式'
        // Removing the only line empties the sheet, so the delete that follows succeeds.
        post('psgl/pspc/Pspc@DelYpdMx', [ZHUANGCD_NO: other, DANJ_NO: 'TCK2', CHAIF_ORDER: '1'])
        assert post('psgl/pspc/Pspc@DelYpdHz', [ZHUANGCD_NO: other]).success
        // After P_PS_ZT, TCK2 does not return to the add list, and TCK1 is still on a sheet, so no
        // test order remains there.
        post('psgl/pspc/Pspc@P_PS_ZT', [DANJ_NO: 'TCK2'])
        assert rows('psgl/pspc/Pspc@get_addmx_djmx').findAll { it.DANJ_NO.startsWith('T') }.empty
    }

    @Test
    void carrierSheetIsConfirmedOnceWithOrders() {
        // Only TCK3, the type-2 order, appears in the carrier grid.
        assert rows('psgl/tyzcxf/Tyzcxf@getGrid1').findAll { it.DANJ_NO.startsWith('T') }*.DANJ_NO == ['TCK3']
        def no = sheet('2')
        // Confirmation refuses an empty sheet, succeeds once an order is loaded, and then refuses
        // the same sheet again; afterwards the sheet shows ZT '1'.
        assert post('psgl/Tyzcqr@Pszcqr_Zcqr', [zcdh: no]).msg == ' 装车单上没有订单'
        load(no, 'TCK3')
        assert rows("psgl/Tyzcqr@P_Get_Pspc_YpcB?ZHUANGCD_NO=$no")*.DANJ_NO == ['TCK3']
        assert post('psgl/Tyzcqr@Pszcqr_Zcqr', [zcdh: no]).success
        assert post('psgl/Tyzcqr@Pszcqr_Zcqr', [zcdh: no]).msg == ' 装车单不存在或已确认'
        assert rows('psgl/tyzcxf/Tyzcxf@getGrid2').find { it.ZHUANGCD_NO == no }.ZT == '1'
    }

    @Test
    void stockIsMovedToAnAisleWhileFreeStockLasts() {
        // KY_NUM is the movable quantity in aisle TX1, here the full 100 at TH1.
        assert rows('ykgl/Ltkxdyk@P_Get_Ltkxdyk_Cx?page=1&limit=9&ROADWAY=TX1&SHANGP_ID=')*.KY_NUM == [100]
        def move = { int num, String aisle -> post('ykgl/Ltkxdyk@Ltkxdyk_Yk', [type: '1', rows: [[SHANGP_ID: 'TSKU1', LOT: 'L1', HUOW_ID: 'TH1', ROADWAY: aisle, NUM: num]]]).msg }
        // The 40 goes to TH2, the free location of TX2. That leaves 60, so a move of 70 is
        // refused, and TX9 has no usable location.
        move(40, 'TX2')
        assert move(70, 'TX2') == ' 可移库存不足' && move(1, 'TX9') == ' 巷道没有可用货位'
        // The move waits for confirmation as a TH1 to TH2 entry of 40.
        assert rows('ykgl/yksjqr/Yksjqr@getInfoList').findAll { it.HUOW_FROM == 'TH1' }.collect { [it.HUOW_TO, it.NUM] } == [['TH2', 40]]
        // The movable quantity already drops by the pending 40, to 60.
        assert rows('ykgl/Ltkxdyk@P_Get_Ltkxdyk_Cx?page=1&limit=9&ROADWAY=TX1')*.KY_NUM == [60]
        // ROADWAY lists the aisle codes, using each code as its own text.
        assert rows('sys/DictService@getDictByCode?dictCode=ROADWAY').ROADWAY.containsAll([[id: 'TX1', text: 'TX1'], [id: 'TX2', text: 'TX2']])
    }
}
