/*
 * Backs the inbound putaway screens for registering, checking and confirming putaway. Most methods
 * read the warehouse id from a cookie, put it into a parameter map under HOUSE_ID, run a named Dao
 * list query and wrap the rows in Model.newSuccess. sjqr confirms putaway: it validates the
 * request, checks each row's product master data, then calls stored procedures for that row. The
 * procedures depend on the active tab and the row's YEW_TYPE. The methods are static and share no
 * state beyond the cookie and the logged-in user.
 */
package com.pelvotro.gjrk.rksj

import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.jdbc.DaoOutParameter
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import java.sql.Types
import org.springframework.beans.factory.annotation.Autowired

class Rksj {

    /**
     * 入库上架登记汇总
     * @param params
     * @return
     */
    static def  rksj_djhz_cx(params){
        // The caller's params map is changed in place, so after this call it also carries
        // HOUSE_ID.
        def HOUSE_ID =HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params['HOUSE_ID'] = HOUSE_ID

        def list = Dao.selectListAny('Rksj.rksj_djhz_cx',params)
        return Model.newSuccess(list)
    }
    /**
     * 入库上架登记明细
     * @param params
     * @return
     */
    static def get_rksj_djmx_cx(params,@Autowired AuthService authService){
        def HOUSE_ID =HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params['HOUSE_ID'] = HOUSE_ID
        // Calling equals on the literal keeps a null is_type from throwing. "0" and "z" each pick
        // their own query, and any other value, null included, falls through to the _bh query.
        if("0".equals(params['is_type'])){
            def list = Dao.selectListAny('Rksj.rksj_djmx_cx',params)
            return Model.newSuccess(list)
        }else if("z".equals(params['is_type'])){
            //添加所需的条件
            params['house_id']=HOUSE_ID
            // Besides HOUSE_ID, this query also receives a lower-case house_id and the owner and
            // staff ids of the logged-in user.
            params['yez_id']=authService.getCurrentUser().getYezId()
            params['ZHIY_ID']=authService.getCurrentUser().getZhiyId()
 
            def list = Dao.selectListAny('Rksj.rksj_djmx_cx_tb',params)
            return Model.newSuccess(list)
        }else{
            def list = Dao.selectListAny('Rksj.rksj_djmx_cx_bh',params)
            return Model.newSuccess(list)
        }

    }
    /**
     * 入库上架登记区域汇总
     * @return
     */
    static def get_rksj_qyhz_cx(){
        // This method builds its own map, so the area summary is filtered only by the cookie's
        // warehouse.
        def params = [:]
        def HOUSE_ID =HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params['HOUSE_ID'] = HOUSE_ID

        def list = Dao.selectListAny('Rksj.rksj_qyhz_cx',params)
        return Model.newSuccess(list)
    }
    /**
     * 上架员查询
     * @return
     */
    static def rksj_sjy_cx() {
        def params = [:]
        def HOUSE_ID =HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params['HOUSE_ID'] = HOUSE_ID

        def list = Dao.selectListAny('Rksj.rksj_sjy_cx',params)
        return Model.newSuccess(list)
    }
    /**
     * 复核员查询
     * @return
     */
    static def rksj_fhy_cx() {
        def params = [:]
        def HOUSE_ID =HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params['HOUSE_ID'] = HOUSE_ID

        def list = Dao.selectListAny('Rksj.rksj_fhy_cx',params)
        return Model.newSuccess(list)
    }
    /**
     * 上架确认
     * @param params
     * @return
     */
    static def sjqr(params,@Autowired AuthService authService){
        def HOUSE_ID =HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        //当前操作人id
        def ZHIY_ID = authService.getCurrentUser().getZhiyId()
        // A missing list fails here by Groovy truth, and so does an empty one.
        if (!params['list']){
            return Model.newFail("无上架商品!")
        }
        // The sjy worker and fky checker are required only outside rksj_tab3, because only that
        // branch passes them to the procedures. rksj_tab3 uses the current user's ZHIY_ID instead.
        if (params['activeTabId'] != 'rksj_tab3'){
            if (!params['sjy']){
                return Model.newFail("上架员不能为空!")
            }
            if (!params['fky']){
                return Model.newFail("复核员为空!")
            }
        }
        // A failing row returns at once, after the procedures for all earlier rows have already
        // run.
        for (dr in params['list']){
            def  shangp_id = dr['SHANGP_ID']
            def yez_id = dr['YEZ_ID']
            //商品是否做了基础资料
            def dt_spzl =  Dao.selectOneAny('Rksj.get_spzl',[shangp_id:shangp_id,yez_id:yez_id])
            if (!dt_spzl){
                // Index is zero-based, so a row with Index 2 is reported as row 3.
                return Model.newFail("第【" +(dr.Index+1) +"】行商品获取基础资料失败!")
            }
            //获取基础数据后，开始校验
            def ruk_type = dr['RUK_TYPE']
            def NEW_ARRIVAL = dr['NEW_ARRIVAL']
            // Either RUK_TYPE "2" or NEW_ARRIVAL "Y" skips the size check. For example, with
            // RUK_TYPE "1", NEW_ARRIVAL "N" and LENGTH 0, the row fails.
            if ("2" != ruk_type && NEW_ARRIVAL != "Y"){
                //校验商品的长宽高重量是否小于等于0
                if (dt_spzl['LENGTH'] <=0 || dt_spzl['WIDTH'] <=0 || dt_spzl['HEIGHT'] <=0 || dt_spzl['WEIGHT'] <=0){
                    return Model.newFail("第【" +(dr.Index+1) +"】行商品未做长、宽、高、重量等基础资料,不能保存!")
                }
                //获取货位限定
                Dao.selectOneAny('Rksj.get_hwxd',[shangp_id:shangp_id,yez_id:yez_id,house_id:HOUSE_ID])
            }

            //开始上架确认
            def dt_sjmx_map = [:]
            //根据出入库标识来完成上架确认(瓶识处理) 默认为瓶识处理
            //筛选条件
            if (params['activeTabId'] != 'rksj_tab3'){
                //行号传参
                def hanghao = dr['HANGHAO']
                dt_sjmx_map['HANGHAO'] = hanghao
                //单据号传参
                def danj_no = dr['DANJ_NO']
                dt_sjmx_map['DANJ_NO'] = danj_no
                //货位传参
                def huow_sj = dr['HUOW_SJ']
                dt_sjmx_map['HUOW_SJ'] = huow_sj
                //业务类型传参
                def yew_type_v = dr['YEW_TYPE']
                dt_sjmx_map['YEW_TYPE'] = yew_type_v
                //库位传参
                def kub = dr['KUB']
                dt_sjmx_map['KUFANG_NO'] = kub
                //瓶识码传参
                def liush_barcode = dr['LIUSH_BARCODE']
                dt_sjmx_map['LIUSH_BARCODE'] = liush_barcode

                def yew_type = dr['YEW_TYPE']
                //走T盘的请况

                if (yew_type != '5'){
                    // For a YEW_TYPE other than '5', one call confirms the row. It passes the
                    // document number, line number, target slot, worker and checker, plus the
                    // fixed arguments '1' and "2".
                    Dao.call("PKG_RK_TASK.P_SJQR_TASK", [dr['DANJ_NO'], dr['HANGHAO'], '1', dr['HUOW_SJ'], params['sjy'], params['fky'], "2"])
                } else {
                    //同质化的处理
                    DaoOutParameter ov_sql = new DaoOutParameter(Types.VARCHAR, String)
                    // The obtain call must run before the confirm call. Its VARCHAR out parameter
                    // ov_sql is filled by the procedure but not read afterwards.
                    Dao.call("PKG_PDA_RK.P_SJOBTAIN", [params['sjy'],dr['KUB'],dr['LIUSH_BARCODE'],HOUSE_ID,ov_sql])
                    Dao.call("PKG_PDA_CK.P_CONFIRM", [params['sjy'], dr['DANJ_NO'],dr['HANGHAO']])
                }
            }else{
                //批号处理
                //托盘条码
                def tuop_barcode = dr['TUOP_BARCODE']
                dt_sjmx_map['TUOP_BARCODE'] = tuop_barcode
                DaoOutParameter v_seqno = new DaoOutParameter(Types.VARCHAR, String)
                // Here the pallet barcode and the current user drive the obtain and confirm pair.
                // v_seqno receives the obtain procedure's output and is not read afterwards.
                Dao.call("PKG_PDA_RK.P_FHOBTAIN", [ZHIY_ID,dr['TUOP_BARCODE'],HOUSE_ID,v_seqno])
                Dao.call("PKG_PDA_RK.P_FHCONFIRM", [ZHIY_ID,dr['TUOP_BARCODE'],HOUSE_ID])

            }
        }


        // Success is reached only when every row passed its checks and its procedure calls
        // returned without throwing.
        return Model.newSuccess("上架成功!!")

    }

    /**
     * 查询出入库标记，瓶识条码
     * @param params
     * @return
     */
    static def cf_cx(params){
        // Unlike the other queries, cf_cx passes the caller's params through unchanged, with no
        // HOUSE_ID added.
        def list = Dao.selectListAny('Rksj.rksj_cf_cx',params)
        return Model.newSuccess(list)
    }
}
