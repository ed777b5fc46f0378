/*
 * Serves an outbound review screen: two paged lists limited to the cookie's warehouse, and an
 * approval that passes the current user's zhiyId and the document to a stored procedure.
 */
package com.pelvotro.xsck.cysh

import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb
import org.springframework.beans.factory.annotation.Autowired

class Cysh {


    static Object get_list1(Object params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        // Swapping the page number for a PageDb lets one object page the query and frame the
        // response.
        params.page = pageDb
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // The cookie value overrides any HOUSE_ID in the request.
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Cysh.get_list1", params)
        return Model.newSuccess(pageDb, list)
    }

    static Object get_list2(Object params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Cysh.get_list2", params)
        return Model.newSuccess(pageDb, list)
    }

    static Object affirmReceAsn(Object params, @Autowired AuthService authService) {
        def user = authService.getCurrentUser()
        def zhiyId = user.getZhiyId()
        // Arguments are positional and must follow the procedure's parameter order; its result
        // list goes back unchanged.
        def list = Dao.call("PKG_CK_TASK.P_CHCL_SHENHE", [zhiyId, params.DANJ_NO, params.XIAOS_TYPE, "2"])

        return Model.newSuccess(list)
    }

}
