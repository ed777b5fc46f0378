/*
 * Runs named queries for a summary list scoped to the cookie's warehouse id and a detail list
 * using the parameters as given, returning each as a success model.
 */
package com.pelvotro.gjrk.wcsh

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

class Wcsh {

    static getInfoList(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // Writes into the caller's map, overwriting any HOUSE_ID the client sent.
        params.HOUSE_ID = HOUSE_ID
        println "=====<" + params
        def list = Dao.selectListAny("Wcsh.getInfoList",params)
        return Model.newSuccess(list)
    }

    static getDetailList(params) {
        println "=====<" + params
        def list = Dao.selectListAny("Wcsh.sql_shwc_mx",params)
        return Model.newSuccess(list)
    }
}
