/*
 * Offers two list lookups that print params to standard output before querying: getInfoList sets
 * the cookie's warehouse id first, while getDetailList passes params through unchanged.
 */
package com.pelvotro.pdgl.ltkyszy

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

 class Ltkyszy {
	

    /**
     * 获取信息列表（按当前仓库过滤）
     */
    static def getInfoList(def params){
        def HOUSE_ID= HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID=HOUSE_ID
        println 'Ltkyszy=====<'+params
        def list = Dao.selectListAny('Ltkyszy.getInfoList', params)
        return Model.newSuccess(list)
    }

    /**
     * 查询明细列表
     */
    static def getDetailList(def params){
        println '=====<'+params
        // No warehouse id is added here, so any filtering rests on the params the caller sent.
        def list = Dao.selectListAny('Ltkyszy.getDetailList', params)
        return Model.newSuccess(list)
    }
}
