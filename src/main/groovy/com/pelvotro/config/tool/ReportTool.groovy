/*
 * Lists report schemes from JC_CXFANGA page by page and deletes them by FANGA_NO.
 */
package com.pelvotro.config.tool

import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

class ReportTool {
    static reportQuery(def params) {
        // 翻页查询初始化
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb

        // sql查询
        def fieldList = Dao.selectListAny('ReportTool.reportQuery', params)
        // The PageDb is returned with the rows, so the caller gets the paging state too.
        return Model.newSuccess(pageDb, fieldList)
    }

    static deleteRows(def params) {
        def rz = 0
        // A null or empty selection skips the delete and returns 0.
        if (params.selectIds && params.selectIds.size() > 0) {
            rz = rz + Dao.deleteByIds('JC_CXFANGA', 'FANGA_NO', params.selectIds)
        }
        return Model.newSuccess(rz)
    }
}
