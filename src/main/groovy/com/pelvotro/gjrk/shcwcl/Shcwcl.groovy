/*
 * Serves the list, detail and unlock actions of one screen as static methods that take a request
 * parameter map and wrap their result with Model.newSuccess. The list query is limited to the
 * warehouse id read from a cookie and to a flag read first from a system-parameter query, so that
 * lookup must run before the main select. Unlock passes five request values by position to a
 * stored procedure.
 */
package com.pelvotro.gjrk.shcwcl

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

class Shcwcl {

    /**
     * 查询列表
     */
    static def getInfoList(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        params.CANS_NO = "SHWCSC_FLG"
        List canszList = Dao.selectListAny("RkkpTqsj.getSysCS", params)
        // Only the first row's CANSZ is used, and get(0) throws if the parameter query returns no
        // rows.
        params.v_type = canszList.get(0).get("CANSZ")

        println("Shcwcl=====<" + params)
        def list = Dao.selectListAny("Shcwcl.getInfoList",params)
        return Model.newSuccess(list)
    }

    /**
     * 查询明细
     */
    static def getDetailList(def params) {
        println("=====<" + params)
        def list = Dao.selectListAny("Shcwcl.getDetailList",params)

        return Model.newSuccess(list)
    }

    /**
     * 解锁
     */
    static def unlock(def params) {
        String iv_danj = params.get("iv_danj")
        String in_hangh = params.get("in_hangh")
        String iv_ry = params.get("iv_ry")
        String iv_table = params.get("iv_table")
        String iv_col = params.get("iv_col")
        List paramList = new LinkedList()
        // The order of these adds is the procedure's argument order.
        paramList.add(iv_danj)
        paramList.add(in_hangh)
        paramList.add(iv_ry)
        paramList.add(iv_table)
        paramList.add(iv_col)
        println(paramList)
        Dao.call("PKG_RK_TASK.P_UTL_UNLOCK", paramList)
        return Model.newSuccess(null)
    }
}
