/*
 * Offers two paged lists for the warehouse in the request cookie and two actions that call stored
 * procedures in PKG_CK_TASK for one document number. The lists wrap page and limit in a PageDb and
 * run named selects. bufarenwu also sends the current user's zhiyId, while renwutuihui sends only
 * DANJ_NO.
 */
package com.pelvotro.xsck.kcbzcl

import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb
import org.springframework.beans.factory.annotation.Autowired

class Kcbzcl {

    /**
     * 待处理
     * 缺货+状态为 无任务
     * @param params
     */
    static def get_list1(params) {

        PageDb pageDb = new PageDb(params.page,params.limit)
        // params.page now holds the PageDb itself, which the select uses in place of the raw page
        // number.
        params.page = pageDb

        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Kcbzcl.get_list1",params)
        return Model.newSuccess(pageDb,list)
    }
    /**
     * 状态为 无任务
     * @param params
     */
    static def get_list2(params) {

        PageDb pageDb = new PageDb(params.page,params.limit)
        params.page = pageDb

        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Kcbzcl.get_list2",params)
        return Model.newSuccess(pageDb,list)
    }

    /**
     * 执行
     * @param params
     * @param authService
     */
    static def bufarenwu(params, @Autowired AuthService authService) {
        def user = authService.getCurrentUser()
        def zhiyId = user.getZhiyId()
        // The procedure takes its arguments in this order: first the document number from
        // params.data.DANJ_NO, then the operator id, and its result is returned unchanged in the
        // success model.
        def res = Dao.call("PKG_CK_TASK.P_KCBZ_EXEC", [
                params.data.DANJ_NO,
                zhiyId
        ])
        return Model.newSuccess(res)
    }

    static def renwutuihui(params, @Autowired AuthService authService) {
        def res = Dao.call("PKG_CK_TASK.P_KCBZ_HT", [
                params.data.DANJ_NO
        ])
        return Model.newSuccess(res)
    }

}
