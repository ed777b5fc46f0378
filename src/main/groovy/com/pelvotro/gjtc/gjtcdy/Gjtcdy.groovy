/*
 * Runs two named queries, a summary list and a detail list, and wraps each result in a success
 * model.
 */
package com.pelvotro.gjtc.gjtcdy

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

class Gjtcdy {

    static getInfoList(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        println "Gjtcdy=====<" + params
        def list = Dao.selectListAny("Gjtcdy.getInfoList", params)
        return Model.newSuccess(list)
    }

    static getDetailList(params) {
        println "=====<" + params
        // The detail query gets the caller's parameters unchanged, with no warehouse id added.
        def list = Dao.selectListAny("Gjtcdy.getDetailList",params)
        return Model.newSuccess(list)
    }
}
