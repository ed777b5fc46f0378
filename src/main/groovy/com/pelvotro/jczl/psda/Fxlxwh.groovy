/*
 * Returns the rows of query 'Fxlxwh.get_tree' for the warehouse whose id is read from a cookie.
 */
package com.pelvotro.jczl.psda

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

 class Fxlxwh {
	

    /**
     * 查询树形数据（按当前仓库过滤）
     */
    static def get_tree(def params){
        def HOUSE_ID= HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // Overwrites any HOUSE_ID in params, so callers cannot choose another warehouse.
        params.HOUSE_ID=HOUSE_ID
        def list = Dao.selectListAny('Fxlxwh.get_tree', params)
        return Model.newSuccess(list)
    }

}
