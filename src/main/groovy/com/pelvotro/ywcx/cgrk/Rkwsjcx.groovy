/*
 * Passes the caller's params unchanged to one named query and wraps its rows in a success model.
 */
package com.pelvotro.ywcx.cgrk

import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.Model

public class Rkwsjcx {
    //采购入库物上架查询
    static def getListByQuery(def params) {
        def data =Dao.selectListAny('YwckCgrkRkwsjcx.getListByQuery', params)
        return Model.newSuccess(data)
    }
}
