/*
 * Serves two paged lists, to-do and done, for the warehouse named in the request cookie. Each list
 * method turns page and limit into a PageDb, adds HOUSE_ID to params, and runs its own named
 * select.
 */
package com.pelvotro.xsck.hdrck.csczlcl

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

class Csczlcl {

    static def get_todo_list(params) {

        PageDb pageDb = new PageDb(params.page,params.limit)
        // params.page is replaced by the PageDb object, so the select receives the paging object;
        // the same object is passed back with the list.
        params.page = pageDb
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // HOUSE_ID always comes from the cookie and overwrites any HOUSE_ID the caller put in
        // params.
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Csczlcl.get_todo_list",params)
        return Model.newSuccess(pageDb,list)
    }

    static def get_done_list(params) {
        PageDb pageDb = new PageDb(params.page,params.limit)
        params.page = pageDb
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Csczlcl.get_done_list",params)
        return Model.newSuccess(pageDb,list)
    }

    static def xiafa(params) {
        return null
    }
}
