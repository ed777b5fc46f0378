/*
 * Serves three grid queries for one page. Each static method copies the warehouse id from the
 * request cookie into the incoming params map and logs the params to standard output. It then runs
 * its own named Dao list query and wraps the rows in a success Model.
 */
package com.pelvotro.psgl.tyzcxf

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

/**
 * 通用组成细分
 */
class Tyzcxf {

    /**
     * 表一数据查询
     */
    static def getGrid1(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // Overwrites any HOUSE_ID the caller sent, so each query is scoped to the cookie's
        // warehouse.
        params.HOUSE_ID = HOUSE_ID
        println "Tyzcxf=====<" + params
        def list = Dao.selectListAny("Tyzcxf.getGrid1", params)
        return Model.newSuccess(list)
    }
    /**
     * 表二数据查询
     */
    static def getGrid2(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        println "Tyzcxf=====<" + params
        def list = Dao.selectListAny("Tyzcxf.getGrid2", params)
        return Model.newSuccess(list)
    }
    /**
     * 表三数据查询
     */
    static def getGrid3(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        println "Tyzcxf=====<" + params
        def list = Dao.selectListAny("Tyzcxf.getGrid3", params)
        return Model.newSuccess(list)
    }

}
