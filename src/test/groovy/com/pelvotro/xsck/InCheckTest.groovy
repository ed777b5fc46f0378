/*
 * Seeds a two-line order TCK1 that is dispatched, claimed by staff '1' and bound to container TZ1,
 * then drives the inner-check handlers over HTTP and asserts their messages and the task rows they
 * leave. pickedTote runs before every test and stores the claimed pick-list number in list, which
 * model and the query strings depend on. The server expects steps in order: a box label is printed
 * before items are asked for or lines are saved, and codes are saved before they are listed or
 * deleted.
 */
package com.pelvotro.xsck

import com.pelvotro.WebTest
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** Checking a picked tote (内复核): station, boxes, items asked for, line rules, supervision codes, splits. */
class InCheckTest extends WebTest {
    static final String ROUTE = '/com/pelvotro/xsck/nfh/InCheck@'
    String list

    @Override
    void cleanup() {
        // Only 'T'-prefixed keys are removed; CK_PINGX is cleared before CK_FENPD because its
        // subquery finds the pick lists through the CK_FENPD rows of staff '1'.
        ['CK_KPD_HZ', 'CK_KPD_MX', 'YW_XJZL'].each { jdbc.update("delete from $it where DANJ_NO like 'T%'") }
        ["KC_SPKC where HUOW_ID", "JC_HUOW where HUOW_ID", "CK_BOCI where BOCI_NO", "CK_RZXX where BOCI_NO", "JG_CK where RUCKD_NO",
         "CK_FUHT where FUHT_ID", "BAS_CONTAINER where CONTAINER_ID", "JC_SPZL where SHANGP_ID"].each { jdbc.update("delete from $it like 'T%'") }
        ["CK_PINGX where FENPD_NO in (select FENPD_NO from CK_FENPD where JIANH_STAFF = '1')", "CK_FENPD_ZZX where ZHOUZX_NO = 'TZ1'",
         "CK_FENPD where JIANH_STAFF = '1'", "JC_ZHIYDOC_JHY where ZHIY_ID = '1'", "JC_ZHIYDOC_FUHY where ZHIY_ID = '1'",
         "JC_XTCS where CANSHU_ID in ('LHNFHSYJM_FLG', 'DACG_LANJIE_CONTROL_NFH')"].each { jdbc.update('delete from ' + it) }
    }

    @BeforeEach
    void pickedTote() {
        jdbc.update("insert into CK_KPD_HZ(DANJ_NO, YEZ_ID, BOCI_NO, HOUSE_ID) values ('TCK1', 'TO1', 'TB1', '01')")
        jdbc.update("insert into CK_KPD_MX(DANJ_NO, HANGHAO, SHANGP_ID, NUM, BAOZ_NUM) values ('TCK1', 1, 'TSKU1', 3, 10), ('TCK1', 2, 'TSKU2', 4, 10)")
        jdbc.update("insert into KC_SPKC(HUOW_ID, SHANGP_ID, LOT, HOUSE_ID, NUM) values ('TH1', 'TSKU1', 'L1', '01', 100), ('TH2', 'TSKU2', 'L1', '01', 50)")
        jdbc.update("insert into JC_HUOW values ('TH1', 'TQ1', 'TK', 'X1', 'Y'), ('TH2', 'TQ1', 'TK', 'X1', 'Y')")
        // TSKU1 gets JGM_START '8' and JGM_LENGTH 5, which is why code 81234 is accepted and 71234
        // refused later; TSKU2 has ZHONGBZ 2, so its line needs an even quantity.
        jdbc.update("insert into JC_SPZL(SHANGP_ID, SHANGP_NO, ZHONGBZ, CHAIF_LID, JGM_START, JGM_LENGTH) values ('TSKU1', 'TN1', 1, '1', '8', 5), ('TSKU2', 'TN2', 2, '2', null, null)")
        jdbc.update("insert into JC_ZHIYDOC_JHY(ZHIY_ID, ZHIY_NAME, JIANHYJH_ORDER, ZHENGS_SIGN, HOUSE_ID) values ('1', '管理员', '8', '3', '01')")
        jdbc.update("insert into JC_ZHIYDOC_FUHY(ZHIY_ID, ZHIY_NAME, FUHE_ORDER, HOUSE_ID) values ('1', '管理员', '1', '01')")
        jdbc.update("insert into CK_FUHT values ('TF1', 'TF01', 'A', 'SB', '01')")
        jdbc.update("insert into BAS_CONTAINER values ('TZ1', 'BOX', 0, '01')")
        get('/Bcxf@p_bcxf?BOCI_NO=TB1', cookies)
        // The first pick list claimed by staff '1' is kept in list, and the two calls after it
        // need that number to bind TZ1 and confirm the list.
        list = parse(get('/com/pelvotro/ckxf/Lhjh@P_Lhjh_Sq?jhyID=1&yzID=1', cookies)).data[0]
        get("/com/pelvotro/ckxf/Lhjh@P_Lhjh_Glrq?zzxbh=TZ1&ov_fpdh=$list&jhyID=1", cookies)
        get("/com/pelvotro/ckxf/Lhjh@P_Lhjh_Cpqr?ov_fpdh=$list&jhyID=1&yzID=1", cookies)
    }

    Map call(String handler) {
        parse(get(ROUTE + handler, cookies))
    }

    Map model(Map line2 = [:]) {
        def line = [DANJ_NO: 'TCK1', PINGX_NO: '1', ZHONGBZ: 1, CHAIF_LID: '1', KUC_STATE: '1']
        [FENPD_NO: list, FUHT_ID: 'TF1', FHYID: '1', ZHOUZX_NO: 'TZ1', spmx: [line + [HANGHAO: '1', SHIJ_NUM: 3, JIHUA_NUM: 3],
                line + [HANGHAO: '2', SHIJ_NUM: 4, JIHUA_NUM: 4, ZHONGBZ: 2, CHAIF_LID: '2'] + line2]]
    }

    List states() {
        // Each row comes back as HANGHAO:RENW_STATE, such as '1:C6', ordered by line, for tasks of
        // ZUOY_TYPE '3' only.
        jdbc.queryForList("select concat(HANGHAO, ':', RENW_STATE) from YW_XJZL where DANJ_NO = 'TCK1' and ZUOY_TYPE = '3' order by HANGHAO", String)
    }

    @Test
    void toteIsSentTakenBoxedAndChecked() {
        assert call('get_djno_fpdno?NO=TZ1').data == [DANJ_NO: 'TCK1', FENPD_NO: list]
        assert call('get_djno_fpdno?NO=TX').msg == '未找到单据号/分配单号'
        json(ROUTE + 'get_zzx_hd', [form: [NO: 'TZ1']], cookies)
        assert states() == ['1:C6', '2:C6'] && call('get_renwork').data*.FENPD_NO == [list]
        def info = call("get_nfh_info?ZHOUZX_NO=TZ1&FUHT_ID=TF1&FHYID=1&FUHT_NO=TF01").data
        assert info.is_dypx_flag && info.dj_sum_info.HANGS == 2
        def demand = "check_px_befor_sp?FHYID=1&FUHT_ID=TF1&DANJ_NO=TCK1&FENPD_NO=$list&ZHOUZX_NO=TZ1&SPBH=TN1"
        // Asking for TN1 is refused until printbq gives the checker a box label; after printing,
        // is_dypx_flag turns false.
        assert call(demand).msg == '复核员〖1〗未打印该拆分单拼箱标签，请打印'
        assert call("printbq?FENPD_NO=$list&DANJ_NO=TCK1").msg == '获取新拼箱1成功！'
        assert !call("get_nfh_info?ZHOUZX_NO=TZ1&FUHT_ID=TF1&FHYID=1&FUHT_NO=TF01&DANJ_NO=TCK1&FENPD_NO=$list").data.is_dypx_flag
        assert call(demand).success && call(demand).msg == '商品【TN1】已索取,请核对!'
        // With both parameters 'Y' the check stops on TSKU1 lacking a scanned code; setting the
        // second one to 'N' lets the same model pass and moves both lines to C8.
        jdbc.update("insert into JC_XTCS values ('LHNFHSYJM_FLG', '01', '', 'Y'), ('DACG_LANJIE_CONTROL_NFH', '01', '', 'Y')")
        assert parse(json(ROUTE + 'nfh_click', model(), cookies)).msg == 'IN_SM_YJM商品TSKU1未扫描药监码'
        jdbc.update("update JC_XTCS set CANSHU_VALUE = 'N' where CANSHU_ID = 'DACG_LANJIE_CONTROL_NFH'")
        def done = parse(json(ROUTE + 'nfh_click', model(), cookies))
        assert done.success && done.msg == '复核成功'
        assert states() == ['1:C8', '2:C8']
    }

    @Test
    void linesAreRefusedByQuantityInnerPackAndBox() {
        call("printbq?FENPD_NO=$list&DANJ_NO=TCK1")
        def save = { Map line2 -> parse(json(ROUTE + 'nfh_save', model(line2), cookies)).msg }
        // Quantity is checked before the multiple rule: 5 exceeds the plan of 4, 3 is within it
        // but not a multiple of ZHONGBZ 2, and 2 passes both.
        assert save(SHIJ_NUM: 5) == '第〖2〗行实际数量不能大于计划数量,请检查!'
        assert save(SHIJ_NUM: 3) == '第〖2〗行数据为不拆中包装商品,实际数量必须为中包装数的整数倍!'
        // Box '1' exists only because printbq ran first; '7' is well formed but outside this pick
        // list, while 'Z' is rejected as malformed.
        assert save(PINGX_NO: '7') == ' 拼箱号不属于该单据的分配单'
        assert save(PINGX_NO: 'Z') == '第〖2〗行拼箱号有误，请检查!'
        save(SHIJ_NUM: 2)
        assert jdbc.queryForObject("select SHIJ_NUM from YW_XJZL where DANJ_NO = 'TCK1' and HANGHAO = 2 and ZUOY_TYPE = '3'", Integer) == 2
    }

    @Test
    void supervisionCodesAreCheckedSavedAndDeleted() {
        def save = { List codes -> parse(json(ROUTE + 'save_yjm', [type: '1', SHANGP_ID: 'TSKU1', rows: codes.collect { [RUCKD_NO: 'TCK1', JIANG_CD: it, SHANGP_ID: 'TSKU1'] }], cookies)).msg }
        // Duplicates within one batch are reported with both row numbers, while saving 81234 in
        // two separate calls still leaves a single row.
        assert save(['81234', '81234']) == '第〖1〗行与第〖2〗行药监码重复，请检查'
        assert save(['71234']) == '第〖1〗行药监码首位数字不正确或是长度不正确，请检'
        save(['81234'])
        save(['81234'])
        assert call('get_sm_yjm?RUCKD_NO=TCK1').data*.JIANG_CD == ['81234']
        call('del_yjm?JIANG_CD=81234&RUCKD_NO=TCK1')
        assert call('get_sm_yjm?RUCKD_NO=TCK1').data.empty
    }

    @Test
    void lineIsSplitIntoANewBoxThatCanBeDeleted() {
        call("nfh_cf?FENPD_NO=$list&HANGHAO=2&SHIJ_NUM=1&FHYID=1")
        assert call("get_cfd_cf?FENPD_NO=$list&HANGHAO=2").data.collect { [it.JIHUA_NUM, it.PINGX_NO] } == [[3, null], [1, '1']]
        assert call("re_print?_type=1&FENPD_NO=$list&PINGX_NO=1").msg == '拼箱号删除成功'
        assert call("re_print?_type=1&FENPD_NO=$list&PINGX_NO=1").msg == '拼箱【1】为非法拼箱或已使用，不允许删除！'
    }
}
