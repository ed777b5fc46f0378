/*
 * Handles an unlock request with two queries. The first runs for the warehouse read from the
 * cookie, and the ZHIY_ID of its first row is passed to the second. Success is reported only when
 * both queries return rows.
 */
package com.pelvotro.gjrk.rkzlpd.jiesuo

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

/**
 * 解锁
 */
class Jiesuo {


    /**
     * 解锁
     * @param params
     * @return
     */
    static p_nfh_Get_js(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.house_id = HOUSE_ID
        def list = Dao.selectListAny("Jiesuo.p_nfh_Get_js",params)
        if(list.size()>0) {
            // If several rows match, only the first one's ZHIY_ID is used.
            def zhiy_ID = list[0]["ZHIY_ID"]
            params.zhiy_ID = zhiy_ID
            def list2 = Dao.selectListAny("Jiesuo.p_nfh_Get_js2", params)
            if(list2.size()>0){
                return Model.newSuccess("解锁成功")
            }else{
                return Model.newFail("解锁失败")
            }
        }else{
            return Model.newFail("解锁失败")
        }
    }

}
