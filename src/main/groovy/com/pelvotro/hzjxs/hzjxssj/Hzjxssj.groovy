/*
 * Gives read access to summary rows scoped to the cookie's warehouse and to their detail rows, and
 * confirms a summary through a stored procedure.
 */
package com.pelvotro.hzjxs.hzjxssj

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

class Hzjxssj {
    /**
     * 查询汇总信息
     */
    static def get_rkhzsj_List(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Hzjxssj.get_rkhzsj_List",params)
        return Model.newSuccess(list)
    }
    /**
     * 明细表查询
     */
    static def get_rkmx_List(def params) {
        def list = Dao.selectListAny("Hzjxssj.get_rkmx_List",params)
        return Model.newSuccess(list)
    }

    /**
     * 汇总信息确认
     */
    static def sjqr(def params) {
        // The list order is the procedure's argument order: document number, then the two staff
        // values from the request.
        Dao.call("PKG_HZXS_TASK.P_HZXS_CONFIRM",
                [
                        params.DANJ_NO,
                        params.ZJY,
                        params.ZYSTAFF
                ])
        return Model.newSuccess([])
    }
}
