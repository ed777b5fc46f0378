package com.pelvotro.gjrk

import com.pelvotro.WebTest
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.data.redis.core.StringRedisTemplate

/** Put-away instructions that a saved slip makes, and the screens that work them off. */
class PutawayTest extends WebTest {
    @Autowired
    StringRedisTemplate redis
    /**
     * A broader prefix than in the other tests, because these handlers span gjrk, hzjxs, ywcx and
     * sys.
     */
    static final String ROUTE = '/com/pelvotro/'
    String no

    @Override
    void cleanup() {
        // Tables keyed by owner match TO1 exactly; the list below matches T prefixes.
        ["YW_SJZL where YEZ_ID", "RK_KPD_MX where YEZ_ID", "RK_KPD_HZ where YEZ_ID", "JC_CKYZDZ where YEZ_ID"].each { jdbc.update("delete from $it = 'TO1'") }
        ["BAS_CONTAINER where CONTAINER_ID", "JC_SPZL where SHANGP_ID", "JC_SPHW where SHANGP_ID", "RK_LHFQZX_MX where ZHOUZX_NO", "JC_XTCS where CANSHU_ID", "JC_YEZZL where YEZ_ID"].each { jdbc.update("delete from $it like 'T%'") }
        // Staff rows that the acceptance test writes are found by the operator ID T2 it passes.
        jdbc.update("delete from RK_ZYRYJL where ZUOY_STAFF_2_ID = 'T2'")
    }

    @BeforeEach
    void slip() {
        // Nonzero dimensions, because ReceivingTest shows the save refuses a SKU with a zero
        // dimension.
        jdbc.update("insert into JC_SPZL(SHANGP_ID, LENGTH, WIDTH, HEIGHT, WEIGHT) values ('TSKU1', 1, 1, 1, 1)")
        jdbc.update("insert into BAS_CONTAINER values ('TP1', 'PALLET', 0, '01')")
        jdbc.update("insert into JC_SPHW values ('TSKU1', '01', 'H1')")
        // SHWC_FLG 'N' keeps the slip from completing at save, as ReceivingTest shows by switching
        // its own 'Y' to 'N'.
        jdbc.update("insert into JC_CKYZDZ values ('01', 'TO1', 'N')")
        // The slip number that every test reads its instructions by.
        no = call(ROUTE + 'gjrk/RkkpTqsj@save', [hz: ReceivingTest.HZ, mx: [ReceivingTest.line(TUOP_BARCODE: 'TP1'), ReceivingTest.line([:])]]).data.DANJ_NO
    }

    List<Map> rows(String handler) {
        parse(get(ROUTE + handler, cookies)).data
    }

    /**
     * Open instructions of the slip as 'HANGHAO/CF_NO', sorted.
     */
    List open() {
        jdbc.queryForList("select concat(HANGHAO, '/', CF_NO) from YW_SJZL where DANJ_NO = ? and ZHIX_FLG = 'N' order by 1", String, no)
    }

    @Test
    void putAwayIsConfirmedByLineOrByPalletAndRefusedWithoutStaff() {
        // is_type=0 lists the instructions line by line with the suggested location H1.
        assert rows('gjrk/rksj/Rksj@get_rksj_djmx_cx?is_type=0&DANJ_NO=' + no).collect { [it.HANGHAO, it.HUOW_SJ] } == [[1, 'H1'], [2, 'H1']]
        def sjqr = { Map body -> parse(json(ROUTE + 'gjrk/rksj/Rksj@sjqr', body, cookies)).msg }
        def line2 = [Index: 0, SHANGP_ID: 'TSKU1', YEZ_ID: 'TO1', RUK_TYPE: '1', DANJ_NO: no, HANGHAO: 2, HUOW_SJ: 'H9', YEW_TYPE: '1']
        assert sjqr(list: []) == '无上架商品!'
        assert sjqr(list: [line2], sjy: '甲') == '复核员为空!'
        sjqr(list: [line2], sjy: '甲', fky: '乙')
        assert jdbc.queryForMap('select HUOW_SJ, SHANGJ_STAFF, FUHE_STAFF from YW_SJZL where DANJ_NO = ? and HANGHAO = 2', no) == [HUOW_SJ: 'H9', SHANGJ_STAFF: '甲', FUHE_STAFF: '乙']
        sjqr(activeTabId: 'rksj_tab3', list: [line2 + [TUOP_BARCODE: 'TP1']])
        assert open().empty
        assert jdbc.queryForObject("select CONTAINER_STATE from BAS_CONTAINER where CONTAINER_ID = 'TP1'", Integer) == 0
    }

    @Test
    void lineOfBusinessType5IsConfirmedByItsBarcode() {
        jdbc.update("update YW_SJZL set LIUSH_BARCODE = 'TB1', KUB = 'K1' where DANJ_NO = ? and HANGHAO = 2", no)
        def line2 = [Index: 0, SHANGP_ID: 'TSKU1', YEZ_ID: 'TO1', RUK_TYPE: '1', DANJ_NO: no, HANGHAO: 2, HUOW_SJ: 'H1', YEW_TYPE: '5', KUB: 'K1', LIUSH_BARCODE: 'TB1']
        assert call(ROUTE + 'gjrk/rksj/Rksj@sjqr', [list: [line2], sjy: '甲', fky: '乙']).success
        assert open()*.take(2) == ['1/']
    }

    @Test
    void palletWithTwoLinesIsListedOnceAndPutAway() {
        jdbc.update("update YW_SJZL set TUOP_BARCODE = 'TP1' where DANJ_NO = ?", no)
        // is_type=z lists one row per pallet, though both lines now sit on TP1.
        def pallets = rows('gjrk/rksj/Rksj@get_rksj_djmx_cx?is_type=z')
        assert pallets*.TUOP_BARCODE == ['TP1']
        // Posting the listed pallet rows closes both lines.
        call(ROUTE + 'gjrk/rksj/Rksj@sjqr', [activeTabId: 'rksj_tab3', list: pallets])
        assert open().empty
    }

    @Test
    void acceptanceIsAssignedAndFreed() {
        call(ROUTE + 'gjrk/rkzlpd/Rkzlpd@insert_zlpd', [ls_opername: '乙', ls_operid: 'T2', ls_djbh: no, li_hanghao: 1, li_yspd: '1'])
        assert jdbc.queryForObject('select YANS_RLT from RK_KPD_MX where DANJ_NO = ? and HANGHAO = 1', String, no) == '1'
        assert rows('gjrk/rkzlpd/Rkzlpd@get_rkzlpd_list1?page=1&limit=5&danj_no=' + no)*.ZHIJ_STAFF_ONE == ['乙']
        // Unlocking succeeds once; the second call finds nothing to free and fails.
        assert parse(get(ROUTE + 'gjrk/rkzlpd/jiesuo/Jiesuo@p_nfh_Get_js?danj_no=' + no, cookies)).data == '解锁成功'
        assert parse(get(ROUTE + 'gjrk/rkzlpd/jiesuo/Jiesuo@p_nfh_Get_js?danj_no=' + no, cookies)).msg == '解锁失败'
    }

    @Test
    void instructionIsSplitIntoLots() {
        // Saved twice to show that save_list replaces the earlier split instead of adding to it.
        for (i in 1..2) call(ROUTE + 'gjrk/rkzlpd/detail/Detail@save_list', [danj_no: no, hanghao: 2, data: [
                [LOT: 'L1', SHIJ_NUM: 6, SHENGCHAN_DATE: '1798156800000', YOUX_DATE: '1798156800000'],
                [LOT: 'L2', SHIJ_NUM: 4, SHENGCHAN_DATE: '1798156800000', YOUX_DATE: '1798156800000']]])
        // The split rows are numbered from 0 in input order, and 6 + 4 equals the line's NUM of
        // 10.
        assert rows("gjrk/rkzlpd/detail/Detail@get_list?danj_no=$no&hanghao=2").collect { [it.CF_NO, it.LOT, it.NUM] } == [[0, 'L1', 6], [1, 'L2', 4]]
    }

    @Test
    void totesArePackedPerZoneUntilFull() {
        def lh = { String handler, List list -> parse(json(ROUTE + 'gjrk/lhfqzx/Lhfqzx@' + handler, [list: list], cookies)) }
        lh('lhpx_add', ['TZ1', no, 1])
        lh('lhpx_add', ['TZ1', no, 2])
        lh('lhpx_del', ['TZ1', no, 1])
        assert rows('gjrk/lhfqzx/Lhfqzx@lhzx_mx?ZHOUZX_NO=TZ1').collect { [it.HANGHAO, it.PAIX_NO] } == [[2, 2]]
        lh('lhpx_full', ['TZ1'])
        // Once the tote is marked full, adding to it is refused.
        assert lh('lhpx_add', ['TZ1', no, 1]).msg == ' 周转箱已满'
        assert rows('gjrk/lhfqzx/Lhfqzx@lhzx_mx_old?ZHOUZX_NO=TZ1')*.HANGHAO == [2]
    }

    @Test
    void lockedInstructionIsListedAndFreedByItsHolder() {
        // The upsert forces the parameter to 'N' for warehouse 01 whether or not the row exists.
        jdbc.update("insert into JC_XTCS values ('SHWCSC_FLG', '01', '收货完成', 'N') on duplicate key update CANSHU_VALUE = 'N'")
        call(ROUTE + 'gjrk/lhfqzx/Lhfqzx@sjzl_cf_lock', [list: [no, 1]])
        // The lock records the logged-in user's ID '1' as CHAIF_STAFF.
        assert rows('gjrk/shcwcl/Shcwcl@getInfoList').findAll { it.DANJ_NO == no }*.CHAIF_STAFF == ['1']
        def unlock = { String staff -> parse(get(ROUTE + "gjrk/shcwcl/Shcwcl@unlock?iv_danj=$no&in_hangh=1&iv_ry=$staff&iv_table=YW_SJZL&iv_col=CHAIF_STAFF", cookies)).msg }
        // Another staff cannot free a lock held by '1'.
        assert unlock('2') == ' 没有本人的锁'
        unlock('1')
        assert rows('gjrk/shcwcl/Shcwcl@getInfoList').findAll { it.DANJ_NO == no }.empty
    }

    @Test
    void slipIsConfirmedAtOnceAndItsStepsShow() {
        assert rows('ywcx/cgrk/Rkwsjcx@getListByQuery?DANJ_NO=' + no).size() == 2
        assert rows('gjrk/wcsh/Wcsh@getInfoList')*.DANJ_NO.contains(no)
        // Hzjxssj@sjqr confirms the whole slip at once and closes both instructions.
        call(ROUTE + 'hzjxs/hzjxssj/Hzjxssj@sjqr', [DANJ_NO: no, ZJY: '乙', ZYSTAFF: '甲'])
        assert open().empty
        // 2 instructions made and 2 put away.
        assert rows('gjrk/rkjdztcx/Rkjdztcx@get_rkjdck?DANJ_NO=' + no).collect { [it.SJZL_NUM, it.SJ_NUM] } == [[2, 2]]
        jdbc.update("insert into JC_YEZZL(YEZ_ID, YEZ_NAME, BEACTIVE) values ('TO9', '货主九', 'Y')")
        // The dictionary is cached in Redis under this key. Deleting it first forces a reload that
        // sees TO9; deleting it again afterwards keeps the cache from holding a row that cleanup()
        // removes.
        redis.delete('system:dict:HZJXS_YEZ:01')
        assert parse(get(ROUTE + 'sys/DictService@getDictByCode?dictCode=HZJXS_YEZ', cookies)).data.HZJXS_YEZ.contains([id: 'TO9', text: '货主九'])
        redis.delete('system:dict:HZJXS_YEZ:01')
    }
}
