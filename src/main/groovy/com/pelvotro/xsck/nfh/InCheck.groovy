/*
 * Handles a warehouse workflow driven mostly by stored procedures in PKG_CK_INNER_WORK_EQUIPMENT:
 * static handlers take a request params map or an InCheckModel, scope most lookups to the
 * warehouse id read from the COOKIE_WH_ID cookie, and wrap results in Model success or fail
 * replies. The main confirm path is nfh_click, then nfh_click_2, then nfh_click_3. Each step
 * either returns a success whose message is a code such as IN_SM_YJM or IN_SFSZJ, or passes on to
 * the next step. Row validation in px_check and p_update throws RuntimeException, while lookup
 * misses usually return Model.newFail instead. Several handlers get a box number back from a
 * procedure and pass it to pf_print, which can throw and abort the handler after the procedure has
 * already run.
 */
package com.pelvotro.xsck.nfh

import com.pelvotro.Consts
import com.pelvotro.WmsConfig
import com.torrorex.galaxis.Conv
import com.torrorex.galaxis.StringUtils
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.jdbc.DaoOutParameter
import com.torrorex.galaxis.groovy.jdbc.utils.DbValueUtils
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

import java.sql.Types

import org.springframework.beans.factory.annotation.Autowired

@SuppressWarnings('ALL')
class InCheck {

     /**
      * Writes the warehouse id and the configured action parameter (as SHEB_FLG) into the caller's
      * params map, so the map is changed in place before the query runs; wmsConfig arrives as an
      * argument supplied by the caller.
      */
     static get_renwork(params, @Autowired WmsConfig wmsConfig) {
         def Is_Caid_Para = wmsConfig.getActionParam()
         def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
         params.HOUSE_ID = HOUSE_ID
         params.SHEB_FLG = Is_Caid_Para
         def list = Dao.selectListAny('InCheck.get_renwork', params)
         return Model.newSuccess(list)
    }

    /**
     * Passes params through unchanged, with no warehouse id added, so any scoping depends on what
     * the caller sent.
     */
    static get_renwork_cfd_sum(params) {
        def list = Dao.selectListAny('InCheck.get_renwork_cfd_sum', params)
        return Model.newSuccess(list)
    }

    static get_renwork_sq_sum(params) {
        def list = Dao.selectListAny('InCheck.get_renwork_sq_sum', params)
        return Model.newSuccess(list)
    }

    /**
     * Same summary query family as get_renwork_cfd_sum, but this variant adds the cookie warehouse
     * id to params first.
     */
    static get_renwork_cfd_sum_fht(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('InCheck.get_renwork_cfd_sum_fht', params)
        return Model.newSuccess(list)
    }

    static get_renwork_sq_sum_fht(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('InCheck.get_renwork_sq_sum_fht', params)
        return Model.newSuccess(list)
    }

    /**
     * Checks in two stages so the client can tell the cases apart: the first fail means the staff
     * number is unknown, the second means it exists but get_gongh_qx returned nothing. On success
     * only the first permission row is returned.
     */
    static get_gongh_info(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('InCheck.get_gongh', params)
        if (list.size() == 0) {
            return   Model.newFail("工号不存在，请检查")
        }
        def list_qx = Dao.selectListAny('InCheck.get_gongh_qx', params)
         if (list_qx.size() == 0) {
            return   Model.newFail("工号" + params.SHEBDL_NAME + "不具有内复核的权限，请检查")
         }
        return Model.newSuccess(list_qx.get(0))
    }

    static get_fht(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('InCheck.get_fht', params)
        return Model.newSuccess(list)
    }

    /**
     * Tries get_fpdno first and falls back to get_djno only when it returns no rows. Either way
     * only the first row is used, reduced to a map with just DANJ_NO and FENPD_NO.
     */
    static get_djno_fpdno(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('InCheck.get_fpdno', params)
        if (list.size() > 0) {
            def data = list.get(0)
            return Model.newSuccess(['DANJ_NO': data.DANJ_NO, 'FENPD_NO': data.FENPD_NO])
        }
        def list2 = Dao.selectListAny('InCheck.get_djno', params)
        if (list2.size() == 0) {
            return Model.newFail("未找到单据号/分配单号")
        }
        def data = list2.get(0)
        return Model.newSuccess(['DANJ_NO': data.DANJ_NO, 'FENPD_NO': data.FENPD_NO])
    }

    /**
     * P_OBTAIN fills three out parameters. A truthy is_zjjh (not null and not empty, by Groovy
     * truth) is treated as an error text and returned as a fail before anything else. A returned
     * box number is sent to pf_print before the sums are loaded, so a print lookup failure throws
     * and no sums are returned. is_dypx_flag is true only for exactly "Y"; for example, "N" or
     * null gives false.
     */
    static get_nfh_info(params, @Autowired WmsConfig wmsConfig) {
        def Is_Caid_Para = wmsConfig.getActionParam()
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        DaoOutParameter pxh = new DaoOutParameter(Types.VARCHAR, String.class)
        DaoOutParameter is_zjjh = new DaoOutParameter(Types.VARCHAR, String.class)
        DaoOutParameter is_dypx = new DaoOutParameter(Types.VARCHAR, String.class)
        Dao.call("PKG_CK_INNER_WORK_EQUIPMENT.P_OBTAIN", [params.ZHOUZX_NO, params.FUHT_ID, params.FHYID, pxh, is_zjjh, is_dypx, HOUSE_ID])
        if (is_zjjh.getValue()) {
            return Model.newFail(is_zjjh.getValue())
        }
        if (pxh.getValue()) {
            InCheck.pf_print(params, pxh.getValue())
        }
        def dj_sum_info = Dao.selectOneAny('InCheck.nfh_dj_sum', ['FUHT_NO': params.FUHT_NO, 'ZHOUZX_NO': params.ZHOUZX_NO, 'HOUSE_ID': HOUSE_ID])
        def zzx_sum_info = Dao.selectOneAny('InCheck.get_nfh_zzx_sum_info', ['FUHT_NO': params.FUHT_NO, 'SHEB_FLG':Is_Caid_Para])
        def is_dypx_flag = false
        if (is_dypx.getValue() && "Y".equals(is_dypx.getValue())) {
            is_dypx_flag = true
        }
        return Model.newSuccess(['dj_sum_info': dj_sum_info, 'zzx_sum_info': zzx_sum_info, 'is_dypx_flag': is_dypx_flag])
    }

    /**
     * The task state is fixed to C6 here, so callers cannot ask for other states.
     */
    static get_nfh_fpd(params) {
        def fpd_info = Dao.selectListAny('InCheck.get_nfh_fpd', ['RENW_STATE': 'C6', 'FENPD_NO': params.FENPD_NO])
        return Model.newSuccess(fpd_info)
    }

    /**
     * Fixed to state C7 and keyed by ZHOUZX_NO plus the cookie warehouse id.
     */
    static get_nfh_spmxinfo(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def spmxinfo = Dao.selectListAny('InCheck.get_nfh_spmxinfo', ['RENW_STATE': 'C7', 'ZHOUZX_NO': params.ZHOUZX_NO, 'HOUSE_ID': HOUSE_ID])
        return Model.newSuccess(spmxinfo)
    }

    /**
     * The FENPD_NO request value is sent under the ZHOUZX_NO key, so the query matches it against
     * whatever that key is bound to.
     */
    static get_nfh_spmx(params) {
           def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
         def spmx = Dao.selectListAny('InCheck.get_nfh_spmx', ['ZHOUZX_NO': params.FENPD_NO, 'SHANGP_ID': params.SHANGP_ID, 'HANGHAO': params.HANGHAO, 'HOUSE_ID': HOUSE_ID])
         return Model.newSuccess(spmx)
    }

    /**
     * Runs two procedures in order. P_GETMAXPXH yields the current box number and its serial, and
     * a value of "0" stops with a fail asking for the label to be printed. P_ITEM_DEMAND then
     * resolves the item id and row number for SPBH. If the item is flagged "Y" it fails; otherwise
     * updatepx writes the box number using the row number returned by the procedure, not
     * params.HANGHAO, and the save result is returned.
     */
    static check_px_befor_sp(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def rz = 0
        DaoOutParameter print_px = new DaoOutParameter(Types.VARCHAR, String.class)
        DaoOutParameter lius = new DaoOutParameter(Types.VARCHAR, String.class)
        //第一步先拿拼箱号 用来更新至循环架信息
        Dao.call("PKG_CK_INNER_WORK_EQUIPMENT.P_GETMAXPXH", [params.FHYID, params.FUHT_ID, params.DANJ_NO, params.FENPD_NO, print_px, lius])
            if ("0".equals(print_px.getValue())) {
                return Model.newFail("复核员〖" + params.FHYID + "〗未打印该拆分单拼箱标签，请打印")
            }

            DaoOutParameter spid = new DaoOutParameter(Types.VARCHAR, String.class)
            DaoOutParameter is_sqflg = new DaoOutParameter(Types.VARCHAR, String.class)
            DaoOutParameter is_dypx = new DaoOutParameter(Types.VARCHAR, String.class)
            DaoOutParameter is_hanghao = new DaoOutParameter(Types.VARCHAR, String.class)
            Dao.call("PKG_CK_INNER_WORK_EQUIPMENT.P_ITEM_DEMAND", [params.ZHOUZX_NO, params.SPBH, spid, is_sqflg, is_dypx, is_hanghao, HOUSE_ID,params.HANGHAO])
            if ("Y".equals(is_sqflg.getValue())) {
                return Model.newFail("商品【" + params.SPBH + "】已索取,请核对!")
            }
            else {
                //第二步更新循环架信息中的 拼箱号（变更时）
                rz = Dao.save('InCheck.updatepx', ['PXH': print_px.getValue(), 'LIUS': lius.getValue(), 'ZHOUZX_NO': params.ZHOUZX_NO, "SPID": spid.getValue(), 'HANGHAO': is_hanghao.getValue(), 'HOUSE_ID': HOUSE_ID])
            }
        return Model.newSuccess(rz)
    }

    /**
     * Adds the cookie warehouse id to params in place before the list query.
     */
    static get_renwork_zjjh(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('InCheck.get_renwork_zjjh', params)
        return Model.newSuccess(list)
    }

    /**
     * Reads the LHNFHSYJM_FLG system parameter, defaulting to "N" when no row exists. p_update
     * validates and saves every detail row before P_DACG_CK_LH_CHECK runs, so an invalid row
     * throws before the check procedure and later steps. When the flag is not "Y", the reply is a
     * plain success and the later confirm steps are not reached in this call.
     */
    static def nfh_click(InCheckModel model) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def LHNFHSYJM_FLG_DATA = Dao.selectListAny('RkkpTqsj.getSysCS', ['HOUSE_ID': HOUSE_ID, 'CANS_NO': 'LHNFHSYJM_FLG'])
        def LHNFHSYJM_FLG = LHNFHSYJM_FLG_DATA.size() > 0 ? LHNFHSYJM_FLG_DATA.get(0).CANSZ : "N"
        InCheck.p_update(model)
        DaoOutParameter ovmsg = new DaoOutParameter(Types.VARCHAR, String.class)
        Dao.call("PKG_DACG_CHECK.P_DACG_CK_LH_CHECK", [model.FENPD_NO, ovmsg])
        if ("Y".equals(LHNFHSYJM_FLG)) {
            def LS_NFH_CTRL_DATA = Dao.selectListAny('RkkpTqsj.getSysCS', ['HOUSE_ID': HOUSE_ID, 'CANS_NO': 'DACG_LANJIE_CONTROL_NFH'])
            def LS_NFH_CTRL = LS_NFH_CTRL_DATA.size() > 0 ? LS_NFH_CTRL_DATA.get(0).CANSZ : "N"
            // anything but 'N' blocks the check when the procedure reports a message
            if (ovmsg.getValue() && !'N'.equals(LS_NFH_CTRL)) {
                // The procedure's message is appended directly after the IN_SM_YJM prefix, and the
                // confirm steps do not run in this call.
                return Model.newSuccess([]).setMsg("IN_SM_YJM" + ovmsg.getValue())
            }
            // DACG_LANJIE_CONTROL_NFH also defaults to "N", so with no parameter row a reported
            // message never blocks and the flow continues.
            return InCheck.nfh_click_2(model)
        }
        return Model.newSuccess([])
    }

    /**
     * px_check runs first and throws on any bad box number. The scan stops at the first row whose
     * YPDL is "11" and returns the IN_SFSZJ code instead of confirming. Only when no row matches
     * does nfh_click_3 run.
     */
    static def nfh_click_2(InCheckModel model) {
        def spmx = model.spmx
        InCheck.px_check(model)
        def sfszj = false
        for (def mx : spmx) {
            if (mx.YPDL != null && "11".equals(mx.YPDL)) {
                sfszj = true
                break
            }
        }
        if (sfszj) {
            return Model.newSuccess([]).setMsg("IN_SFSZJ")
        }
        return InCheck.nfh_click_3(model)
    }

    /**
     * P_CONFIRM reports through ovstr, and only the exact value "!" yields a success with no
     * message. Any other value, including null, produces the success text, with the procedure's
     * text appended when it is not null.
     */
    static def nfh_click_3(InCheckModel model) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        DaoOutParameter ovstr = new DaoOutParameter(Types.VARCHAR, String.class)
        Dao.call("PKG_CK_INNER_WORK_EQUIPMENT.P_CONFIRM", [model.ZHOUZX_NO, model.FHYID, ovstr, HOUSE_ID])
        if (!"!".equals(ovstr.getValue())) {
            return Model.newSuccess([]).setMsg(ovstr.getValue() == null ? "复核成功" : "复核成功" + ovstr.getValue())
        }
        return Model.newSuccess([])
    }

    /**
     * Validation and saving without the check and confirm procedures. px_check runs before
     * p_update, so P_CHECK has been called for the rows before any detail row is saved.
     */
    static def nfh_save(InCheckModel model) {

        InCheck.px_check(model)
        InCheck.p_update(model)
        return Model.newSuccess([])
    }

    /**
     * Each row needs a non-empty PINGX_NO that is not "Z" in either case and converts to an
     * integer above zero. For example, "12" passes and "0" throws. The row counter is 1-based for
     * the message. P_CHECK is called right after each row's own check, so an exception on row 3
     * comes after P_CHECK has already run for rows 1 and 2.
     */
    static def px_check(InCheckModel model) {
        def spmx = model.spmx
        def i = 1
        for (def mx : spmx) {
            if ((!mx.PINGX_NO || mx.PINGX_NO.toUpperCase().equals("Z") || Conv.asInteger(mx.PINGX_NO) <=0)) {
                throw new RuntimeException("第〖${i}〗行拼箱号有误，请检查!")
            }
            Dao.call("PKG_CK_INNER_WORK_EQUIPMENT.P_CHECK", [mx.DANJ_NO, mx.PINGX_NO, model.FUHT_ID, model.FHYID])
            i += 1
        }
        return null
    }


    /**
     * Applies the checks and the update_spmx save row by row, so a failure on a later row comes
     * after earlier rows' saves have been issued. The checks, in order: ZHONGBZ must be at least
     * 1. A non-zero SHIJ_NUM is rejected when KUC_STATE is '2' or '4'. SHIJ_NUM may not exceed
     * JIHUA_NUM.
     */
    static def p_update(InCheckModel model) {

        def spmx = model.spmx
        def i = 1
        for (def mx : spmx) {

            if (mx.ZHONGBZ < 1) {
                throw new RuntimeException("商品〖${mx.SHANGP_NO}〗中包装数量小于1,请维护!")
            }
            if (mx.SHIJ_NUM != 0 && (mx.KUC_STATE.equals('2') || mx.KUC_STATE.equals('4'))) {
                throw new RuntimeException("第〖${i}〗行商品数量不为0且库存状态为非合格，需做回库处理，请检查!")
            }
            if (mx.JIHUA_NUM < mx.SHIJ_NUM) {
                throw new RuntimeException("第〖${i}〗行实际数量不能大于计划数量,请检查!")
            }

            // Applies only when CHAIF_LID is '2' and the planned quantity is itself a multiple of
            // ZHONGBZ. With ZHONGBZ 10, JIHUA_NUM 20 and SHIJ_NUM 15, 15 % 10 = 5, so the row
            // throws. With JIHUA_NUM 25, no multiple is required.
            if (mx.CHAIF_LID.equals('2') && (mx.SHIJ_NUM % mx.ZHONGBZ != 0) && (mx.JIHUA_NUM % mx.ZHONGBZ == 0)) {
                throw new RuntimeException("第〖${i}〗行数据为不拆中包装商品,实际数量必须为中包装数的整数倍!")
            }
            // Every CHAIF_LID except '4' requires a whole quantity: 2.5 % 1 = 0.5 throws, while 3
            // % 1 = 0 passes. This message names the row by HANGHAO rather than by the loop
            // counter.
            if (!mx.CHAIF_LID.equals('4') && (mx.SHIJ_NUM % 1 != 0)) {
                throw new RuntimeException("第〖${mx.HANGHAO}〗行该商品拆分粒度是不可以小数，件数或零散数不可以输入小数，请检查!")
            }
            Dao.save('InCheck.update_spmx', ['DANJ_NO': mx.DANJ_NO, 'HANGHAO': mx.HANGHAO, 'PINGX_NO': mx.PINGX_NO, 'SHIJ_NUM': mx.SHIJ_NUM, 'ZUIJJH_FLG': mx.ZUIJJH_FLG])
            i += 1
        }
        return null
    }

    static get_yewtype(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('InCheck.get_yewtype', params)
        return Model.newSuccess(list)
    }

    /**
     * In "SB" mode the distribution number comes from get_print_fengpd, and only the first row is
     * used. In any other mode ZHOUZX_NO is used as that key directly.
     */
    static print_px_check(params, @Autowired WmsConfig wmsConfig) {
        def Is_Caid_Para = wmsConfig.getActionParam()
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def ls_fpd = ""
        if ("SB".equals(Is_Caid_Para)) {
            def fengpd_info = Dao.selectListAny('InCheck.get_print_fengpd', params)
            if (fengpd_info.size() > 0) {
                ls_fpd = fengpd_info.get(0).FENPD_NO
            }
        }
        else {
            ls_fpd = params.ZHOUZX_NO
        }
        def print_px_count = Dao.selectOneAny('InCheck.get_print_px_count', ["FENPD_NO": ls_fpd]).CON1
        def print_sp_count = Dao.selectOneAny('InCheck.get_print_sp_count', ["FENPD_NO": ls_fpd]).CON1
        // Printed boxes may not reach the item count. With 3 printed and 3 items this throws,
        // while 2 printed lets the check continue.
        if (Conv.asInteger(print_px_count) >= Conv.asInteger(print_sp_count)) {
            throw new RuntimeException("该分配单最多只能打印〖${print_sp_count}〗个拼箱！")
        }

        def no_print_biaohao = Dao.selectListAny('InCheck.get_no_print_biaohao', ["FENPD_NO": ls_fpd])

        def WSYPXLJ_DATA = Dao.selectListAny('RkkpTqsj.getSysCS', ['HOUSE_ID': HOUSE_ID, 'CANS_NO': 'WSYPXLJ'])
        def WSYPXLJ_FLG = WSYPXLJ_DATA.size()>0 ? WSYPXLJ_DATA.get(0).CANSZ :"N"
        // An unused printed label blocks the check only when WSYPXLJ is "Y" (default "N"), and the
        // error names the first such label's BIANHAO.
        if (no_print_biaohao.size() > 0 && "Y".equals(WSYPXLJ_FLG)) {
            def ls_pxh = no_print_biaohao.get(0).BIANHAO
            throw new RuntimeException("拼箱〖${ls_pxh}〗打印未使用！")
        }
        return Model.newSuccess([])
    }

    /**
     * P_PRINTPX may return a new box number. Only when it is non-null does pf_print run, with its
     * possible exception, and the success message includes the number.
     */
    static printbq(params) {
        DaoOutParameter ov_pxno = new DaoOutParameter(Types.VARCHAR, String.class)
        Dao.call("PKG_RAP_PRINT.P_PRINTPX", [params.FENPD_NO, '', ov_pxno])

        if (ov_pxno.getValue() != null) {
            InCheck.pf_print(params, ov_pxno.getValue())
            return Model.newSuccess([]).setMsg("获取新拼箱" + ov_pxno.getValue() + "成功！")
        }
        return Model.newSuccess([])
    }

    /**
     * Returns null on every path, so callers depend only on the exception thrown when get_daytmflg
     * finds no row. That message names pxh so the operator can reprint that box. FENJJ_FLG
     * defaults to "N" when the area has no row.
     */
    static pf_print(params, pxh) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def daytmflgData = Dao.selectOneAny('InCheck.get_daytmflg', ['DANJ_NO': params.DANJ_NO, 'FENPD_NO': params.FENPD_NO, 'HOUSE_ID': HOUSE_ID])
        if (!daytmflgData) {
            throw new RuntimeException("打印标签失败,请在界面重打拼箱号〖${pxh}〗")
        }

        def fenjj_flg_data = Dao.selectListAny('InCheck.get_fenjj_flg', ['QUYU_NO': daytmflgData.QUYU_NO, 'HOUSE_ID': HOUSE_ID])
        def fenjj_flg = fenjj_flg_data.size() > 0 ? fenjj_flg_data.get(0).FENJJ_FLG : "N"
        if ("Y".equals(fenjj_flg)) {
            return null
        }

        return null
    }

    /**
     * Dispatches on the _type string. "0" and "3" answer with a print-success message, "1" deletes
     * a box, and any other value gives a plain success.
     */
    static re_print(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        String type = params._type
        if ("0".equals(type)) {


            def str_dymb = '080016'
            def qybh = Dao.selectOneAny('InCheck.get_qybh', params)
            if (qybh) {
                // FENJJ_FLG defaults to "N" when no row exists, so a missing row selects the
                // 080046 branch.
                def fenjj_flg_data = Dao.selectListAny('InCheck.get_fenjj_flg', ['QUYU_NO': qybh.QUYU_NO, 'HOUSE_ID': HOUSE_ID])   //分拣机标识
                def fenjj_flg = fenjj_flg_data.size() > 0 ? fenjj_flg_data.get(0).FENJJ_FLG : "N"

                if (!"Y".equals(fenjj_flg)) {
                    str_dymb = '080046'
                }
            }

            return Model.newSuccess([]).setMsg("打印成功")
        }
        if ("1".equals(type)) {
            //删除拼箱
            def dj_no_list = Dao.selectListAny('InCheck.get_dj_no', params)
            // A missing row and a blank DANJ_NO give the same fail, and P_DELETE_TM is reached
            // only with a non-blank document number.
            if (dj_no_list.size() == 0) {
                return Model.newFail("拼箱【" + params.PINGX_NO + "】为非法拼箱或已使用，不允许删除！")
            }
            def dj_no = dj_no_list.get(0).DANJ_NO
            if (StringUtils.isBlank(dj_no)) {
                return Model.newFail("拼箱【" + params.PINGX_NO + "】为非法拼箱或已使用，不允许删除！")
            }
            Dao.call('PKG_CK_INNER_WORK_EQUIPMENT.P_DELETE_TM', [dj_no, params.PINGX_NO])
            return Model.newSuccess([]).setMsg("拼箱号删除成功")
        }
        if ("3".equals(type)) {

            return Model.newSuccess([]).setMsg("打印成功")
        }


        return Model.newSuccess([])
    }

    /**
     * Returns the raw list, not a Model, unlike the other handlers.
     */
    static get_yewdj_info(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('InCheck.get_yewdj_info', params)
        return list
    }

    /**
     * Only the lookup in pf_print runs, so the reply is success unless that lookup throws.
     */
    static print_bd(params) {
        InCheck.pf_print(params, params.PINGX_NO)

        return Model.newSuccess([])
    }

    static print_bd_mx(params) {
        return Model.newSuccess([])
    }

    static get_sm_yjm(params) {
        def list = Dao.selectListAny('InCheck.get_sm_yjm', params)
        return Model.newSuccess(list)
    }

    /**
     * P_DELYJM is called with the code and document number as given, and nothing it reports is
     * read back.
     */
    static del_yjm(params) {
        Dao.call('PKG_CK_INNER_WORK_EQUIPMENT.P_DELYJM', [params.JIANG_CD, params.RUCKD_NO])
        return Model.newSuccess([])
    }

    /**
     * type "1" takes the expected first character and length from JGM_START and JGM_LENGTH, and
     * any other type takes them from FCM_START and FCM_LENGTH. Only the first get_jgm_info row is
     * used. All rows are validated before any insert, so one bad or repeated code rejects the
     * whole batch with nothing written.
     */
    static save_yjm(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def type = params.type
        def rows = params.rows
        def jgm_info_list = Dao.selectListAny('InCheck.get_jgm_info', params)
        def jgm_start = ""
        def jgm_length = ""
        if (jgm_info_list.size() > 0) {
            def jgm_info = jgm_info_list.get(0)
            if (jgm_info) {
                if ("1".equals(type)) {
                    jgm_start = Conv.asString(jgm_info.JGM_START)
                    jgm_length = Conv.asString(jgm_info.JGM_LENGTH)
                }
                else {
                    jgm_start = Conv.asString(jgm_info.FCM_START)
                    jgm_length = Conv.asString(jgm_info.FCM_LENGTH)
                }
            }
        }

        def i = 1
        for (def r : rows) {
            def yjm = Conv.asString(r.JIANG_CD)
            def type_title = ""
            if ("1".equals(type)) {
                type_title = "药监码"
            }
            else {
                type_title = "防窜码"
            }
            if (StringUtils.isBlank(yjm)) {
                return Model.newFail("第〖${i}〗行输入的" + type_title + "为空，请检查")
            }

            // A code passes only when its first character equals the configured start and its
            // length equals the configured length. For example, with start "8" and length 20, a
            // 20-character code beginning with "8" passes and a 19-character one fails.
            if (!yjm.substring(0, 1).equals(jgm_start) || yjm.length() != Conv.asInteger(jgm_length)) {
                return Model.newFail("第〖${i}〗行" + type_title + "首位数字不正确或是长度不正确，请检")
            }

            def j = 1
            // Compares every row against every other row by position. With codes A, B, A, row 1
            // matches row 3 and the batch is rejected with both row numbers.
            for (def r2 : rows) {
                def yjm_2 = Conv.asString(r2.JIANG_CD)
                if (i != j && yjm.equals(yjm_2)) {
                    return Model.newFail("第〖${i}〗行与第〖${j}〗行" + type_title + "重复，请检查")
                }
                j += 1
            }
            i += 1
        }

        // Rows that get_jg_ck already counts are skipped, so resubmitting the same codes does not
        // insert them again. Only the new rows are written, with the cookie warehouse id.
        for (def r : rows) {
            def jg_ck_count = Dao.selectOneAny('InCheck.get_jg_ck', r)
            if (jg_ck_count.CON1 > 0) {
                continue
            }
            Dao.insertAny('JG_CK', ['RUCKD_NO': r.RUCKD_NO, 'JIANG_CD': r.JIANG_CD, 'CAOZ_STAFF': r.CAOZ_STAFF, 'OPER_DATE': DbValueUtils.toTimestamp(r.OPER_DATE),
                                    'DANW_ID': r.DANW_ID, 'SHANGC_FLG': r.SHANGC_FLG, 'JIANG_TYPE': r.JIANG_TYPE, 'SHANGP_ID': r.SHANGP_ID, 'FENPD_NO': r.FENPD_NO, 'HOUSE_ID': HOUSE_ID])

        }
        return Model.newSuccess([])
    }

    static get_sp_zl(params) {
        def data = Dao.selectOneAny('InCheck.get_sp_zl', params)
        return Model.newSuccess(data)
    }

    static get_pdcylr_spbh(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // The page and limit values are replaced in params by a PageDb object, so the query
        // receives the paging object. The same object is then handed to Model.newSuccess together
        // with the rows.
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        params.HOUSE_ID = HOUSE_ID
        def data = Dao.selectListAny('InCheck.get_pdcylr_spbh', params)
        return Model.newSuccess(pageDb, data)
    }

    static update_spzl(params) {
        def form = params.form
        // Updates both barcodes for every JC_SPZL row matching SHANGP_ID and returns the update
        // result as is.
        def rz = Dao.updateAny('JC_SPZL', ['XIAOBZ_BARCODE': form.XIAOBZ_BARCODE, 'ZHONGBZ_BARCODE': form.ZHONGBZ_BARCODE], ['SHANGP_ID': form.SHANGP_ID])
        return Model.newSuccess(rz)
    }

    static get_cfd_cf(params) {
        def list = Dao.selectListAny('InCheck.get_cfd_cf', params)
        return Model.newSuccess(list)
    }

    static get_staff(params) {
        def data = Dao.selectOneAny('InCheck.get_staff', params)
        return Model.newSuccess(data)
    }

    /**
     * The two out parameters from P_XJZL_SPLIT are not read, so the reply is always the fixed
     * split-success message unless the call throws.
     */
    static nfh_cf(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        DaoOutParameter OV_PINGX_NO = new DaoOutParameter(Types.VARCHAR, String.class)
        DaoOutParameter OV_LIUSH_BARCODE = new DaoOutParameter(Types.VARCHAR, String.class)
        Dao.call("PKG_CK_INNER_WORK_EQUIPMENT.P_XJZL_SPLIT", [params.FENPD_NO, params.HANGHAO, params.SHIJ_NUM, params.FHYID, HOUSE_ID, OV_PINGX_NO, OV_LIUSH_BARCODE])
        return Model.newSuccess([]).setMsg("拆分成功")
    }

    /**
     * NO is first looked up as a container in get_jc_rqzlb. When found, P_MAIN runs, any error
     * text is thrown, and only then is P_RQ_PLACED called with the returned number. Otherwise NO
     * is resolved to a distribution number through get_yw_xjzl, and P_MAIN_FPD runs with the same
     * error handling.
     */
    static get_zzx_hd(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def form = params.form
        def list = Dao.selectListAny('InCheck.get_jc_rqzlb', ['NO': form.NO, 'HOUSE_ID': HOUSE_ID])
        if (list.size() > 0) {
            DaoOutParameter o_hdno = new DaoOutParameter(Types.VARCHAR, String.class)
            DaoOutParameter o_errtext = new DaoOutParameter(Types.VARCHAR, String.class)
            Dao.call("PKG_CK_INNER_ALLOT_EQUIPMENT.P_MAIN", [HOUSE_ID, form.NO, '1', o_hdno, o_errtext])
            if (o_errtext.getValue()) {
                throw new RuntimeException(o_errtext.getValue())
            }
            Dao.call("PKG_CK_INNER_WORK_EQUIPMENT.P_RQ_PLACED", [form.NO, o_hdno.getValue(), HOUSE_ID])
        }
        else {
            def list2 = Dao.selectListAny('InCheck.get_yw_xjzl', ['NO': form.NO, 'HOUSE_ID': HOUSE_ID])
            if (list2.size() == 0) {
                return Model.newFail("此分配单号或周转箱号不存在")
            }
            def fenpd_no = list2.get(0).FENPD_NO

            DaoOutParameter o_hdno = new DaoOutParameter(Types.VARCHAR, String.class)
            DaoOutParameter o_errtext = new DaoOutParameter(Types.VARCHAR, String.class)
            Dao.call("PKG_CK_INNER_ALLOT_EQUIPMENT.P_MAIN_FPD", [fenpd_no, '1', o_hdno, o_errtext])
            if (o_errtext.getValue()) {
                throw new RuntimeException(o_errtext.getValue())
            }
        }

        return Model.newSuccess([])
    }

    /**
     * Adds the cookie warehouse id to params in place before the type query.
     */
    static get_fht_Type(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('InCheck.get_fht_Type', params)
        return Model.newSuccess(list)
    }
    /**
     * Also writes the warehouse id into params, whereas get_djList_mx below sends params
     * unchanged.
     */
    static get_djList(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('InCheck.get_djList', params)
        return Model.newSuccess(list)
    }

    static get_djList_mx(params) {
        def list = Dao.selectListAny('InCheck.get_djList_mx', params)
        return Model.newSuccess(list)
    }

    /**
     * P_XNFH_CONFIRM returns a message and possibly a box number. pf_print runs only for a truthy
     * box number and can throw after the confirm procedure has already run. The procedure's
     * message, possibly null, becomes the reply message.
     */
    static p_nfh_C8(params) {
        DaoOutParameter ovmsg = new DaoOutParameter(Types.VARCHAR, String.class)
        DaoOutParameter px = new DaoOutParameter(Types.VARCHAR, String.class)
        Dao.call("PKG_CK_INNER_WORK_EQUIPMENT.P_XNFH_CONFIRM", [params.DANJ_NO, params.FENPD_NO, params.FHYID, params.FUHT_ID, ovmsg, px])
        if (px.getValue()) {
            InCheck.pf_print(params, px.getValue())
        }
        return Model.newSuccess([]).setMsg(ovmsg.getValue())
    }
    static get_zjjh_smyjm_hz_cx(params) {
        def list = Dao.selectListAny('InCheck.get_zjjh_smyjm_hz_cx', params)
        return Model.newSuccess(list)
    }

    /**
     * P_REMATCH receives the old and new container numbers plus the cookie warehouse id, and
     * nothing it reports is read back.
     */
    static p_change_zzx(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        Dao.call("PKG_AIO_TASK.P_REMATCH", [params.ZZX_OLD, params.ZZX_NEW, HOUSE_ID])
        return Model.newSuccess([])
    }
}
