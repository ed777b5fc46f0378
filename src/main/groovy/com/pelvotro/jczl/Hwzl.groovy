/*
 * Passes the caller's params unchanged to query 'Hwzl.kbjs' and returns the rows as a success
 * model.
 */
package com.pelvotro.jczl

import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.Model

 class Hwzl {
     static kbjs(def params){
         def data = Dao.selectListAny('Hwzl.kbjs', params)
         return  Model.newSuccess(data)
     }
}
