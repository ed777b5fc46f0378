/*
 * Returns one page of customers: it passes the warehouse id read from a request cookie to the
 * BasCustomer.selectAll query, then returns the rows with the paging state.
 */
package com.pelvotro.wms.bas

import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb
import org.springframework.beans.factory.annotation.Autowired

class BasCustomer {

    static selectAll(def params, @Autowired AuthService authService) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        // The same PageDb object goes to both the query and the response.
        params.page = pageDb
        params.whId = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def list = Dao.selectListAny("BasCustomer.selectAll", params)
        return Model.newSuccess(pageDb, list)
    }

}
