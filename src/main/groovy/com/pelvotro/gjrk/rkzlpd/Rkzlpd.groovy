/*
 * Serves the inbound order screens: it pages the order header and receiving-detail lists, lists
 * the staff available in the warehouse named by the warehouse cookie, and records an acceptance
 * assignment. The list methods each wrap one named query in a page object. insert_zlpd updates the
 * assignee when a name is given, then writes a staff-record row and calls the acceptance procedure
 * with the current user as commander.
 */
package com.pelvotro.gjrk.rkzlpd

import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.design.db.StringUtils
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb
import org.springframework.beans.factory.annotation.Autowired

/**
 * 入库
 */
class Rkzlpd {


    //订单主表
    static get_rkzlpd_list1(params) {
        def pageDb = new PageDb(params.page, params.limit)
        // The incoming page number is replaced by the PageDb object, so the same object goes to
        // both the query and the success model.
        params.page = pageDb
        def list = Dao.selectListAny("Rkzlpd.get_rkzlpd_list1", params)
        return Model.newSuccess(pageDb, list)
    }

    //接收明细
    static get_rkzlpd_list2(params) {
        def pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        def list = Dao.selectListAny("Rkzlpd.get_rkzlpd_list2", params)
        return Model.newSuccess(pageDb, list)
    }
    /**
     * 获取指派在库
     * @param params
     * @return
     */
    static get_syscs_house(params) {
        // The warehouse comes from the cookie, so any house_id sent by the caller is overwritten.
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.house_id = HOUSE_ID
        def list = Dao.selectListAny("Rkzlpd.sql_syscs_house", params)
        return Model.newSuccess(list)
    }

    /**
     * 品配
     */
    static insert_zlpd(params,@Autowired AuthService authService){

        // With a blank operator name the header update is skipped, but the record insert and the
        // procedure call still run.
        if(!StringUtils.isBlank(params.ls_opername)) {
            Dao.execUpdateSql("Rkzlpd.update_rk_kpd_hz", ["ZHIJ_STAFF_ONE":params.ls_opername,'ZHIJ_STAFF_ONE_ID':params.ls_operid,'danj_no':params.ls_djbh])//品配指派指派人
        }

        //当前登录人
        def user= authService.getCurrentUser()
        // These values are set on params before the insert below, so the insert's named query can
        // read them.
        params.is_zhij_staff=user.zhiyName
        params.ZUOY_STAFF_1_ID= user.zhiyId//指挥人
        params.ZUOY_STAFF_2_ID= params.ls_operid//指派人

        Dao.execInsertSql("Rkzlpd.insert_rk_zyryjl_sy", params)//插入作业人员记录(上游)
        // The arguments go by position: order number, line number, acceptance value, current
        // user's id, then the assigned operator's id.
        Dao.call("PKG_RK_TASK.P_RK_YSPD", [params.ls_djbh,params.li_hanghao,params.li_yspd,user.zhiyId,params.ls_operid])//P_RK_YSPD  验收品配过程(执行入库验收品配)

        // The result is the fixed value 1; it carries no count from the insert or the call.
        return Model.newSuccess(1)
    }


}
