/*
 * Two lookups each run one named query and wrap the resulting rows in a success model.
 */
package com.pelvotro.xsck.txddxf

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

public class Txddxf {

    static def getInfoList(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Txddxf.getInfoList', params)
        return Model.newSuccess(list)
    }
    /**
     * Passes the params map unchanged to the detail query.
     */
    static def getDetailList(def params) {
        // Prints the incoming params to standard output before querying.
        println("=====<" + params)
        def list = Dao.selectListAny('Txddxf.getDetailList', params)
        return Model.newSuccess(list)
    }
}
