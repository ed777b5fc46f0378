/*
 * Two read actions for one screen: a warehouse-scoped list and a detail list, each returned
 * through Model.newSuccess.
 */
package com.pelvotro.gjtc.fh

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

class Gjtczcfh {

    /* 查询列表*/
    static def getInfoList(def params) {
        // Reads the warehouse id from the cookie and stores it in params before the list query.
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        println("Gjtczcfh=====<" + params)
        def list = Dao.selectListAny("Gjtczcfh.getInfoList", params)
        return Model.newSuccess(list)
    }
    /* 查询明细*/
    static def getDetailList(def params) {
        println("=====<" + params)
        def list = Dao.selectListAny("Gjtczcfh.getDetailList",params)
        return Model.newSuccess(list)
    }




}
