/*
 * Answers warehouse queries for a tree, a paged warehouse grid and a paged department grid, all
 * read through named select statements.
 */
package com.pelvotro.jczl.ckda

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

class Ckzlwh {
    /**
     * 查询仓库 左侧树形结构
     */
    static def get_tree(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Ckzlwh.get_tree",params)
        return Model.newSuccess(list)
    }

    /**
     * 查询仓库
     */
    static def get_cangku(def params) {
        // The raw page number in params is replaced by the PageDb built from page and limit, so
        // the query gets the paging object. That same object is returned along with the rows.
        PageDb pageDb = new PageDb(params.page,params.limit)
        params.page = pageDb
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        // Reads the same statement as get_tree, here with paging added.
        def list = Dao.selectListAny("Ckzlwh.get_tree",params)
        return Model.newSuccess(pageDb,list)
    }

    /**
     * 查询仓库部门资料列表
     */
    static def get_grid_list(def params) {
        PageDb pageDb = new PageDb(params.page,params.limit)
        params.page = pageDb
        def list = Dao.selectListAny("Ckzlwh.get_grid_list",params)
        return Model.newSuccess(pageDb,list)
    }
}
