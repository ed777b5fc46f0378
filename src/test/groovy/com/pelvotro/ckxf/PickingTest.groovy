/*
 * Drives the picking handlers over HTTP against a wave that each test seeds and dispatches first.
 * JUnit runs the inherited start() before this class's @BeforeEach, so the login cookies exist
 * when dispatchedWave() sends its dispatch GET. cleanup() removes the rows before and after each
 * test: rows keyed with a leading T, and the picker rows keyed '1'. Tests read the JSON data array
 * of each handler through the local call(String). They check the outcome through stock(), which
 * renders each T location as location:quantity/reserved.
 */
package com.pelvotro.ckxf

import com.pelvotro.WebTest
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** Picking a dispatched wave: piece and case pick lists, totes, supervision codes, sorting stations. */
class PickingTest extends WebTest {
    /**
     * Prefix for the picking handlers; call(String) appends 'Handler@method?query' to it.
     */
    static final String ROUTE = '/com/pelvotro/ckxf/'

    @Override
    void cleanup() {
        ['CK_KPD_HZ', 'CK_KPD_MX', 'YW_XJZL'].each { jdbc.update("delete from $it where DANJ_NO like 'T%'") }
        // Each entry is 'table where column', so the text becomes, for example, delete from
        // KC_SPKC where HUOW_ID like 'T%'.
        ["KC_SPKC where HUOW_ID", "JC_HUOW where HUOW_ID", "CK_BOCI where BOCI_NO", "CK_RZXX where BOCI_NO", "JG_CK where RUCKD_NO",
         "CK_FBT where FBT_NO", "CK_FBW where FBT_NO"].each { jdbc.update("delete from $it like 'T%'") }
        // Pick lists cannot be matched by a T prefix because their numbers come back from
        // P_Lhjh_Sq, so they are found by the picker ID '1' that dispatchedWave() seeds.
        jdbc.update("delete from CK_FENPD where JIANH_STAFF = '1'")
        jdbc.update("delete from JC_ZHIYDOC_JHY where ZHIY_ID = '1'")
    }

    @BeforeEach
    void dispatchedWave() {
        jdbc.update("insert into CK_KPD_HZ(DANJ_NO, YEZ_ID, BOCI_NO, HOUSE_ID) values ('TCK1', 'TO1', 'TB1', '01')")
        jdbc.update("insert into CK_KPD_MX(DANJ_NO, HANGHAO, SHANGP_ID, NUM, BAOZ_NUM) values ('TCK1', 1, 'TSKU1', 23, 10), ('TCK1', 2, 'TSKU2', 4, 10)")
        jdbc.update("insert into KC_SPKC(HUOW_ID, SHANGP_ID, LOT, HOUSE_ID, NUM) values ('TH1', 'TSKU1', 'L1', '01', 100), ('TH2', 'TSKU2', 'L1', '01', 50)")
        // Both locations lie in zone TQ1, which the tote binding below passes as quyu.
        jdbc.update("insert into JC_HUOW values ('TH1', 'TQ1', 'TK', 'X1', 'Y'), ('TH2', 'TQ1', 'TK', 'X1', 'Y')")
        // Picker '1' of warehouse 01; jhyID=1 in the handler queries refers to this row.
        jdbc.update("insert into JC_ZHIYDOC_JHY(ZHIY_ID, ZHIY_NAME, JIANHYJH_ORDER, ZHENGS_SIGN, HOUSE_ID) values ('1', '管理员', '8', '3', '01')")
        get('/Bcxf@p_bcxf?BOCI_NO=TB1', cookies)
    }

    /**
     * These handlers are read by GET with the login cookies instead of the JSON POST of
     * WebTest.call.
     */
    Map call(String handler) {
        parse(get(ROUTE + handler, cookies))
    }

    /**
     * Each T stock row as HUOW_ID:NUM/YUZ_NUM, with decimals floored and the rows sorted; for
     * example 'TH1:97/20' after 3 of 100 are taken and 20 stay reserved.
     */
    List stock() {
        jdbc.queryForList("select concat(HUOW_ID, ':', floor(NUM), '/', floor(YUZ_NUM)) from KC_SPKC where HUOW_ID like 'T%' order by 1", String)
    }

    @Test
    void pieceListIsObtainedPackedAndConfirmed() {
        def obtained = call('Lhjh@P_Lhjh_Sq?jhyID=1&yzID=1').data
        def no = obtained[0]
        // Asking again returns the same list number with flag 'N', so a picker with an unfinished
        // list gets that list back.
        assert obtained[1..2] == ['Y', '2'] && call('Lhjh@P_Lhjh_Sq?jhyID=1&yzID=1').data == [no, 'N', '2']
        assert call("Lhjh@P_Lhjh_Glrq?zzxbh=TZ1&ov_fpdh=$no&jhyID=1&quyu=TQ1").data == ['N', no, '1']
        assert call("Lhjh@P_Get_Lhjh_Rwmx_Cx?jhyID=1&ov_fpdh=$no").data.collect { [it.HANGHAO, it.NUM, it.ZHOUZX_NO] } == [[1, 3, 'TZ1'], [2, 4, 'TZ1']]
        jdbc.update("update YW_XJZL set SHIJ_NUM = 2 where FENPD_NO = ? and HANGHAO = 2", no)
        // Confirming as picker 2 is refused because the list was handed to picker 1.
        assert call("Lhjh@P_Lhjh_Cpqr?ov_fpdh=$no&jhyID=2&yzID=1").msg == ' 分配单不存在、不属于本人或已确认'
        assert call("Lhjh@P_Lhjh_Cpqr?ov_fpdh=$no&jhyID=1&yzID=1").data == ['1', '']
        // TH1 loses its 3 pieces (100 to 97) and keeps the 20 reserved for cases. TH2 loses only
        // the 2 actually picked, leaving 48 with nothing reserved.
        assert stock() == ['TH1:97/20', 'TH2:48/0']
    }

    @Test
    void pieceLinesOnOneStockRowAreAllTaken() {
        // A second wave, TB2, asks 3 more of TSKU2 from the same stock row TH2.
        jdbc.update("insert into CK_KPD_HZ(DANJ_NO, YEZ_ID, BOCI_NO, HOUSE_ID) values ('TCK2', 'TO1', 'TB2', '01')")
        jdbc.update("insert into CK_KPD_MX(DANJ_NO, HANGHAO, SHANGP_ID, NUM, BAOZ_NUM) values ('TCK2', 1, 'TSKU2', 3, 10)")
        get('/Bcxf@p_bcxf?BOCI_NO=TB2', cookies)
        def no = call('Lhjh@P_Lhjh_Sq?jhyID=1&yzID=1').data[0]
        call("Lhjh@P_Lhjh_Cpqr?ov_fpdh=$no&jhyID=1&yzID=1")
        // TH2 at 43 is 50 - 4 - 3. One confirmation took the lines of both waves on that row.
        assert stock() == ['TH1:97/20', 'TH2:43/0']
    }

    @Test
    void pickerAndUnlockingStaffAreChecked() {
        assert call('Lhjh@tb_gh_change?gh=nobody').msg == '此工号不存在!'
        // The same job number passes on Lhjh but is refused on Zjjh, so the role checked depends
        // on the handler class.
        assert call('Zjjh@tb_gh_change?gh=admin').msg == '此工号不具备【整件拣货员】权限！'
        assert call('Lhjh@tb_gh_change?gh=admin').data*.ZHIY_ID == ['1']
        assert call('Zjjh@p_nfh_Get_js?zhiy_no=admin&pwd=bad').msg == '帐号或密码错误，请检查！'
        // The password is checked for the given job number; the correct one returns js_flag true
        // and the staff seeded as picker 1.
        assert call('Lhjh@p_nfh_Get_js?zhiy_no=admin&pwd=admin123').data == [js_flag: true, ZHIY_ID: '1', ZHIY_NAME: '管理员']
    }

    @Test
    void caseListWithCodesCannotBeUndoneAndIsConfirmed() {
        def no = call('Zjjh@P_Zjjh_Sq?jhyID=1&yzID=1').data[0]
        json(ROUTE + 'Zjjh@P_Zjjh_Slxg_Qr', [data: [[DANJ_NO: 'TCK1', HANGHAO: 1, SHIJ_NUM: 20, ZUIJJH_FLG: 'N']]], cookies)
        // The undo check passes while no supervision code has been scanned.
        assert call('Zjjh@P_Zjjh_Jgmjy?ov_fpdh=' + no).success
        def save = { String code -> json(ROUTE + 'Zjjh@P_Get_Zjjh_Smjgm_Save', [ruckd: 'TCK1', spid: 'TSKU1', name: '管理员',
                rows: [[RUCKD_NO: 'TCK1', JIANG_CD: code, SHANGP_ID: 'TSKU1', FENPD_NO: no]]], cookies) }
        save('TJ1')
        save('TJ2')
        // Only TJ2 remains after TJ1 and then TJ2 are saved, so each save replaces the earlier
        // codes of that document and SKU.
        assert call('Zjjh@P_Get_Zjjh_Smyjm_Mx_Cx?ruckd=TCK1&spid=TSKU1').data*.JIANG_CD == ['TJ2']
        assert call('Zjjh@P_Zjjh_Jgmjy?ov_fpdh=' + no).msg == ' 分配单已扫描药监码，不能撤销'
        assert call("Zjjh@P_Zjjh_Cpqr?ov_fpdh=$no&jhyID=1&yzID=1").data == ['0', '']
        // TH1 drops by the 20 picked in cases. The 3 pieces of the 23 stay reserved.
        assert stock()[0] == 'TH1:80/3'
    }

    @Test
    void sortingStationIsBoundPrintedConfirmedAndDifferencesAccepted() {
        jdbc.update("insert into CK_FBT values ('TT1', '01', null)")
        // Position W1 of station TT1 holds document TCK1 of wave TB1.
        jdbc.update("insert into CK_FBW(FBT_NO, JXW_NO, HOUSE_ID, BOCI_NO, DANJ_NO) values ('TT1', 'W1', '01', 'TB1', 'TCK1')")
        assert call('Fbdjcl@P_Fbdjcl_BindGH?zhiy_no=admin&txt_fbt=TX').msg == '分播台【TX】不存在'
        call('Fbdjcl@P_Fbdjcl_BindGH?zhiy_no=admin&txt_fbt=TT1')
        // After binding, admin's info lists station TT1.
        assert call('Fbdjcl@p_Get_gh_info?zhiy_no=admin').data*.FBT_NO == ['TT1']
        // Printing is refused when the position is not in the given wave.
        assert call('Fbdjcl@P_Fbdjcl_PrintManx?zhiy_no=admin&at_bono=TB9&fbt_no=TT1&JXW_NO=W1').msg == '分播位【W1】不属于波次【TB9】'
        def confirm = 'Fbdjcl@P_Fbdjcl_Confirm?zhiy_no=admin&at_bono=TB1&JXW_FPDH=-&fbt_no=TT1&JXW_NO=W1&jhsl=7&jxs=1'
        // The first confirm succeeds and finishes W1, and the repeat is refused, so a position is
        // confirmed once.
        assert call(confirm).success && call(confirm).msg == '分播位【W1】不存在或已完成'
        assert call('Fbdjcl@P_Get_RenW_mx?DANJ_NO=TCK1').data*.HANGHAO == [1, 2]
        json(ROUTE + 'Fbdjcl@P_Fbdjcl_Cyqr', [rows: [[GH: '1', DANJ_NO: 'TCK1', HANGHAO: 2, HOUSE_ID: '01', FBT_NO: 'TT1']]], cookies)
        assert call('Fbdjcl@P_Get_RenW_mx?DANJ_NO=TCK1').data*.HANGHAO == [1]
    }
}
