/*
 * Drives the replenishment, stock-count, count-list and cart handlers under /com/pelvotro/ against
 * fixture rows, then checks KC_SPKC directly. Before each test, rowsInStock puts TSKU1 lot L1 at
 * TH1 (100) and TH3 (5), sets up three locations of area TQ1 over kinds TK and TM, and adds the
 * item row. cleanup deletes the 'T'-prefixed rows the handlers or tests may write, plus two cached
 * dictionaries. stock() flattens the item's stock into sorted 'location:lot:quantity' strings, so
 * a whole stock state is compared in one assertion. post sends JSON bodies and rows reads the data
 * of a GET.
 */
package com.pelvotro.pdgl

import com.pelvotro.WebTest
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.data.redis.core.StringRedisTemplate

/** Replenishment, stock counts and their lists, and the carts of checked orders. */
class StockTest extends WebTest {
    static final String ROUTE = '/com/pelvotro/'
    @Autowired
    StringRedisTemplate redis

    @Override
    void cleanup() {
        // Each entry is a table and its key column, completed with like 'T%' so that only test
        // rows are removed.
        ["KC_SPKC where HUOW_ID", "JC_HUOW where HUOW_ID", "JC_KUBIE where KUB", "JC_SPZL where SHANGP_ID", "PD_CYLR where HUOW_ID",
         "BH_BHD_MX where HUOW_ID", "YW_SJZL where HUOW_SJ", "CK_KPD_HZ where DANJ_NO", "YW_XJZL where DANJ_NO", "CK_PINGX where FENPD_NO",
         "SYS_DICT where ZHIDZ"].each { jdbc.update("delete from $it like 'T%'") }
        // The replenishment header has no 'T' key, so it is found by the staff name the tests
        // send.
        jdbc.update("delete from BH_BHD_HZ where BUH_STAFF = 'T甲'")
        // These dictionaries are served from the cache after the first call, so they are cleared
        // for the next run.
        redis.delete(['PDCYLR_KUB', 'GUIZYP_FLG_All'].collect { 'system:dict:' + it + ':01' })
    }

    @BeforeEach
    void rowsInStock() {
        jdbc.update("insert into KC_SPKC(HUOW_ID, SHANGP_ID, LOT, HOUSE_ID, NUM) values ('TH1', 'TSKU1', 'L1', '01', 100), ('TH3', 'TSKU1', 'L1', '01', 5)")
        jdbc.update("insert into JC_HUOW values ('TH1', 'TQ1', 'TK', 'X1', 'Y'), ('TH2', 'TQ1', 'TK', 'X1', 'Y'), ('TH3', 'TQ1', 'TM', 'X1', 'Y')")
        jdbc.update("insert into JC_KUBIE values ('TK', '立体库', 'LTK'), ('TM', '迷你库', 'MINI')")
        jdbc.update("insert into JC_SPZL(SHANGP_ID, SHANGP_NO, SHANGP_NAME) values ('TSKU1', 'TN1', '商品一')")
    }

    Map post(String handler, Map body) {
        parse(json(ROUTE + handler, body, cookies))
    }

    def rows(String handler) {
        parse(get(ROUTE + handler, cookies)).data
    }

    List stock() {
        // floor drops the fraction of NUM so the strings read like 'TH1:L1:70'. order by 1 sorts
        // the joined strings, that is by location and then by lot.
        jdbc.queryForList("select concat(HUOW_ID, ':', LOT, ':', floor(NUM)) from KC_SPKC where SHANGP_ID = 'TSKU1' order by 1", String)
    }

    @Test
    void urgentReplenishmentMovesStockOrIsRefusedWhenShort() {
        // Each call saves one header with a single line that moves num of TSKU1 lot L1 to TH2.
        def order = { int num -> post('bhgl/jjbhkp/Jjbhkp@save', [hz: [BUHY: 'T甲', CAOZY: '乙', BHKP_TYPE: '01'],
                mx: [[SHANGP_ID: 'TSKU1', KUBIE_TO: 'TK', NUM: num, HUOW_ID: 'TH2', LOT: 'L1', YEZ_ID: 'TO1']]]) }
        // The order number is BHD, then the warehouse id 01, then ten digits.
        assert order(30).data.DANJ_NO ==~ /BHD01\d{10}/
        // The 30 came out of TH1 (100 down to 70), while TH3 kept its 5.
        assert stock() == ['TH1:L1:70', 'TH2:L1:30', 'TH3:L1:5']
        // 300 is more than is on hand, so the save is refused; the next assertion shows no partial
        // move was left behind.
        assert order(300).msg == ' 有商品库存不足，不能补货'
        assert stock() == ['TH1:L1:70', 'TH2:L1:30', 'TH3:L1:5']
        // find takes the first TSKU1 row of the list, which reports 100 after the move.
        assert rows('bhgl/ltkbhkp/Ltkbhkp@getInfoList').find { it.SHANGP_ID == 'TSKU1' }.NUM == 100
        // The lot lookup lists every location that holds TSKU1, including TH2, which was filled by
        // the first order.
        assert rows('bhgl/jjbhkp/Jjbhkp@get_lot?SHANGP_ID=TSKU1&page=1&limit=9')*.HUOW_ID == ['TH1', 'TH2', 'TH3']
    }

    @Test
    void replenishmentTakesEachLineAndTheLotItFound() {
        // Adds lot L0 at TH1 so that the third line, which carries no LOT, has a lot to be found.
        jdbc.update("insert into KC_SPKC(HUOW_ID, SHANGP_ID, LOT, HOUSE_ID, NUM) values ('TH1', 'TSKU1', 'L0', '01', 10)")
        def line = [SHANGP_ID: 'TSKU1', KUBIE_TO: 'TK', HUOW_ID: 'TH2', YEZ_ID: 'TO1']
        post('bhgl/jjbhkp/Jjbhkp@save', [hz: [BUHY: 'T甲', CAOZY: '乙', BHKP_TYPE: '01'],
                mx: [line + [NUM: 30, LOT: 'L1'], line + [NUM: 20, LOT: 'L1'], line + [NUM: 5]]])
        // Trace: the first two lines move 30 and 20 of L1 from TH1 to TH2, leaving 50 at each. The
        // lotless line takes 5 of L0, leaving TH1:L0:5 and creating TH2:L0:5. So each line is
        // applied on its own, and a missing lot is filled with the one found in stock.
        assert stock() == ['TH1:L0:5', 'TH1:L1:50', 'TH2:L0:5', 'TH2:L1:50', 'TH3:L1:5']
    }

    @Test
    void countRecordCorrectsTheStockItFound() {
        // Each count reports lot L2 in place of L1, with 4 counted against a book quantity of 5.
        def count = { String huow -> post('pdgl/pdcylr/Pdcylr@save', [RIQI_DATE: '2026-12-25', HUOW_ID: huow, SHANGP_ID: 'TSKU1', LOT: 'L2', LOT_OLD: 'L1',
                SHIJ_NUM: 4, ZHANG_NUM: 5, YOUX_DATE: '2028-01-01']) }
        // TH2 holds no TSKU1, so the count is refused with a message.
        assert count('TH2').msg == ' 盘点记录没有对应的库存'
        count('TH3')
        // The L1 row of 5 at TH3 became L2 with 4: the count rewrites both the lot and the
        // quantity of the row it matched.
        assert stock() == ['TH1:L1:100', 'TH3:L2:4']
        assert rows('pdgl/pdcylr/Pdcylr@get_pdcylrcx?type=2&QUERY_ID=TH3&page=1&limit=9')*.LOT == ['L2']
        // TH3 is of kind TM, so the record appears in the mini-store list with JLS and CYS both 1,
        // and not in the LTK list.
        assert rows('pdgl/minikyszy/Minikyszy@getInfoList').collect { [it.JLS, it.CYS] } == [[1, 1]]
        assert rows('pdgl/ltkyszy/Ltkyszy@getInfoList').empty
        assert rows('pdgl/pdcylr/Pdcylr@get_pdcylr_mnk?page=1&limit=9')*.HUOW_ID == ['TH3']
    }

    @Test
    void countListsFollowWhatHappenedAtTheLocation() {
        // A put-away into TH3 that falls inside the query window used below.
        jdbc.update("insert into YW_SJZL(DANJ_NO, HANGHAO, HUOW_SJ, ZHIX_FLG, SHANGJ_TIME, HOUSE_ID) values ('TK1', 1, 'TH3', 'Y', '2026-12-10', '01')")
        def pd = { String type, String end = '2026-12-20' -> rows("pdgl/Pdjh@P_Get_Pdjh?page=1&limit=9&V_PDLX=$type&V_START_RQ=2026-12-01&V_END_RQ=$end&V_QYBH=")*.HUOW_ID.findAll { it.startsWith('T') } }
        // Type 0 lists both stocked locations, types 2 and 4 only TH3 where the put-away happened,
        // and type 6 lists none.
        assert pd('0') == ['TH1', 'TH3'] && pd('2') == ['TH3'] && pd('4') == ['TH3'] && pd('6').empty
        // A blank end date gives the same type-1 list as the default end, not an empty one.
        assert !pd('1', '').empty && pd('1', '') == pd('1')
        // A put-away at a time on the window's last day still counts for type 2, so the end bound
        // covers that whole day.
        jdbc.update("insert into YW_SJZL(DANJ_NO, HANGHAO, HUOW_SJ, ZHIX_FLG, SHANGJ_TIME, HOUSE_ID) values ('TK1', 2, 'TH1', 'Y', '2026-12-20 10:00', '01')")
        assert pd('2') == ['TH1', 'TH3']
        // Listing by area includes TH2 even though it holds no stock.
        assert rows('pdgl/Pdjh@sql_pdjh_cxtj_xshw?QUYU_NO=TQ1&page=1&limit=9')*.HUOW_ID == ['TH1', 'TH2', 'TH3']
        jdbc.update("insert into SYS_DICT values ('GUIZYP_FLG', 'TY', '贵重', 1)")
        // GUIZYP_FLG_All answers the SYS_DICT rows stored under GUIZYP_FLG.
        assert rows('sys/DictService@getDictByCode?dictCode=GUIZYP_FLG_All').GUIZYP_FLG_All == [[id: 'TY', text: '贵重']]
        // PDCYLR_KUB lists the JC_KUBIE kinds with their names as text.
        assert rows('sys/DictService@getDictByCode?dictCode=PDCYLR_KUB').PDCYLR_KUB.containsAll([[id: 'TK', text: '立体库'], [id: 'TM', text: '迷你库']])
    }

    @Test
    void checkedOrderGoesOnTheCartWithItsBoxes() {
        // TCK2 belongs to warehouse 02, so a session in 01 must see only TCK1.
        jdbc.update("insert into CK_KPD_HZ(DANJ_NO, ZUOY_STATE, HOUSE_ID) values ('TCK1', '1', '01'), ('TCK2', '1', '02')")
        jdbc.update("insert into YW_XJZL(DANJ_NO, HANGHAO, CF_NO, ZUOY_TYPE, FENPD_NO, PINGX_NO, RENW_STATE, HOUSE_ID) values ('TCK1', 1, 1, '3', 'TF1', '1', 'C8', '01'), ('TCK2', 1, 1, '3', 'TF2', '1', 'C8', '02')")
        jdbc.update("insert into CK_PINGX(FENPD_NO, BIANHAO, DANJ_NO, USED_FLG, HOUSE_ID) values ('TF1', 1, 'TCK1', 'Y', '01'), ('TF2', 1, 'TCK2', 'Y', '02')")
        // TCK1 appears with XS 1, matching its single CK_PINGX row.
        assert rows('gjtc/gjtczx/Gjtczx@getInfoList').collect { [it.DANJ_NO, it.XS] } == [['TCK1', 1]]
        assert rows('gjtc/fh/Gjtczcfh@getInfoList')*.DANJ_NO.findAll { it.startsWith('T') } == ['TCK1']
        assert rows('gjtc/gjtcdy/Gjtcdy@getInfoList')*.FENPD_NO.findAll { it.startsWith('T') } == ['TF1']
        assert rows('gjtc/fh/Gjtczcfh@getDetailList?DANJ_NO=TCK1').collect { [it.BIANHAO, it.HANGS] } == [[1, 1]]
        assert rows('gjtc/gjtcdy/Gjtcdy@getDetailList?FENPD_NO=TF1&BIANHAO=1')*.DANJ_NO == ['TCK1']
        // Moving the task state from C8 to C7 drops the order from the cart list, so that list
        // depends on RENW_STATE.
        jdbc.update("update YW_XJZL set RENW_STATE = 'C7' where DANJ_NO = 'TCK1'")
        assert rows('gjtc/gjtczx/Gjtczx@getInfoList').empty
    }
}
