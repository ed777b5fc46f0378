/*
 * Exposes static handlers that run named SQL statements or PKG_RK_TASK stored procedures through
 * Dao, and most wrap the result in Model.newSuccess. Most query handlers first copy the
 * COOKIE_WH_ID cookie value into the params map, so the SQL is scoped by that value. Procedure
 * handlers instead take the caller's 'list' and append values to its end: the current user's
 * ZhiyId, the cookie value or fixed strings. The procedures therefore receive these as trailing
 * positional arguments. Each handler changes the params map or list it is given.
 */
package com.pelvotro.gjrk.lhfqzx

import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import org.springframework.beans.factory.annotation.Autowired

class Lhfqzx {
    public
    static get_fqzx(params) {
//合流分区周转量：
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params['HOUSE_ID'] = HOUSE_ID
        def list = Dao.selectListAny("Lhfqzx.get_fqzx", params)
        return Model.newSuccess(list)
    }

    public
    static lhzx_mx_old(params) {
//合流周转明细-OLD：
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params['HOUSE_ID'] = HOUSE_ID
        if (params['ZHOUZX_NO']) {
            def list = Dao.selectListAny("Lhfqzx.lhzx_mx_old", params)
            return Model.newSuccess(list)
        }
        // When ZHOUZX_NO is missing or Groovy-false (null, empty string, zero), the query is
        // skipped and an empty success list is returned.
        return Model.newSuccess([])
    }

    public
    static lhzx_mx(params) {
//合流周转明细：
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params['HOUSE_ID'] = HOUSE_ID
        def list = Dao.selectListAny("Lhfqzx.lhzx_mx", params)
        return Model.newSuccess(list)
    }

    public
    static lhpx_px(params) {
//截止该分区可利用量：
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params['HOUSE_ID'] = HOUSE_ID
        // selectOneAny yields a single result rather than a list, and it is passed to Model
        // unchanged.
        def count = Dao.selectOneAny("Lhfqzx.lhpx_px", params)
        return Model.newSuccess(count)
    }

    public
    static lhpx(params, @Autowired AuthService authService) {
//组盘合流排序明细
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params['HOUSE_ID'] = HOUSE_ID
        def ZHIY_ID = authService.getCurrentUser().getZhiyId()
        // Any CAOZ_STAFF sent in params is overwritten with the logged-in user's id.
        params['CAOZ_STAFF'] = ZHIY_ID
        def list = Dao.selectListAny("Lhfqzx.lhpx", params)
        return Model.newSuccess(list)
    }

    public
    static get_sys_cs(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // The key is lowercase house_id here, unlike HOUSE_ID elsewhere, so the named statement
        // must bind that spelling.
        params['house_id'] = HOUSE_ID
        def list = Dao.selectOneAny("Lhfqzx.get_sys_cs", params)
        return Model.newSuccess(list)
    }

    public
    static lhpx_add(params, @Autowired AuthService authService) {
//组盘合流排序明细
        def list = params['list']
        def ZHIY_ID = authService.getCurrentUser().getZhiyId()
        list << ZHIY_ID
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // Append order sets argument position: a list [a, b] reaches the procedure as [a, b,
        // userId, houseId].
        list << HOUSE_ID
        Dao.call("PKG_RK_TASK.P_PACK_LHFQZX_MX", list)
        return Model.newSuccess([])
    }

    public
    static lhpx_del(params) {
//合流排序删除
        def list = params['list']
        // The list is passed as sent, with no user or cookie value appended.
        Dao.call("PKG_RK_TASK.P_DEL_LHFQZX_MX", list)
        return Model.newSuccess([])
    }

    public
    static get_lhfq_cfmx(params) {
//合流分区拆盘明细
        def list = Dao.selectListAny("Lhfqzx.lhzx_mx_cf", params)
        return Model.newSuccess(list)
    }

    public
    static sjzl_cf_lock(params, @Autowired AuthService authService) {
        def list = params['list']
        def ZHIY_ID = authService.getCurrentUser().getZhiyId()
        list << ZHIY_ID
        Dao.call("PKG_RK_TASK.P_SJZL_CF_LOCK", list)
        return Model.newSuccess([])
    }

    public
    static utl_unlock(params, @Autowired AuthService authService) {
        def list = params['list']
        def ZHIY_ID = authService.getCurrentUser().getZhiyId()
        list << ZHIY_ID
        list << 'YW_SJZL'
        // After the user id, two fixed strings follow, so the procedure's last three arguments are
        // userId, 'YW_SJZL' and 'CHAIF_STAFF'.
        list << 'CHAIF_STAFF'
        Dao.call("PKG_RK_TASK.P_UTL_UNLOCK", list)
        return Model.newSuccess([])
    }

    public
    static lhpx_full(params) {
        def list = params['list']
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        list << HOUSE_ID
        // An empty string follows the cookie value as the final positional argument.
        list << ''
        Dao.call("PKG_RK_TASK.P_FULL_LHFQZX", list)
        return Model.newSuccess([])
    }

    public
    static get_quyu_ydgz(params) {
        def list = Dao.selectListAny("Lhfqzx.quyu_ydgz", params)
        // The raw list is returned without Model.newSuccess, unlike the other handlers.
        return list
    }

    public
    static lhbqcd_zzxyz(params) { //病区拆垛： 根据周转箱运作时间排列
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // This handler also uses the lowercase house_id key.
        params['house_id'] = HOUSE_ID
        def res = Dao.selectOneAny("Lhfqzx.lhbqcd_zzxyz", params)
        return Model.newSuccess(res)
    }

    public
    static zzx_ydgz(params) {
        def list = Dao.selectListAny("Lhfqzx.zzx_ydgz", params)
        return Model.newSuccess(list)
    }

    public
    static update_lhfq_cfmx(params) {
//合流分区修改拆盘明细
        def list = params['list']
        // The list reaches the procedure unchanged.
        Dao.call("PKG_RK_TASK.P_CF_INSERT", list)
        return Model.newSuccess([])
    }
}
