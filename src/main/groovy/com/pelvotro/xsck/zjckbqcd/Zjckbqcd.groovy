/*
 * Runs the fixed query Zjckbqcd.getInfoList, ignoring params, and returns its rows in a success
 * model.
 */
package com.pelvotro.xsck.zjckbqcd

import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.Model

class Zjckbqcd {

    static def getInfoList(def params) {
        def list = Dao.selectListAny("Zjckbqcd.getInfoList")
        return Model.newSuccess(list)
    }
}
