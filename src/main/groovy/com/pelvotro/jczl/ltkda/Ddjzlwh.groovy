/*
 * Runs the paged query Ddjzlwh.get_grid_list, filtered by HOUSE_ID, the value of the cookie named
 * by Consts.COOKIE_WH_ID.
 */
package com.pelvotro.jczl.ltkda

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

class Ddjzlwh {
    /**
     * 获取列表
     */
    static get_grid_list(params){
        PageDb pageDb = new PageDb(params.page, params.limit)
        // The query receives the PageDb, not the raw page number.
        params.page=pageDb

        def HOUSE_ID= HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)

        params.HOUSE_ID=HOUSE_ID
        def list=Dao.selectListAny("Ddjzlwh.get_grid_list",params)
        return Model.newSuccess(pageDb,list)
    }
}
