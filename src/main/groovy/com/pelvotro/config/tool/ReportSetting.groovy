/*
 * Backs an editor for report schemes stored in JC_CXFANGA with detail rows in JC_CXTJ and JC_CXHZ.
 * Two named queries list detail rows, and save later reuses them as existence checks. save upserts
 * the detail rows and then the scheme header. The delete methods remove detail rows that match
 * caller-supplied criteria. Other methods check scheme SQL through a stored procedure, fetch
 * result metadata for given SQL, and run a paged query whose SQL arrives encoded. Every method is
 * static and keeps no state except the shared Base64 decoder, and each wraps its result in a
 * Model.
 */
package com.pelvotro.config.tool

import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.jdbc.DaoOutParameter
import com.torrorex.galaxis.groovy.voResolver.VoHelper
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.ModelOps
import com.torrorex.galaxis.mvc.PageDb

import java.net.URLDecoder
import java.sql.Types
import java.util.Base64

import javax.validation.Valid

import org.springframework.beans.factory.annotation.Autowired

class ReportSetting {
    /**
     * Base64.Decoder instances are safe to share across threads, so this one decoder serves every
     * reportQuery call.
     */
    static Base64.Decoder decoder = Base64.getDecoder()

    static reportSettingQuery1(def params) {
        def fieldList = Dao.selectListAny('ReportSetting.reportSettingQuery1', params)
        return Model.newSuccess(fieldList)
    }

    static reportSettingQuery2(def params) {
        def fieldList = Dao.selectListAny('ReportSetting.reportSettingQuery2', params)
        return Model.newSuccess(fieldList)
    }

    /**
     * Each JC_CXTJ row and each JC_CXHZ row is updated when a row with its FANGA_NO and BIANHAO
     * exists, and inserted otherwise. The header is then upserted by FANGA_NO. rz adds up the
     * counts each DAO call returns, so two single-row updates, one insert and the header give 4.
     */
    static save(@Valid ReportSettingModel params, @Autowired VoHelper voHelper) {
        def rz = 0
        for (detail in params.jcCxtjList) {
            def detailVo = voHelper.groupByTable(detail, "JC_CXTJ")
            // The existence check reuses the list query, so that query must filter on FANGA_NO and
            // BIANHAO or the upsert chooses wrongly.
            def temp = Dao.selectOneAny('ReportSetting.reportSettingQuery1', [FANGA_NO: detail.FANGA_NO, BIANHAO: detail.BIANHAO])
            if (temp) {
                rz += Dao.updateAny("JC_CXTJ", detailVo, [FANGA_NO: detail.FANGA_NO, BIANHAO: detail.BIANHAO])
            } else {
                rz += Dao.insertAny("JC_CXTJ", detailVo)
            }
        }

        for (detail in params.jcCxhzList) {
            def detailVo = voHelper.groupByTable(detail, "JC_CXHZ")
            def temp = Dao.selectOneAny('ReportSetting.reportSettingQuery2', [FANGA_NO: detail.FANGA_NO, BIANHAO: detail.BIANHAO])
            if (temp) {
                rz += Dao.updateAny("JC_CXHZ", detailVo, [FANGA_NO: detail.FANGA_NO, BIANHAO: detail.BIANHAO])
            } else {
                rz += Dao.insertAny("JC_CXHZ", detailVo)
            }
        }

        def jcCxfanga = voHelper.groupByTable(params.jcCxfanga, "JC_CXFANGA")
        // The header check borrows ReportTool's query with only FANGA_NO set, and any returned row
        // means the scheme already exists.
        def temp = Dao.selectOneAny('ReportTool.reportQuery', [FANGA_NO: jcCxfanga.FANGA_NO])
        if (temp) {
            rz += Dao.save('ReportSetting.updateJcCxfanga', jcCxfanga)
        } else {
            rz += Dao.save('ReportSetting.insertJcCxfanga', jcCxfanga)
        }
        return Model.newSuccess(rz)
    }

    static deleteQueryRows(def params, @Autowired VoHelper voHelper) {
        // Groovy truth makes null or empty criteria fail here instead of reaching deleteAny with
        // no conditions.
        if (params) {
            def rz = Dao.deleteAny('JC_CXTJ', params)
            return Model.newSuccess(rz)
        }
        return Model.newFail("没有删除数据")
    }

    static deleteGroupRows(def params) {
        if (params) {
            def rz = Dao.deleteAny('JC_CXHZ', params)
            return Model.newSuccess(rz)
        }
        return Model.newFail("没有删除数据")
    }

    static sqlCheck(def params) {
        def errmsg = ''
        // 输出参数
        DaoOutParameter out = new DaoOutParameter(Types.VARCHAR, String.class)
        // One out parameter serves all three calls, so each value is read right after its own
        // call, before the next call can replace it. Blank SQL fields are skipped.
        if (params.FANGA_SQL) {
            // 调用存储过程
            Dao.call('PRC_SQL_CHECK', [params.FANGA_SQL, out])
            def checkMsg = out.getValue()
            // The procedure returns "0" for valid SQL, and any other text is treated as a message
            // and joined with '、'. Two failures give "msgA、msgB、".
            if (!"0".equals(checkMsg)) {
                errmsg = errmsg + checkMsg + '、'
            }
        }

        if (params.ZAIXTT_SQL) {
            Dao.call('PRC_SQL_CHECK', [params.ZAIXTT_SQL, out])
            def checkMsg = out.getValue()
            if (!"0".equals(checkMsg)) {
                errmsg = errmsg + checkMsg + '、'
            }
        }

        if (params.ZAIXMX_SQL) {
            Dao.call('PRC_SQL_CHECK', [params.ZAIXMX_SQL, out])
            def checkMsg = out.getValue()
            if (!"0".equals(checkMsg)) {
                errmsg = errmsg + checkMsg + '、'
            }
        }

        // Any collected message fails the whole check, and supplying no SQL fields passes it.
        if (errmsg.length() > 0) {
            return ModelOps.newFail(errmsg)
        }
        return ModelOps.newSuccess().setMsg("语法检查通过")
    }

    static getFldlistWithZhidName(def params) {
        // An empty name list returns an empty result without querying.
        if (params.zhidNameList.size() <= 0) {
            return Model.newSuccess([])
        }
        def fieldList = Dao.selectListAny('ReportSetting.getFldlistWithZhidName', params)
        return Model.newSuccess(fieldList)
    }

    static execQuerySqlGetMeta(def params) {
        // Any exception from running the SQL, such as a syntax error, becomes a failed Model
        // carrying its message.
        try{
            def re = Dao.executeQueryGetMeta(params.sql, params.params)
            return Model.newSuccess(re)
        }catch (Exception e){
            return Model.newFail(e.message)
        }

    }

	static reportQuery(def params) {
        // 翻页查询初始化
        PageDb pageDb = new PageDb(params.page, params.limit)
        // page and limit are replaced by a PageDb, so paging reaches the named query through
        // params.page.
        params.page = pageDb
		
		// 解码字符串 (Base64 后再 URL 解码)
		params.sql = URLDecoder.decode(new String(decoder.decode(params.sql), "UTF-8"), "UTF-8")
        System.out.println(params.sql)
        // sql查询
        def rz = Dao.selectListAny('ReportSetting.reportQuery', params)
        // Unlike ReportTool.reportQuery, this returns only the rows and not the PageDb.
        return Model.newSuccess(rz)
    }
}
