/*
 * Returns one page of query rows for the warehouse id held in a cookie.
 */
package com.pelvotro.xsck.kcbzcl.yisuopihao

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

public class Yisuopihao {
    static def get_list1(def params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        // The query sees the PageDb instead of the raw page value, and the same object is returned
        // with the rows.
        params.page = pageDb
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Yisuopihao.get_list1", params)
        return Model.newSuccess(pageDb,list)
    }

}
