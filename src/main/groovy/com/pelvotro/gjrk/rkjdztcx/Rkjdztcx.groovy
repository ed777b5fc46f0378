/*
 * Runs the Rkjdztcx.sql_rkjdck query with the COOKIE_WH_ID cookie value stored as HOUSE_ID in
 * params, and returns the rows through Model.newSuccess.
 */
package com.pelvotro.gjrk.rkjdztcx

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

class Rkjdztcx {
    public
    static get_rkjdck(params) {
//入库节点查询：
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Rkjdztcx.sql_rkjdck", params)
        return Model.newSuccess(list)
    }
}
