/*
 * Static handlers run named Dao queries and wrap the result list in a success Model; only
 * getInfoList adds a filter, taken from a cookie.
 */
package com.pelvotro.pdgl.minikyszy

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

class Minikyszy {

    static getInfoList(def params){
        def houseId = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // This overwrites any HOUSE_ID the caller passed, so the cookie alone decides the filter.
        params.HOUSE_ID = houseId
        println "Minikyszy=====<" + params
        def list = Dao.selectListAny("Minikyszy.getInfoList", params)
        return Model.newSuccess(list)
    }

    static getDetailList(def params){
        println "=====<" + params
        def list = Dao.selectListAny("Minikyszy.getDetailList", params)
        return Model.newSuccess(list)
    }

}
