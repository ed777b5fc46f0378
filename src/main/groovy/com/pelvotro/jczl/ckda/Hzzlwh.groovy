/*
 * Lists and saves owner records for one grid. The list is paged and limited to the warehouse id
 * from the cookie. The save takes the grid's added rows and edited rows as two separate lists,
 * inserts every added row and then updates every edited row, each as its own statement.
 */
package com.pelvotro.jczl.ckda

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

class Hzzlwh {
    /**
     * 主页面listgrid
     */
    static def get_grid_list(def params) {
        // Replaces params.page with the PageDb object, which is returned with the rows.
        PageDb pageDb = new PageDb(params.page,params.limit)
        params.page = pageDb
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Hzzlwh.get_grid_list",params)
        return Model.newSuccess(pageDb,list)
    }

    /**
     * 新增与更新
     */
    static def save_list(def params) {
        for (def row : params.new) {
            // New rows are always stored as active with empty ZANCQFP_TYPE and WFH_TYPE, whatever
            // the client sent for those fields.
            Dao.execInsertSql("Hzzlwh.insert_grid_row", ["YEZ_ID":row.YEZ_ID,
                                                  "YEZ_NO":row.YEZ_NO,
                                                  "YEZ_NAME":row.YEZ_NAME,
                                                  "ZHUJ_CODE":row.ZHUJ_CODE,
                                                  "YEZ_SIMPLENAME":row.YEZ_SIMPLENAME,
                                                  "BEACTIVE":"Y",
                                                  "ZANCQFP_TYPE":"",
                                                  "WFH_TYPE":""
            ])
        }
        // Edited rows take BEACTIVE, ZANCQFP_TYPE and WFH_TYPE from the row itself, so a client
        // can set them only by editing.
        for (def row : params.edit) {
            Dao.execUpdateSql("Hzzlwh.update_grid_row",["YEZ_ID":row.YEZ_ID,
                                                  "YEZ_NO":row.YEZ_NO,
                                                  "YEZ_NAME":row.YEZ_NAME,
                                                  "ZHUJ_CODE":row.ZHUJ_CODE,
                                                  "YEZ_SIMPLENAME":row.YEZ_SIMPLENAME,
                                                  "BEACTIVE":row.BEACTIVE,
                                                  "ZANCQFP_TYPE":row.ZANCQFP_TYPE,
                                                  "WFH_TYPE":row.WFH_TYPE
            ])
        }
        return Model.newSuccess([])
    }

}
