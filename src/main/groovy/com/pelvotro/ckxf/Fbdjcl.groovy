/*
 * Exposes static handlers that read and update records through the database layer, each scoped to
 * a warehouse id read from a request cookie. Read handlers copy that id into the incoming
 * parameter map and run a list query named after the class and method, returning the rows wrapped
 * in a success model. Write handlers call stored procedures in PKG_CK_FB_DPS with positional
 * arguments and a VARCHAR out parameter. A non-blank out value or a thrown exception becomes a
 * failure model; otherwise they return success with true. No state is kept between calls.
 */
package com.pelvotro.ckxf

import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.design.db.StringUtils
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.jdbc.DaoOutParameter
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

import java.sql.Types

import org.springframework.beans.factory.annotation.Autowired

class Fbdjcl {

    /**
     * The query id is the class name plus the method name, a pattern each read handler follows,
     * and the caller's map is changed in place.
     */
    static p_Get_fbt(params, @Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        // Writing HOUSE_ID into the map replaces any HOUSE_ID the caller sent, so the cookie value
        // always wins.
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Fbdjcl.p_Get_fbt", params)
        return Model.newSuccess(list)
    }

    static p_Get_ZhiY(params, @Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Fbdjcl.p_Get_ZhiY", params)
        return Model.newSuccess(list)
    }

    static p_Get_fbw(params, @Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Fbdjcl.p_Get_fbw", params)
        return Model.newSuccess(list)
    }
    static P_Get_Fbdjcl_Hzcx(params, @Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Fbdjcl.P_Get_Fbdjcl_Hzcx", params)
        return Model.newSuccess(list)
    }

    static p_Get_gh_info(params, @Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Fbdjcl.p_Get_gh_info", params)
        return Model.newSuccess(list)
    }

    static P_Fbdjcl_BindGH(params, @Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        // The out parameter receives the procedure's error text, and a blank value means the match
        // succeeded.
        DaoOutParameter OUT_ERRINFO = new DaoOutParameter(Types.VARCHAR, String.class)
        try {
            // Arguments are positional, so their order must match the procedure's parameter list:
            // the out parameter comes third and the warehouse id last.
            Dao.call("PKG_CK_FB_DPS.P_MATCH_GH", [params.zhiy_no, params.txt_fbt, OUT_ERRINFO, HOUSE_ID])
            if (!StringUtils.isBlank(OUT_ERRINFO.value)) {
                return Model.newFail(OUT_ERRINFO.value)
            }
        } catch (Exception ex) {
            def errmsg = ""
            // keep only the first line of a multi-line database error
            if (ex.getMessage()?.contains('\n')) {
                // Folding "\n〗" first keeps a closing bracket that wrapped onto the next line with
                // its message. For example, "【A1\n〗 not found\nline 2" becomes "【A1〗 not found".
                errmsg = ex.getMessage().replace("\n〗", "〗").readLines()[0]
            } else {
                // A null message reaches this branch too, because the safe-navigation check above
                // yields false, so the failure model then carries null.
                errmsg = ex.getMessage()
            }
            return Model.newFail(errmsg)
        }
        return Model.newSuccess(true)
    }

    static P_Fbdjcl_PrintManx(params, @Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        DaoOutParameter OUT_ERRINFO = new DaoOutParameter(Types.VARCHAR, String.class)
        try {
            // Here the out parameter sits fifth, after the four key values and before the
            // warehouse id.
            Dao.call("PKG_CK_FB_DPS.P_PRINT", [params.zhiy_no, params.at_bono, params.fbt_no, params.JXW_NO, OUT_ERRINFO, HOUSE_ID])
            if (!StringUtils.isBlank(OUT_ERRINFO.value)) {
                return Model.newFail(OUT_ERRINFO.value)
            }
        } catch (Exception ex) {
            def errmsg = ""
            // keep only the first line of a multi-line database error
            if (ex.getMessage()?.contains('\n')) {
                errmsg = ex.getMessage().replace("\n〗", "〗").readLines()[0]
            } else {
                errmsg = ex.getMessage()
            }
            return Model.newFail(errmsg)
        }
        return Model.newSuccess(true)
    }

    static P_Fbdjcl_Confirm(params, @Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        DaoOutParameter OUT_ERRINFO = new DaoOutParameter(Types.VARCHAR, String.class)
        try {
            // Seven input values come before the out parameter, and any change in count or order
            // changes which value the procedure sees.
            Dao.call("PKG_CK_FB_DPS.P_CONFIRM", [params.zhiy_no, params.at_bono, params.JXW_FPDH, params.fbt_no, params.JXW_NO, params.jhsl, params.jxs, OUT_ERRINFO, HOUSE_ID])
            if (!StringUtils.isBlank(OUT_ERRINFO.value)) {
                return Model.newFail(OUT_ERRINFO.value)
            }
        } catch (Exception ex) {
            def errmsg = ""
            // keep only the first line of a multi-line database error
            if (ex.getMessage()?.contains('\n')) {
                errmsg = ex.getMessage().replace("\n〗", "〗").readLines()[0]
            } else {
                errmsg = ex.getMessage()
            }
            return Model.newFail(errmsg)
        }
        return Model.newSuccess(true)
    }

    static P_Get_Fbdjcl_Mxcx(params, @Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Fbdjcl.P_Get_Fbdjcl_Mxcx", params)
        return Model.newSuccess(list)
    }


    static P_Get_RenW_Hz(params, @Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Fbdjcl.P_Get_RenW_Hz", params)
        return Model.newSuccess(list)
    }
    static P_Get_RenW_mx(params, @Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Fbdjcl.P_Get_RenW_mx", params)
        return Model.newSuccess(list)
    }

    /**
     * Confirms rows in sequence, making one procedure call per row.
     */
    static P_Fbdjcl_Cyqr(params, @Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        params.HOUSE_ID = HOUSE_ID
        // The rows are iterated as given, and an empty or null list makes no call and returns
        // success.
        def rows = params.rows
        try {
            for (r in rows) {
                // Creating a new out parameter for each row keeps one row's error text from being
                // read again at the next row's check.
                DaoOutParameter OUT_ERRINFO = new DaoOutParameter(Types.VARCHAR, String.class)
                // Each row supplies its own HOUSE_ID and FBT_NO, so the cookie value placed in
                // params is not passed to this call.
                Dao.call("PKG_CK_FB_DPS.P_CONFIRM_CY", [r.GH, r.DANJ_NO, r.HANGHAO, OUT_ERRINFO, r.HOUSE_ID, r.FBT_NO])
                if (!StringUtils.isBlank(OUT_ERRINFO.value)) {
                    // The message puts the row's document number and line number in brackets
                    // before the procedure's own error text.
                    def errInfo = "单据编号【" + r.DANJ_NO + "】行号【" + r.HANGHAO + "】处理错误，" + OUT_ERRINFO.value
                    // Returning inside the loop stops at the first failing row, and the rows
                    // before it have already been passed to the procedure.
                    return Model.newFail(errInfo)
                }
            }
        } catch (Exception ex) {
            def errmsg = ""
            // keep only the first line of a multi-line database error
            if (ex.getMessage()?.contains('\n')) {
                errmsg = ex.getMessage().replace("\n〗", "〗").readLines()[0]
            } else {
                errmsg = ex.getMessage()
            }
            return Model.newFail(errmsg)
        }
        return Model.newSuccess(true)
    }
}
