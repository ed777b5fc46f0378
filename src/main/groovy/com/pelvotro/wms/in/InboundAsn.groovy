/*
 * Handles inbound ASN documents: saving the master and detail rows, paged queries split by audit
 * state, and starting the BPM flows for submit, delete and audit. save inserts a new document when
 * the master has no ASN number, generating its numbers and the line numbers. Otherwise it updates
 * the master and each detail by key. startInboundAsnFlow saves only unsaved documents, then passes
 * the whole model to the submit flow as a map. load and queryAuditAsnMaster run the same query and
 * differ only in the audit state they force.
 */
package com.pelvotro.wms.in

import com.google.common.collect.Lists
import com.pelvotro.GroovyUtils
import com.pelvotro.bpm.BpmService
import com.pelvotro.enums.AsnAuditState
import com.pelvotro.service.IdService
import com.torrorex.galaxis.YvanUtil
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.voResolver.VoHelper
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

import java.sql.Timestamp

import javax.validation.Valid

import org.springframework.beans.factory.annotation.Autowired

/**
 * 入库单相关
 */
class InboundAsn {

    /**
     * 入库单保存逻辑
     */
    static def save(@Valid InboundAsnModel params, @Autowired IdService idService, @Autowired VoHelper voHelper) {
        def master = params.master
        def details = params.details
        // Holds the affected-row counts summed from the master and detail writes, returned as the
        // result data.
        def rz = 0
        // 入库单号为空，表示新增
        if (!master.asnNo) {
            // 如果ASN单号为空则生成
            master.asnNo = idService.execute("ASNNO")
            master.asnCode = idService.execute("ASN")
            // 审核状态置为保存
            master.auditState = AsnAuditState.SAVE.code
            // 添加当前保存时间
            master.createAt = new Timestamp(new Date().time)
            def masterVo = voHelper.groupByTable(master, "DOC_ASN_MASTER")
            rz = Dao.insertAny("DOC_ASN_MASTER", masterVo)
            // 明细逐行组装后批量插入
            def lineNo = 0
            def detailVoList = Lists.newArrayList()
            // Lines are numbered from 1 in list order: lineNo starts at 0, so three details get 1,
            // 2 and 3.
            for (detail in details) {
                InboundAsnModel.Details source = new InboundAsnModel.Details()
                // source keeps the detail's values as sent, because the next copy overwrites the
                // detail's fields with the master's.
                GroovyUtils.copyProperties(detail, source)
                GroovyUtils.copyProperties(master, detail)
                // 产品属性用主单的，履历不能用主单的
                detail.asnLineNo = lineNo = lineNo.next()
                // 单据行状态 ==》 单据状态
                detail.asnLineState = master.asnState
                // 记录时间取这个接口的时间， 单独属性 ==》 这个值会被覆盖
                detail.interfaceDowntime = source.interfaceDowntime
                // 记录创建时间
                detail.createAt = new Timestamp(new Date().time)
                def detailVo = voHelper.groupByTable(detail, "DOC_ASN_DETAILS")
                detailVoList.add(detailVo)
            }
            // Added to the master insert count so the result covers both tables.
            rz += Dao.insertAnyBatch("DOC_ASN_DETAILS", detailVoList)
        } else {
            //更新ASN入库单
            def masterVo = voHelper.groupByTable(master, "DOC_ASN_MASTER")
            // This path only updates: nothing is inserted or deleted, and the master row is
            // matched by its ASN number.
            rz = Dao.updateAny("DOC_ASN_MASTER", masterVo, [ASN_NO: master.asnNo])
            //更新ASN明细
            for (detail in details) {
                def detailVo = voHelper.groupByTable(detail, "DOC_ASN_DETAILS")
                // Each detail is matched by its own asnNo and asnLineNo, so details must already
                // carry the keys set when they were inserted.
                rz += Dao.updateAny("DOC_ASN_DETAILS", detailVo, [ASN_NO: detail.asnNo, ASN_LINE_NO: detail.asnLineNo])
            }
        }
        return Model.newSuccess(rz)
    }

    /**
     * 保存对应的查询接口
     */
    static def load(def params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        // Forces audit state "0" whatever the caller sent; queryAuditAsnMaster runs the same query
        // with "1".
        params.auditState = "0"
        def list = Dao.selectListAny("ReceiveAsn.queryAuditAsnMaster", params)
        return Model.newSuccess(pageDb, list)
    }

    /**
     * 开始入库单的单据流程
     */
    static def startInboundAsnFlow(InboundAsnModel params,
                                   @Autowired IdService idService,
                                   @Autowired VoHelper voHelper,
                                   @Autowired BpmService bpmService) {
        //  单号为空时先保存单据
        if (!params.master.asnNo) {
            // The save result is not used. save writes the generated asnNo into params.master, so
            // the map passed to the flow below includes it.
            InboundAsn.save(params, idService, voHelper)
        }
        // 提交单据流程
        bpmService.startByPath(InboundBpmConfig.SUBMIT_PATH, InboundBpmConfig.SUBMIT_FLOW_ID, YvanUtil.entityToMap(params))
        return Model.newSuccess([])
    }
    /**
     * 入库单查询
     */
    static def queryAuditAsnMaster(def params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        params.auditState = "1"
        def list = Dao.selectListAny("ReceiveAsn.queryAuditAsnMaster", params)
        return Model.newSuccess(pageDb, list)
    }

    /**
     * 入库单明细查询
     */
    static def queryAuditAsnDetails(def params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        // Apart from paging, params goes to the query unchanged.
        def list = Dao.selectListAny("ReceiveAsn.queryAuditAsnDetails", params)
        return Model.newSuccess(pageDb, list)
    }

    /**
     * 删除传入的asn单据
     */
    static def deleteAsn(def params, @Autowired BpmService bpmService) {
        // Only the asnNo is passed on; this method changes no rows itself.
        bpmService.startByPath(InboundBpmConfig.DELETE_PATH, InboundBpmConfig.DELETE_FLOW_ID, [asnNo: params.asnNo])
        return Model.newSuccess([])
    }

    /**
     * 审核入库单
     */
    static def auditAsn(def params, @Autowired BpmService bpmService) {
        // As with deleteAsn, only the asnNo is handed to the started flow.
        bpmService.startByPath(InboundBpmConfig.AUDIT_PATH, InboundBpmConfig.AUDIT_FLOW_ID, [asnNo: params.asnNo])
        return Model.newSuccess([])
    }
}
