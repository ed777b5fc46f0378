/*
 * Returns one page of rows from the SysStaff.selectAll statement, after adding the warehouse id
 * from the cookie and the current user's id to the query parameters.
 */
package com.pelvotro.wms.sys

import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

import org.springframework.beans.factory.annotation.Autowired

class SysStaff {
    static def selectAll(def params, @Autowired AuthService authService) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        params.whId = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.userId = authService.getCurrentUser().getZhiyId()
        def list = Dao.selectListAny("SysStaff.selectAll", params)
        return Model.newSuccess(pageDb, list)
    }

}
