/*
 * Returns one page of owners from the BasOwner.selectOwner query, with paging built from the
 * request's page and limit.
 */
package com.pelvotro.wms.bas

import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb
import org.springframework.beans.factory.annotation.Autowired

class BasOwner {
    static selectOwner(def params, @Autowired AuthService authService) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        // The query gets this PageDb under the page key.
        params.page = pageDb

        def list = Dao.selectListAny("BasOwner.selectOwner", params)
        return Model.newSuccess(pageDb, list)
    }

}
