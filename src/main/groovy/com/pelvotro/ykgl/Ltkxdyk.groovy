/*
 * Serves one screen's paged query and its per-row action, both scoped to the warehouse ID read
 * from a cookie. The query method turns blank filters into '%' wildcards before running the paged
 * query. The action method handles the submitted rows one at a time. For each row it fetches a new
 * sequence number from PRC_UTL_GETSEQNO and passes it, the row fields, the operator and the
 * warehouse to PKG_YK_TASK.P_YK_LTK. Any failure stops the loop and returns a fail model.
 */
package com.pelvotro.ykgl

import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.design.db.StringUtils
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.jdbc.DaoOutParameter
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

import java.sql.Types

import org.springframework.beans.factory.annotation.Autowired

class Ltkxdyk {


    static def P_Get_Ltkxdyk_Cx(def params) {
        // The same PageDb replaces params.page, so the query gets the paging object and it is
        // returned with the list.
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // This is set before the wildcard pass, so an empty cookie value would also become '%'.
        params.HOUSE_ID = HOUSE_ID
        // empty filter values become the '%' wildcard
        params.each { key, val ->
            if (val == '') {
                params[key] = '%'
            }
        }
        def list = Dao.selectListAny("Ltkxdyk.P_Get_Ltkxdyk_Cx", params)
        return Model.newSuccess(pageDb, list)
    }

    static def Ltkxdyk_Yk(def params, @Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // The current user's ID is the operator passed to every procedure call below.
        params.CZY = authService.getCurrentUser().getZhiyId()
        params.HOUSE_ID = HOUSE_ID
        def rows = params.rows
        try {
            for (def r : rows) {
                // A fresh out parameter per row gives each row its own sequence number.
                DaoOutParameter ov_seqno = new DaoOutParameter(Types.VARCHAR, String.class)
                Dao.call("PRC_UTL_GETSEQNO", ['YKD', 'N', ov_seqno, HOUSE_ID])
                // Returning here skips the rest of the rows, and calls already made for earlier
                // rows are not undone here.
                if (StringUtils.isBlank(ov_seqno.value)) {
                    return Model.newFail("流水号获取失败")
                }
                DaoOutParameter ov_result = new DaoOutParameter(Types.VARCHAR, String.class)
                Dao.call("PKG_YK_TASK.P_YK_LTK", [ov_seqno.value, r.SHANGP_ID, r.YEZ_ID, r.LOT
                                                  , r.HUOW_ID, r.ROADWAY, r.NUM, params.CZY, r.TUOP_BARCODE
                                                  , params.type, ov_result, HOUSE_ID, r.KUC_STATE])
            }
        } catch (Exception ex) {
            def errmsg = ''
            // A line break directly before 〗 is removed, then only the first line is kept.
            if (ex.getMessage()?.contains('\n')) {
                errmsg = ex.getMessage().replace('\n〗', '〗').readLines()[0]
            } else {
                errmsg = ex.getMessage()
            }
            return Model.newFail(errmsg)
        }
        // Success is returned only when every row's calls finish without an exception.
        return Model.newSuccess(true)
    }

}
