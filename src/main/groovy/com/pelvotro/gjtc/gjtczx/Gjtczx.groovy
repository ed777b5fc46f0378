/*
 * Runs three named queries: a summary list scoped to the cookie's warehouse id, and detail and
 * third-grid lists using the caller's parameters as given, each wrapped in a success model.
 */
package com.pelvotro.gjtc.gjtczx

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

class Gjtczx {

    static getInfoList(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // Replaces any HOUSE_ID the client put in params.
        params.HOUSE_ID = HOUSE_ID
        println "Gjtczx=====<" + params
        def list = Dao.selectListAny("Gjtczx.getInfoList",params)
        return Model.newSuccess(list)
    }

    static getDetailList(params) {
        println "=====<" + params
        def list = Dao.selectListAny("Gjtczx.getDetailList",params)
        return Model.newSuccess(list)
    }

    static getGrid3(params) {
        println "=====<" + params
        def list = Dao.selectListAny("Gjtczx.getGrid3",params)
        return Model.newSuccess(list)
    }
}
