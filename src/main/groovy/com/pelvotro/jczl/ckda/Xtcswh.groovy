/*
 * Serves one page of rows from query 'Xtcswh.get_grid_list', limited to the warehouse whose id is
 * read from a cookie.
 */
package com.pelvotro.jczl.ckda

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

/**系统参数维护*/
 class Xtcswh {
	

    /**
     * 系统参数列表（分页，按当前仓库过滤）
     */
    static def get_grid_list(def params){

        PageDb pageDb = new PageDb(params.page, params.limit)
        // params.page now holds the PageDb, which goes to the query and is returned alongside the
        // list.
        params.page = pageDb
        def HOUSE_ID= HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // Overwrites any HOUSE_ID the caller sent, so only the cookie picks the warehouse.
        params.HOUSE_ID=HOUSE_ID
        def list = Dao.selectListAny('Xtcswh.get_grid_list', params)
        return Model.newSuccess(pageDb,list)
    }

}
