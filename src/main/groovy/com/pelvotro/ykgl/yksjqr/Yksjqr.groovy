/*
 * Fetches the info list for the warehouse id held in a cookie and returns it as a success model.
 */
package com.pelvotro.ykgl.yksjqr

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

public class Yksjqr {
    static def getInfoList(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        // Prints the params, warehouse id included, to standard output.
        println("=====<" + params)
        def data = Dao.selectListAny('Yksjqr.getInfoList', params)
        return Model.newSuccess(data)
    }

}
