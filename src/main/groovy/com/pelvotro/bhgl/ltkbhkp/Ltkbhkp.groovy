/*
 * Runs the named query Ltkbhkp.SPXXLTK scoped to the warehouse id read from the request cookie and
 * returns the rows as a success model.
 */
package com.pelvotro.bhgl.ltkbhkp

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

class Ltkbhkp {

    static getInfoList(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        println "Ltkbhkp=====<" + params
        def list = Dao.selectListAny("Ltkbhkp.SPXXLTK",params)
        return Model.newSuccess(list)
    }
}
