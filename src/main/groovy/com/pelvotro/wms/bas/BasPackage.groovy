/*
 * Two paged package lookups. Each builds a PageDb from page and limit, puts it back into params,
 * runs its named query and returns the page with the rows.
 */
package com.pelvotro.wms.bas

import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

class BasPackage {
    static def getSkuPackage(def params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        def list = Dao.selectListAny("BasPackage.getSkuPackage", params)
        return Model.newSuccess(pageDb, list)
    }
    /**
     * Same flow as getSkuPackage; only the query name differs.
     */
    static def getByPackIdAndSkuId(def params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        def list = Dao.selectListAny("BasPackage.getByPackIdAndSkuId", params)
        return Model.newSuccess(pageDb, list)
    }
}
