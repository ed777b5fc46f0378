/*
 * Seeds two orders in warehouse '01': TCK1 is in wave TB1 and has stock for only its first line,
 * and TCK2 is outside any wave. The setup then dispatches TB1, assigns staging zones and checks
 * the follow-up list and action handlers against that state. rows reads a GET handler's data list
 * and act posts a JSON body. Tests mostly change tables directly with jdbc, then read how each
 * screen reflects the change.
 */
package com.pelvotro.xsck

import com.pelvotro.WebTest
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** The outbound follow-up screens over a dispatched wave: shortages, short picks, zones, task and order lists. */
class OutboundScreensTest extends WebTest {
    static final String ROUTE = '/com/pelvotro/xsck/'

    @Override
    void cleanup() {
        ['CK_KPD_HZ', 'CK_KPD_MX', 'YW_XJZL'].each { jdbc.update("delete from $it where DANJ_NO like 'T%'") }
        ["KC_SPKC where HUOW_ID", "JC_HUOW where HUOW_ID", "CK_BOCI where BOCI_NO", "CK_RZXX where DANJ_NO", "CK_ZCQ where ZCQ_NO"].each { jdbc.update("delete from $it like 'T%'") }
    }

    @BeforeEach
    void dispatchedWave() {
        // Both orders carry PSFX TF1, the value seeded for zone TZ1 below; TCK2 has no BOCI_NO, so
        // dispatching TB1 leaves it out.
        jdbc.update("""insert into CK_KPD_HZ(DANJ_NO, YEZ_ID, DANW_ID, DANW_NAME, PSFX, BOCI_NO, HOUSE_ID) values
            ('TCK1', 'TO1', 'D1', '客户甲', 'TF1', 'TB1', '01'), ('TCK2', 'TO1', 'D2', '客户乙', 'TF1', null, '01')""")
        jdbc.update("insert into CK_KPD_MX(DANJ_NO, HANGHAO, SHANGP_ID, NUM, BAOZ_NUM) values ('TCK1', 1, 'TSKU1', 3, 10), ('TCK1', 2, 'TSKU2', 4, 10), ('TCK2', 1, 'TSKU1', 1, 1)")
        jdbc.update("insert into KC_SPKC(HUOW_ID, SHANGP_ID, LOT, HOUSE_ID, NUM) values ('TH1', 'TSKU1', 'L1', '01', 100)")
        jdbc.update("insert into JC_HUOW values ('TH1', 'TQ1', 'TK', 'X1', 'Y')")
        jdbc.update("insert into CK_ZCQ values ('TZ1', '01', 'TF1', null), ('TZ2', '01', 'TF2', null)")
        get('/Bcxf@p_bcxf?BOCI_NO=TB1', cookies)
        get('/Bcxf@zcqss?BOCI_NO=TB1', cookies)
    }

    List<Map> rows(String handler) {
        parse(get(ROUTE + handler, cookies)).data
    }

    Map act(String handler, Map body) {
        parse(json(ROUTE + handler, body, cookies))
    }

    @Test
    void shortLineGetsItsTaskWhenStockComesAndOrderCanGoBack() {
        assert rows('kcbzcl/Kcbzcl@get_list1?page=1&limit=10')*.HANGHAO == [2]
        jdbc.update("insert into KC_SPKC(HUOW_ID, SHANGP_ID, LOT, HOUSE_ID, NUM) values ('TH2', 'TSKU2', 'L1', '01', 10)")
        act('kcbzcl/Kcbzcl@bufarenwu', [data: [DANJ_NO: 'TCK1']])
        assert rows('kcbzcl/Kcbzcl@get_list1?page=1&limit=10').empty
        assert rows('ckrwyl/Ckrwyl@get_todo_list?page=1&limit=10')*.HUOW_ID == ['TH1', 'TH2']
        assert rows('kcbzcl/yisuopihao/Yisuopihao@get_list1?page=1&limit=10').collect { [it.HUOW_ID, it.YUZ_NUM] } == [['TH1', 3], ['TH2', 4]]
        // Sending the order back empties the reservations, drops the TZ1 count to 0 and lists TCK1
        // again beside TCK2.
        act('kcbzcl/Kcbzcl@renwutuihui', [data: [DANJ_NO: 'TCK1']])
        assert rows('zcqzl/Zcqzl@get_list1?page=1&limit=10').collect { [it.ZANCQ_NO, it.DJS] } == [['TZ1', 0]]
        assert rows('kcbzcl/yisuopihao/Yisuopihao@get_list1?page=1&limit=10').empty
        assert rows('txddxf/Txddxf@getInfoList').findAll { it.DANJ_NO.startsWith('T') }*.DANJ_NO == ['TCK1', 'TCK2']
    }

    @Test
    void ordersOfAnotherWarehouseAreNotListed() {
        jdbc.update("insert into CK_KPD_HZ(DANJ_NO, YEZ_ID, HOUSE_ID) values ('TCK3', 'TO1', '02')")
        // TCK3 is hidden by its warehouse '02', and TCK1 is absent because it still belongs to
        // wave TB1.
        assert rows('txddxf/Txddxf@getInfoList').findAll { it.DANJ_NO.startsWith('T') }*.DANJ_NO == ['TCK2']
    }

    @Test
    void shortPicksAreApprovedOnce() {
        jdbc.update("update YW_XJZL set ZHIX_FLG = 'Y', SHIJ_NUM = 2 where DANJ_NO = 'TCK1'")
        assert rows('cysh/Cysh@get_list1?page=1&limit=10')*.HANGHAO == [1]
        assert rows('ckrwyl/Ckrwyl@get_done_list?page=1&limit=10')*.HANGHAO == [1]
        assert rows('hdrck/csczlcl/Csczlcl@get_done_list?page=1&limit=10')*.DANJ_NO == ['TCK1']
        assert act('cysh/Cysh@affirmReceAsn', [DANJ_NO: 'TCK1', XIAOS_TYPE: '1']).success
        // A repeated approval finds nothing pending and is refused.
        assert act('cysh/Cysh@affirmReceAsn', [DANJ_NO: 'TCK1', XIAOS_TYPE: '1']).msg == ' 订单没有待审核的差异'
        assert rows('cysh/Cysh@get_list2?page=1&limit=10').collect { [it.HANGHAO, it.CYSH_STAFF] } == [[1, '1']]
    }

    @Test
    void stagingZoneIsClearedOnce() {
        // TZ1 holds TCK1 after zcqss; clearing succeeds once, the repeat is refused, and both
        // zones then appear in get_list2.
        assert rows('zcqzl/Zcqzl@get_list1?page=1&limit=10').collect { [it.ZANCQ_NO, it.DJS] } == [['TZ1', 1]]
        assert rows('fhddy/Fhddy@query').collect { [it.DANJ_NO, it.ZCQ_NO] } == [['TCK1', 'TZ1']]
        assert parse(get(ROUTE + 'zcqzl/Zcqzl@clear?ZANCQ_NO=TZ1', cookies)).success
        assert parse(get(ROUTE + 'zcqzl/Zcqzl@clear?ZANCQ_NO=TZ1', cookies)).msg == ' 暂存区不存在或已空闲'
        assert rows('zcqzl/Zcqzl@get_list2?page=1&limit=10')*.ZANCQ_NO == ['TZ1', 'TZ2']
    }

    @Test
    void listsOfTheWave() {
        assert rows('ckhd/Ckhd@data_huoz')*.YEZ_ID == ['TO1'] && parse(get(ROUTE + 'ckhd/Ckhd@bindGrid', cookies)).data == ''
        assert rows('hdrck/csczlcl/Csczlcl@get_todo_list?page=1&limit=10').collect { [it.DANJ_NO, it.RWS, it.WCS] } == [['TCK1', 1, 0]]
        assert rows('xkfjh/Xkfjh@get_tree').collect { [it.text, it.KUFANG_NO] } == [['未分配 (1)', 'TQ1']]
        assert rows('xkfjh/Xkfjh@get_grid_list?page=1&limit=10&KUFANG_NO=TQ1')*.SHANGP_ID == ['TSKU1']
        assert rows('txddxf/Txddxf@getDetailList?DANJ_NO=TCK2')*.SHANGP_ID == ['TSKU1']
        // These flags with C7 make TCK1 appear in ysqhz, but not when cb_his=1 is passed.
        jdbc.update("update YW_XJZL set ZHIX_FLG = 'Y', SUOQ_FLG = 'Y', RENW_STATE = 'C7', FUHE_STAFF = '1' where DANJ_NO = 'TCK1'")
        assert rows('wfh/Wfh@ysqhz')*.DANJ_NO == ['TCK1'] && rows('wfh/Wfh@ysqhz?cb_his=1').empty
        assert rows('wfh/Wfh@get_ysq_mx?DANJ_NO=TCK1')*.HANGHAO == [1]
        // Switching the tasks to ZUOY_TYPE '1' makes TCK1 appear exactly once in Zjckbqcd.
        jdbc.update("update YW_XJZL set ZUOY_TYPE = '1' where DANJ_NO = 'TCK1'")
        assert rows('zjckbqcd/Zjckbqcd@getInfoList').findAll { it.DANJ_NO == 'TCK1' }.size() == 1
    }
}
