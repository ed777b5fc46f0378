/*
 * Serves two paged lists, to-do and done, each filtered by the warehouse id read from the cookie.
 * The two methods differ only in the named query they run.
 */
package com.pelvotro.xsck.ckrwyl

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

class Ckrwyl {

    static def get_todo_list(def params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb

        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // The warehouse id is stored under HOUSE_ID, so the named statements must use that key.
        params.HOUSE_ID = HOUSE_ID

        def list = Dao.selectListAny("Ckrwyl.get_todo_list",params)
        return Model.newSuccess(pageDb, list)
    }
    static def get_done_list(def params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb

        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID

        def list = Dao.selectListAny("Ckrwyl.get_done_list",params)
        return Model.newSuccess(pageDb, list)
    }
}
