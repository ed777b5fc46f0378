/*
 * Serves a receiving-order screen with static handlers that run named Dao queries, most scoped to
 * the warehouse id read from a cookie, and wrap the result in Model.newSuccess. Paged handlers
 * build a PageDb from page and limit, put it into params in place of page, pass it to the query
 * and return it alongside the list. save checks every detail row, then either reuses the given
 * document number or draws a new one. It inserts the header only for a new document, batch-inserts
 * details numbered after the existing highest line, then calls stored procedures to create tasks
 * and, when configured, to finish receipt.
 */
package com.pelvotro.gjrk

import com.google.common.collect.Lists
import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.jdbc.DaoOutParameter
import com.torrorex.galaxis.groovy.jdbc.utils.DbValueUtils
import com.torrorex.galaxis.groovy.voResolver.VoHelper
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

import java.sql.Types

import javax.validation.Valid

import org.springframework.beans.factory.annotation.Autowired

class RkkpTqsj {

    /**
     * Scopes the query by the cookie warehouse and the current user's ZhiyId, so the caller only
     * supplies YEZ_ID.
     */
    static getYEZ(def params ,@Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def ZHIY_ID = authService.getCurrentUser().getZhiyId()

        def list = Dao.selectListAny("RkkpTqsj.getYEZ", [HOUSE_ID: HOUSE_ID,ZHIY_ID: ZHIY_ID,YEZ_ID: params.YEZ_ID])
        return Model.newSuccess(list)
    }

    static getYEZDOC(def params) {
        def list = Dao.selectListAny("RkkpTqsj.getYEZDOC", [ZHIY_ID: params.ZHIY_ID,YEZ_ID: params.YEZ_ID])
        return Model.newSuccess(list)
    }

    static get_LTK_PZ(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def list = Dao.selectListAny("RkkpTqsj.get_LTK_PZ", [HOUSE_ID: HOUSE_ID])
        return Model.newSuccess(list)
    }

    static getTuoPan(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def list = Dao.selectListAny("RkkpTqsj.getTuoPan", [HOUSE_ID: HOUSE_ID])
        return Model.newSuccess(list)
    }

    static getSP_INFO(def params) {
        def info = Dao.selectOneAny("RkkpTqsj.getSP_INFO", [SHANGP_ID: params.SHANGP_ID])
        return Model.newSuccess(info)
    }

    /**
     * Overwrites the four packing dimensions on the JC_SPZL row matching SHANGP_ID and returns
     * whatever Dao.updateAny reports.
     */
    static update_spbzsx(def params) {
        def form = params.form
        def rz = Dao.updateAny("JC_SPZL",[LENGTH: form.LENGTH,
                                           WIDTH: form.WIDTH,
                                           HEIGHT: form.HEIGHT,
                                           WEIGHT: form.WEIGHT], [SHANGP_ID: form.SHANGP_ID])
        return Model.newSuccess(rz)
    }

    static getCGDD_HZ(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // The caller's params map is changed in place: page becomes the PageDb and HOUSE_ID is
        // added, so the whole map serves as the query parameters.
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        params.HOUSE_ID = HOUSE_ID

        def list = Dao.selectListAny("RkkpTqsj.getCGDD_HZ", params)
        return Model.newSuccess(pageDb, list)
    }

    static getCGDD_MX(def params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb

        def list = Dao.selectListAny("RkkpTqsj.getCGDD_MX", params)
        return Model.newSuccess(pageDb, list)
    }

    static getCGDD_HZ_MX(def params) {
        def list = Dao.selectListAny("RkkpTqsj.getCGDD_HZ_MX", [DANJ_NO: params.DANJ_NO ,SHANGP_ID: params.SHANGP_ID])
        return Model.newSuccess(list)
    }

    static getCKYZDZ(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def list = Dao.selectListAny("RkkpTqsj.getCKYZDZ", [HOUSE_ID: HOUSE_ID,YEZ_ID: params.YEZ_ID])
        return Model.newSuccess(list)
    }

    static getSysCS(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def list = Dao.selectListAny("RkkpTqsj.getSysCS", [HOUSE_ID: HOUSE_ID,CANS_NO: params.CANS_NO])
        return Model.newSuccess(list)
    }

    static getLOT(def params) {
        def list = Dao.selectListAny("RkkpTqsj.getLOT", params)
        return Model.newSuccess(list)
    }

    /**
     * Rejects the whole save before any insert if one row fails, using the row's 1-based position
     * in error messages.
     */
    static save(@Valid  RkkpModel model,@Autowired VoHelper voHelper) {
        def hz = model.hz
        def mx = model.mx
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // check:托盘验证,商品验证
        def i = 1
        for (d in mx) {
            if (d.TUOP_BARCODE) {
                try {
                    // Any failure of the barcode procedure is rethrown with the row number
                    // prepended to the procedure's own message.
                    Dao.call("PKG_RK_TASK.P_PB_TUOP_BARCODE", [d.TUOP_BARCODE,HOUSE_ID])
                } catch (Exception e) {
                    throw new RuntimeException("RKKP_SAVE_001第【" + i + "】行托盘条码错误，错误信息：" + e.getMessage())
                }
            }

            def spzl = Dao.selectOneAny("RkkpTqsj.getSPZL", [YEZ_ID: d.YEZ_ID,SHANGP_ID: d.SHANGP_ID])
            // A product with any non-positive length, width, height or weight blocks saving; the
            // SHANGP_ID sits between pipe characters in the message.
            if (spzl?.LENGTH <= 0 || spzl.WIDTH <= 0 || spzl.HEIGHT <= 0 || spzl.WEIGHT <= 0) {
                throw new RuntimeException("RKKP_SAVE_002|"+d.SHANGP_ID+"|第【" + i + "】行商品未做长、宽、高、重量等基础资料,不能保存!")
            }

            //非新品入库,验证商品货位限定
            if (!"Y".equals(d.NEW_ARRIVAL)) {
                // A query error and a returned row are treated differently: the error reports a
                // lookup failure, while any row found means the location restriction is violated
                // and its SPZL_INFO text is shown.
                def spzlInfo = null
                try {
                    spzlInfo = Dao.selectOneAny("RkkpTqsj.getSPZL_INFO", [YEZ_ID: d.YEZ_ID,SHANGP_ID: d.SHANGP_ID,HOUSE_ID: HOUSE_ID])
                } catch (Exception e) {
                    throw new RuntimeException("RKKP_SAVE_003第【" + i + "】行商品获取货位限定失败")
                }
                if (spzlInfo){
                    throw new RuntimeException("RKKP_SAVE_004第【" + i + "】行商品验证货位限定失败，错误信息:"+spzlInfo.SPZL_INFO)
                }
            }
            //严管商品的批号已存在时,生产厂家或产地不同就不给过
            if ("Y".equals(d.SF_ZY)) {
                // Only the first historical row for this product and lot is compared, and a
                // differing maker or origin rejects the row.
                def lotData = Dao.selectListAny("RkkpTqsj.getLOT_HIS", [SHANGP_ID: d.SHANGP_ID,LOT: d.LOT])
                if(lotData.size()>0){
                    def lot = lotData.get(0)
                    if(d.MAKER!=lot.MAKER || d.CHANDI != lot.CHANDI){
                        throw new RuntimeException("RKKP_SAVE_005第【" + i + "】】行商品批号已存在，不允许填入不同的生产厂家和产地!")
                    }
                }
            }
            i++
        }
        // An incoming DANJ_NO means lines are appended to an existing document, so numbering
        // continues from its MAX_HANGHAO; otherwise a new number is drawn with the KPD sequence
        // for this warehouse.
        def danj_no =hz.DANJ_NO
        def hangh =0
        def new_djbh = ""
        def ov_retu =""
        if (danj_no) {
            def hanghInfo  = Dao.selectOneAny("RkkpTqsj.get_kpd_hangh",[DANJ_NO: danj_no])
            hangh = hanghInfo.MAX_HANGHAO
            new_djbh = danj_no
        }else{
            DaoOutParameter ov_seqno = new DaoOutParameter(Types.VARCHAR, String.class)
            Dao.call("PRC_UTL_GETSEQNO", ["KPD","N",ov_seqno,HOUSE_ID])
            new_djbh = ov_seqno.getValue()
        }
        // The header is inserted only when hangh is still 0, which covers a new document and an
        // existing one whose highest line is 0.
        if (hangh == 0) {
            hz.DANJ_NO=new_djbh
            hz.HOUSE_ID=HOUSE_ID
            hz.WANGC_FLG="N"
            hz.ZHIX_FLG="N"
            hz.ZHUANGSP_FLG="N"
            hz.DAY_FLG="N"
            hz.DANJ_STATE="0"
            def hzMap = voHelper.groupByTable(hz, "RK_KPD_HZ")
            // These four time fields are converted to timestamps after grouping so the header
            // insert receives database time values.
            hzMap.RIQI_DATE = DbValueUtils.toTimestamp(hz.RIQI_DATE)
            hzMap.KAIP_TIME = DbValueUtils.toTimestamp(hz.KAIP_TIME)
            hzMap.QIY_TIME = DbValueUtils.toTimestamp(hz.QIY_TIME)
            hzMap.DAOH_TIME = DbValueUtils.toTimestamp(hz.DAOH_TIME)
            Dao.insertAny("RK_KPD_HZ",hzMap)
        }
        def mxData =Lists.newArrayList()
        // Line numbers continue after the existing maximum: with MAX_HANGHAO 3 and three new rows,
        // i runs 0 to 2 and HANGHAO becomes 4, 5 and 6.
        i = 0
        for (d in mx){
            d.DANJ_NO=new_djbh
            d.HANGHAO=hangh+i+1
            d.ZHIX_FLG="N"
            d.TUOP_NUM = 0
            def mxMap = voHelper.groupByTable(d, "RK_KPD_MX")
            mxData.add(mxMap)
            i++
        }
        // All detail rows go in with one batch call after every row has been stamped with the
        // document number.
        Dao.insertAnyBatch("RK_KPD_MX",mxData)

        // Task generation runs only after header and details are stored, since it is given just
        // the document number.
        Dao.call("PKG_RK_TASK.P_KPD_TASK",[new_djbh])

        def ckyzdz_dj_data = Dao.selectListAny("RkkpTqsj.get_ckyzdz_dj", [DANJ_NO: new_djbh])
        // The auto-receipt setting is read per document, and a missing row aborts with an error
        // rather than skipping the step.
        if (ckyzdz_dj_data.size() == 0) {
            throw new RuntimeException("根据单据货位该业主是否自动收货完成配置失败!")
        }
        def shwc_flg = ckyzdz_dj_data[0].SHWC_FLG
        // Only a SHWC_FLG of Y triggers the receipt-completion procedure, whose output message is
        // returned as OV_RETU; otherwise OV_RETU stays an empty string.
        if ("Y".equals(shwc_flg)) {
            DaoOutParameter ov_retu_out = new DaoOutParameter(Types.VARCHAR,String.class)
            Dao.call("PKG_RK_TASK.P_SHWC_TASK", [new_djbh,ov_retu_out])
            ov_retu=ov_retu_out.getValue()
        }

        return Model.newSuccess([DANJ_NO: new_djbh, OV_RETU: ov_retu])
    }

    /**
     * 获取托盘上架部绑定单据
     */
    static get_tqbcdd(def params ,@Autowired AuthService authService) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        // ZHIY_ID from the logged-in user is written into params, replacing any value the client
        // sent.
        def ZHIY_ID = authService.getCurrentUser().getZhiyId()
        params.ZHIY_ID = ZHIY_ID
        def list = Dao.selectListAny("RkkpTqsj.get_tqbcdd", params)
        return Model.newSuccess(pageDb, list)
    }


    /**
     * 获取托盘上架部绑定单明细
     */
    static get_bcddmx(def params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        def list = Dao.selectListAny("RkkpTqsj.get_bcddmx", params)
        return Model.newSuccess(pageDb, list)
    }

    /**
     * 获取单托验收的单据与流水号
     */
    static get_scan_dzjg(def params){
        // When no serial-number row is found, LIUSH_NO is passed to the second query as an empty
        // string.
        def liush_no = ""
        def liush_no_data = Dao.selectOneAny("RkkpDzjg.get_liush_no", params)
        if(liush_no_data){
            liush_no = liush_no_data.LIUSH_NO
        }
        params.LIUSH_NO = liush_no
        def data = Dao.selectOneAny("RkkpTqsj.get_scan_dzjg",params)
        return Model.newSuccess(data)
    }
    /**
     * 判断打印的时候是否有过验收
     */
    static isPrint(def params){
        // Any returned row means an acceptance already exists, so the handler answers false; an
        // empty result answers true.
        def data = Dao.selectListAny("RkkpTqsj.isPrint", params)
        if (data.size() > 0) {
            return Model.newSuccess(false)
        }
        return Model.newSuccess(true)
    }
}
