/*
 * Returns the rows of the Fhddy.query statement for the warehouse taken from the request cookie,
 * wrapped in a success model.
 */
package com.pelvotro.xsck.fhddy

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

/**
 * 装车复核
 */
class Fhddy {

    static def query(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Fhddy.query", params)
        return Model.newSuccess(list)
    }


}
