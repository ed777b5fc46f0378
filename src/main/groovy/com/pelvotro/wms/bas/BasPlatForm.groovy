/*
 * Returns one page of platforms from the BasPlatForm.selectAll query, together with paging state
 * taken from page and limit.
 */
package com.pelvotro.wms.bas

import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb
import org.springframework.beans.factory.annotation.Autowired

class BasPlatForm {

    static selectAll(def params, @Autowired AuthService authService) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        // The query and the response share this PageDb.
        params.page = pageDb
        def list = Dao.selectListAny("BasPlatForm.selectAll", params)
        return Model.newSuccess(pageDb, list)
    }
}
