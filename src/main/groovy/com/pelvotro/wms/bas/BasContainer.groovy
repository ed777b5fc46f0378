/*
 * Returns one page of containers, filtered by the warehouse id in the request cookie and by the
 * logged-in user's id.
 */
package com.pelvotro.wms.bas

import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb
import org.springframework.beans.factory.annotation.Autowired

class BasContainer {
    static def selectContainer(def params, @Autowired AuthService authService) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        // The raw page number is replaced by the PageDb, which goes to the query and is returned
        // with the list so the caller gets the paging details back.
        params.page = pageDb
        params.whId = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.userId = authService.getCurrentUser().getZhiyId()
        def list = Dao.selectListAny("BasContainer.selectAll", params)
        return Model.newSuccess(pageDb, list)
    }
}
