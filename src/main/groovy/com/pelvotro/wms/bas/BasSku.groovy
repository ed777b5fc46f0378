/*
 * Returns one page of SKUs from the BasSku.selectAll query, along with the paging state.
 */
package com.pelvotro.wms.bas

import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.Conv
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb
import org.springframework.beans.factory.annotation.Autowired

class BasSku {

    static selectAll(def params, @Autowired AuthService authService) {
        // Unlike the other listings, page and limit go through Conv.asInteger first, with defaults
        // of 1 and 50.
        PageDb pageDb = new PageDb(Conv.asInteger(params.page,1), Conv.asInteger(params.limit,50))
        params.page = pageDb
        def list = Dao.selectListAny("BasSku.selectAll", params)
        return Model.newSuccess(pageDb, list)
    }
}
