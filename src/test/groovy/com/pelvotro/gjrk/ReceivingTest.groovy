/*
 * Tests RkkpTqsj@save and the screens around receiving slips. Each test seeds two SKUs (TSKU2 with
 * a zero length), a free pallet TP1 and an occupied pallet TP2, location H1 for TSKU1, and owner
 * TO1 with 'Y' in JC_CKYZDZ. save() merges header overrides into HZ and posts the lines that
 * line() builds. HZ and line() are static, so PutawayTest builds its slip with them.
 */
package com.pelvotro.gjrk

import com.pelvotro.WebTest
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** Receiving slips: saving with the stand-ins of PKG_RK_TASK and PRC_UTL_GETSEQNO, the checks before, codes and prints after. */
class ReceivingTest extends WebTest {
    static final String ROUTE = '/com/pelvotro/gjrk/'
    static final Map HZ = [RIQI_DATE: '2026-12-25', KAIP_TIME: '2026-12-25 10:00:00', YEZ_ID: 'TO1', DANW_ID: 'D1', CAIGOU_STAFF: '采购',
                           CAOZ_STAFF: '管理员', CAOZ_STAFF_ID: '1', SHOUH_STAFF: '收货', ZHIJ_STAFF: '质检', YEW_TYPE: '1', RUK_TYPE: '1', HUIC_FLG: 'N', DANJXC_SIDE: '1', SHANGJ_DANJ_NO: 'CG1', YEWDJ_NO: 'YW1']

    @Override
    void cleanup() {
        ["RK_KPD_MX where YEZ_ID", "RK_KPD_HZ where YEZ_ID", "JC_CKYZDZ where YEZ_ID"].each { jdbc.update("delete from $it = 'TO1'") }
        ["JG_RK where SHANGP_ID", "BAS_CONTAINER where CONTAINER_ID", "JC_SPZL where SHANGP_ID", "JC_SPHW where SHANGP_ID"].each { jdbc.update("delete from $it like 'T%'") }
    }

    @BeforeEach
    void rows() {
        jdbc.update("insert into JC_SPZL(SHANGP_ID, SHANGP_NAME, ZHUJ_CODE, LENGTH, WIDTH, HEIGHT, WEIGHT) values ('TSKU1', '商品一', 'TZJ1', 1, 1, 1, 1), ('TSKU2', '商品二', 'TZJ2', 0, 1, 1, 1)")
        // TP1 starts at state 0 and TP2 at 1. Saving onto TP1 sets it to 1, and a line on TP2 is
        // refused.
        jdbc.update("insert into BAS_CONTAINER values ('TP1', 'PALLET', 0, '01'), ('TP2', 'PALLET', 1, '01')")
        jdbc.update("insert into JC_SPHW values ('TSKU1', '01', 'H1')")
        jdbc.update("insert into JC_CKYZDZ values ('01', 'TO1', 'Y')")
    }

    static Map line(Map fields) {
        // Defaults for one line: 10 of TSKU1, lot L1, price 1. Map + keeps the right-hand value,
        // so the given fields override these defaults.
        [DANJ_NO: '-', HANGHAO: 0, SHANGP_ID: 'TSKU1', SHIS_NUM: 10, NUM: 10, PRICE: 1, AMOUNT: 10, YEZ_ID: 'TO1', LOT: 'L1', MAKER: '厂一', SF_ZY: 'Y'] + fields
    }

    Map save(Map hz = [:], Map... lines) {
        // HZ + hz builds a new map, so HZ stays unchanged across tests; the varargs lines become
        // the mx list.
        call(ROUTE + 'RkkpTqsj@save', [hz: HZ + hz, mx: lines as List])
    }

    @Test
    void saveNumbersIssuesAndCompletesTheSlip() {
        def saved = save([:], line(TUOP_BARCODE: 'TP1', KUFANG_NO: 'K1')).data
        def no = saved.DANJ_NO
        // The number matches KPD01 followed by ten digits. With the owner flag 'Y' the slip
        // completes at save, and OV_RETU adds a message to the number.
        assert no ==~ /KPD01\d{10}/ && saved.OV_RETU == no + '收货完成'
        assert jdbc.queryForMap("select WANGC_FLG, ZHIX_FLG, DANJ_STATE, HOUSE_ID, DAY_FLG from RK_KPD_HZ where DANJ_NO = ?", no) ==
                [WANGC_FLG: 'Y', ZHIX_FLG: 'Y', DANJ_STATE: '2', HOUSE_ID: '01', DAY_FLG: 'N']
        assert jdbc.queryForObject("select CONTAINER_STATE from BAS_CONTAINER where CONTAINER_ID = 'TP1'", Integer) == 1
        jdbc.update("update JC_CKYZDZ set SHWC_FLG = 'N' where YEZ_ID = 'TO1'")
        assert save([DANJ_NO: no], line([:])).data == [DANJ_NO: no, OV_RETU: '']
        assert jdbc.queryForList("select HANGHAO from RK_KPD_MX where DANJ_NO = ? order by 1", Integer, no) == [1, 2]
    }

    @Test
    void saveRefusesEachFaultyLineWithItsMessage() {
        // Each fault gives a coded message naming the line: first an occupied pallet, then a SKU
        // with a zero dimension, then a SKU with no location in the warehouse.
        assert save([:], line(TUOP_BARCODE: 'TP2')).msg == 'RKKP_SAVE_001第【1】行托盘条码错误，错误信息： 托盘已占用'
        assert save([:], line(SHANGP_ID: 'TSKU2')).msg == 'RKKP_SAVE_002|TSKU2|第【1】行商品未做长、宽、高、重量等基础资料,不能保存!'
        jdbc.update("delete from JC_SPHW where SHANGP_ID = 'TSKU1'")
        assert save([:], line(NEW_ARRIVAL: 'N')).msg == 'RKKP_SAVE_004第【1】行商品验证货位限定失败，错误信息:商品在本仓库没有货位'
        // NEW_ARRIVAL 'Y' passes without a location.
        assert save([:], line(NEW_ARRIVAL: 'Y')).success
        assert save([:], line(NEW_ARRIVAL: 'Y', MAKER: '厂二')).msg.startsWith('RKKP_SAVE_005')
        jdbc.update("delete from JC_CKYZDZ where YEZ_ID = 'TO1'")
        // Without the owner row in JC_CKYZDZ, the save is refused.
        assert save([:], line(NEW_ARRIVAL: 'Y')).msg == '根据单据货位该业主是否自动收货完成配置失败!'
    }

    @Test
    void supervisionCodesAreReplacedPerSlip() {
        def no = save([:], line(TUOP_BARCODE: 'TP1')).data.DANJ_NO
        def codes = { List ids -> parse(json(ROUTE + 'RkkpDzjg@save', [DANJ_NO: no, rows: ids.collect { [JIANG_CD: it, RUCKD_NO: no, SHANGP_ID: 'TSKU1'] }], cookies)) }
        codes(['TJ1', 'TJ2'])
        // Saving one code answers 3, and one code per pallet remains, so the codes of the slip are
        // replaced as a whole.
        assert codes(['TJ3']).data == 3
        assert parse(get(ROUTE + "RkkpDzjg@get_dzjg_sp?DANJ_NO=$no&TUOP_BARCODE=TP1", cookies)).data.collect { [it.SHANGP_ID, it.JIANG_NUM] } == [['TSKU1', 1]]
        // Frees TP1 again so a second slip can use it; scanning TP1 then finds the newer slip.
        jdbc.update("update BAS_CONTAINER set CONTAINER_STATE = 0 where CONTAINER_ID = 'TP1'")
        def next = save([:], line(TUOP_BARCODE: 'TP1')).data.DANJ_NO
        assert parse(get(ROUTE + 'RkkpTqsj@get_scan_dzjg?TUOP_BARCODE=TP1', cookies)).data.DANJ_NO == next
    }

    @Test
    void printsOfAReceivedSlip() {
        def no = save([:], line([:]), line(JUSHOU_REASON: '破损')).data.DANJ_NO
        assert parse(get(ROUTE + "RkkpPrint@get_jsd?DANJ_NO=$no&page=1&limit=10", cookies)).data*.HANGHAO == [2]
        // The slip is found by the ZHUJ_CODE of TSKU1.
        def found = parse(get(ROUTE + 'RkkpDjdy@rkshwc_djdy?cb_ywlx=RK&txt_danj=&txt_spzjm=&txt_twzjm=TZJ1', cookies)).data
        assert found*.DANJ_NO.contains(no)
        assert parse(get(ROUTE + 'RkkpDjdy@p_get_kpd_print_bysp?SHANGP_ID=TSKU1', cookies)).data*.DANJ_NO == [no]
        assert parse(get(ROUTE + 'RkkpDjdy@Get_DANJ?YEZ_ID=TO1', cookies)).data*.DANJ_NO == [no]
    }
}
