/*
 * Static service methods move an inbound ASN through its states by reading and writing the ASN
 * tables and the receipt tables through Dao. submit marks the ASN's master and detail rows as
 * AUDIT, and audit sets every row of an ASN to RECV. recv builds one receipt master per distinct
 * ASN plus a receipt line per received detail, then marks those ASNs RECVED. put sets the selected receipt
 * lines to PUTWAYED and copies the lowest line state onto each receipt master. delete removes an
 * ASN's master and detail rows; each method wraps its result with Model.newSuccess.
 */
package com.pelvotro.wms.in

import com.google.common.collect.Maps
import com.pelvotro.Consts
import com.pelvotro.GroovyUtils
import com.pelvotro.enums.AsnAuditState
import com.pelvotro.enums.AsnRecvState
import com.pelvotro.service.IdService
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.DateUtils
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.voResolver.VoHelper
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

import java.sql.Timestamp

import org.springframework.beans.factory.annotation.Autowired

class InboundAsnService {

    /**
     * Details are updated before the master, and rz sums the row counts of every update. Details
     * match on ASN number plus line number, so only the submitted lines change, while the master
     * matches on ASN number alone.
     */
    static def submit (InboundAsnModel params, @Autowired IdService idService,
                       @Autowired VoHelper voHelper){

        def master = params.master
        def details = params.details

        def rz = 0

        // 明细更新
        for (detail in details) {

            rz += Dao.updateAny("DOC_ASN_DETAILS", ["AUDIT_STATE" : AsnAuditState.AUDIT.getCode()],
                    ["ASN_NO" : detail.asnNo, "ASN_LINE_NO" : detail.asnLineNo])
        }

        // 主表更新
        rz += Dao.updateAny("DOC_ASN_MASTER", ["AUDIT_STATE" : AsnAuditState.AUDIT.getCode()],
                ["ASN_NO" : master.asnNo])

        Model.newSuccess(rz)
    }

    static def submitAfterTest(InboundAsnModel params){
        def master = params.master
        def details = params.details

        Dao.selectOneAny("ReceiveAsn.queryByAsnNo", [asnNo: master.asnNo])
        def a = 1
    }

    /**
     * Master rows are deleted first, then detail rows with the same ASN number; rz is the total
     * count of deleted rows from both tables.
     */
    static def delete(params){

        def asnNo = params.asnNo

        def rz = Dao.deleteAny("DOC_ASN_MASTER", ["ASN_NO" : asnNo])
        rz += Dao.deleteAny("DOC_ASN_DETAILS", ["ASN_NO" : asnNo])

        Model.newSuccess(rz)
    }

    /**
     * Both updates match only on ASN_NO, so every detail line of the ASN moves to RECV, not just
     * selected lines.
     */
    static def audit(params){

        def asnNo = params.asnNo

        def rz = Dao.updateAny("DOC_ASN_MASTER",
                ["AUDIT_STATE" : AsnAuditState.RECV.getCode()],
                ["ASN_NO" : asnNo])

        rz += Dao.updateAny("DOC_ASN_DETAILS",
                ["AUDIT_STATE" : AsnAuditState.RECV.getCode()],
                ["ASN_NO" : asnNo])

        return Model.newSuccess(rz)
    }

    static def recv(ReceiveAsnModel model, @Autowired AuthService authService, @Autowired IdService idService,
                    @Autowired VoHelper voHelper){

        // The warehouse id comes from the request cookie and is stamped on each receipt line
        // written below.
        def whId = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def asnDetails = model.details

        def rz = 0
        def asnNo = ""

        // asnReceNoMapper maps an ASN number to its generated receipt number, so each ASN gets
        // only one receipt master. asnLineNoMapper counts lines per ASN to number receipt lines
        // from 1.
        Map asnReceNoMapper = Maps.newHashMap()
        Map asnLineNoMapper = Maps.newHashMap()
        //1,主单只生成一单
        for (ReceiveAsnModel.Details detail : asnDetails) {
            asnNo = detail.asnNo

            // Example: details for ASNs A, A, B create receipt R1 for A and R2 for B, with receipt
            // line numbers 1 and 2 under R1 and 1 under R2.
            if(!asnReceNoMapper.containsKey(asnNo)){

                def master = Dao.selectOneAny("ReceiveAsn.queryByAsnNo", [asnNo: asnNo])

                PutAwayAsnModel.DocReceasnMaster docReceasnMaster = new PutAwayAsnModel.DocReceasnMaster()
                // Fields from the queried ASN row are copied first; the receipt number, state and
                // timestamps set next override them.
                GroovyUtils.copyProperties(master, docReceasnMaster)

                docReceasnMaster.receiptNo = idService.execute("RECEIPTNO")
                docReceasnMaster.receasnState = AsnRecvState.PUTWAY.getCode()
                docReceasnMaster.dates = DateUtils.toDateStr(new Date())
                docReceasnMaster.createAt = new Timestamp(new Date().getTime())

                def masterMap = voHelper.groupByTable(docReceasnMaster, "DOC_RECEASN_MASTER")
                rz += Dao.insertAny("DOC_RECEASN_MASTER", masterMap)

                asnReceNoMapper.put(asnNo, docReceasnMaster.receiptNo)
            }

            // The first detail of an ASN finds no count and starts at 1; later details increment
            // the stored count.
            def lineNo = asnLineNoMapper.get(asnNo)
            if(!lineNo){

                asnLineNoMapper.put(asnNo, 1)
            }else{

                asnLineNoMapper.put(asnNo, ++lineNo)
            }

            // todo 托盘
            PutAwayAsnModel.DocReceasnDetails docReceasnDetails = new PutAwayAsnModel.DocReceasnDetails()
            GroovyUtils.copyProperties(detail, docReceasnDetails)
            // asnNo==> receiptNo (一个ASN单生成一个入库单)
            docReceasnDetails.receiptNo = asnReceNoMapper.get(asnNo)
            docReceasnDetails.receAsnLineNo = asnLineNoMapper.get(asnNo)
            docReceasnDetails.lineState = AsnRecvState.PUTWAY.getCode()
            docReceasnDetails.receTime = DateUtils.toDateStr(new Date())
            docReceasnDetails.palletLineNo = 0
            docReceasnDetails.whId = whId
            docReceasnDetails.createAt = new Timestamp(new Date().getTime())
            def insertDetailMap = voHelper.groupByTable(docReceasnDetails, "DOC_RECEASN_DETAILS")
            Dao.insertAny("DOC_RECEASN_DETAILS", insertDetailMap)
        }

        // Only ASNs that appeared in the received details are marked RECVED, covering all their
        // detail rows and their master row.
        for(String key : asnReceNoMapper.keySet()) {

            // 状态更新 主、从
            rz += Dao.updateAny("DOC_ASN_DETAILS",
                    ["AUDIT_STATE": AsnAuditState.RECVED.getCode()],
                    ["ASN_NO": key])

            rz += Dao.updateAny("DOC_ASN_MASTER",
                    ["AUDIT_STATE": AsnAuditState.RECVED.getCode()],
                    ["ASN_NO": key])
        }

        return Model.newSuccess([])
    }

    static def put(PutAwayAsnModel model){

        def rz = 0

        def recvAsnDetails = model.recvAsnDetails
        Map asnReceNoMapper = Maps.newHashMap()

        // Each update matches the selected receipt line by its receipt and line number. The map
        // serves as a set of distinct ASN numbers for the master update.
        for(PutAwayAsnModel.DocReceasnDetails detail : recvAsnDetails){

            // 更新从表状态  同时更新主表状态
            rz += Dao.updateAny("DOC_RECEASN_DETAILS", ["line_state" : AsnRecvState.PUTWAYED.getCode()], ["RECEIPT_NO" : detail.receiptNo, "RECE_ASN_LINE_NO" : detail.receAsnLineNo])
            asnReceNoMapper.put(detail.asnNo, "")
        }

        for(String key : asnReceNoMapper.keySet()){
            // The query named for the minimum line state supplies the master's state, so the
            // receipt master reflects its least-advanced line.
            def minLineState = Dao.selectOneAny( "PutAwayAsn.queryPutDetailsMinState" , [ asnNo : key ] )
            rz += Dao.updateAny("DOC_RECEASN_MASTER", ["RECEASN_STATE" : minLineState], ["ASN_NO" : key])
        }

        return Model.newSuccess(rz)
    }
}
