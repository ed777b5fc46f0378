/*
 * Takes an inbound ASN for owner TASN through save, flow start, audit, receiving, put-away, delete
 * and BPMN publish, reading state columns straight from the tables. saved() posts a two-line ASN
 * (S1 with 10, S2 with 5) through a chosen handler and returns the highest ASN_NO for the owner.
 * audited() saves through startInboundAsnFlow and audits, giving the receive and put-away tests
 * their starting point. cleanup deletes receipt lines, receipt masters and ASN lines before the
 * ASN masters, because the earlier deletes find their rows through those masters.
 */
package com.pelvotro.wms.in

import com.pelvotro.WebTest
import org.junit.jupiter.api.Test
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod

/** Inbound ASN through its routes and BPMN flows: save, submit, audit, receive, put away, delete. */
class InboundAsnTest extends WebTest {
    static final String ROUTE = '/com/pelvotro/wms/in/'
    @Override
    void cleanup() {
        def asn = "(select ASN_NO from DOC_ASN_MASTER where OWNER_ID = 'TASN')"
        ['DOC_RECEASN_DETAILS', 'DOC_RECEASN_MASTER', 'DOC_ASN_DETAILS'].each { jdbc.update("delete from $it where ASN_NO in $asn") }
        jdbc.update("delete from DOC_ASN_MASTER where OWNER_ID = 'TASN'")
    }


    String saved(String handler = 'InboundAsn@save') {
        assert call(ROUTE + handler, [master: [whId: '01', ownerId: 'TASN'], details: [[skuId: 'S1', planQty: 10], [skuId: 'S2', planQty: 5]]]).success
        // Taking max relies on a new ASN numbering above the owner's earlier ones.
        jdbc.queryForObject("select max(ASN_NO) from DOC_ASN_MASTER where OWNER_ID = 'TASN'", String)
    }

    String audited() {
        def asnNo = saved('InboundAsn@startInboundAsnFlow')
        assert call(ROUTE + 'InboundAsn@auditAsn', [asnNo: asnNo]).success
        asnNo
    }

    /**
     * Runs a query with one ? bound to the ASN number.
     */
    List<Map> rows(String sql, String asnNo) {
        jdbc.queryForList(sql, asnNo)
    }

    @Test
    void saveNumbersTheLinesAndRefusesABlankSku() {
        def asnNo = saved()
        // A plain save leaves AUDIT_STATE at 0.
        assert rows('select AUDIT_STATE from DOC_ASN_MASTER where ASN_NO = ?', asnNo)*.AUDIT_STATE == [0]
        // Lines are numbered 1 and 2 in body order.
        assert rows('select ASN_LINE_NO, SKU_ID from DOC_ASN_DETAILS where ASN_NO = ? order by 1', asnNo)
                .collect { [it.ASN_LINE_NO, it.SKU_ID] } == [[1, 'S1'], [2, 'S2']]
        assert parse(get(ROUTE + "InboundAsn@load?page=1&limit=50", cookies)).data*.asnNo.contains(asnNo)
        // The refusal names the path of the blank field.
        assert call(ROUTE + 'InboundAsn@save', [master: [ownerId: 'TASN'], details: [[planQty: 1]]]).msg == 'details[0].skuId must not be blank'
    }

    @Test
    void submitThenAuditMoveTheStates() {
        // Starting the flow sets state 1 on every line; the audit then moves master and lines to
        // 2.
        def asnNo = saved('InboundAsn@startInboundAsnFlow')
        assert rows('select AUDIT_STATE from DOC_ASN_DETAILS where ASN_NO = ?', asnNo)*.AUDIT_STATE == [1, 1]
        assert parse(get(ROUTE + "InboundAsn@queryAuditAsnMaster?page=1&limit=10&asnNo=$asnNo", cookies)).data*.auditState == [1]
        assert call(ROUTE + 'InboundAsn@auditAsn', [asnNo: asnNo]).success
        assert rows('select AUDIT_STATE from DOC_ASN_MASTER where ASN_NO = ?', asnNo)*.AUDIT_STATE == [2]
        assert parse(get(ROUTE + "InboundAsn@queryAuditAsnDetails?page=1&limit=10&asnNo=$asnNo", cookies)).data*.auditState == [2, 2]
    }

    @Test
    void receiveWritesOneReceiptWithItsLines() {
        def asnNo = audited()
        def lines = parse(get(ROUTE + "ReceiveAsnBatch@queryReceAsnDetails?page=1&limit=10&asnNo=$asnNo", cookies)).data
        assert lines*.asnLineNo == [1, 2]
        // Receives one less than planned on each line: 10 becomes 9 and 5 becomes 4.
        lines.each { it.receivedQty = it.planQty - 1 }
        assert call(ROUTE + 'ReceiveAsnBatch@affirmReceAsn', [details: lines]).success
        // Receiving moves the ASN to 3 and writes a single receipt master in state 1.
        assert rows('select AUDIT_STATE from DOC_ASN_MASTER where ASN_NO = ?', asnNo)*.AUDIT_STATE == [3]
        assert rows('select RECEASN_STATE from DOC_RECEASN_MASTER where ASN_NO = ?', asnNo)*.RECEASN_STATE == [1]
        // Each receipt line takes the warehouse id, and RECEIVED_QTY is cast to int so the
        // comparison ignores the column's numeric type.
        assert rows('select RECE_ASN_LINE_NO, RECEIVED_QTY, WH_ID from DOC_RECEASN_DETAILS where ASN_NO = ? order by 1', asnNo)
                .collect { [it.RECE_ASN_LINE_NO, it.RECEIVED_QTY as int, it.WH_ID] } == [[1, 9, '01'], [2, 4, '01']]
    }

    @Test
    void putAwayMarksTheLinesAndTheReceipt() {
        def asnNo = audited()
        call(ROUTE + 'ReceiveAsnBatch@affirmReceAsn', [details: parse(get(ROUTE + "ReceiveAsnBatch@queryReceAsnDetails?page=1&limit=10&asnNo=$asnNo", cookies)).data])
        def open = { parse(get(ROUTE + "PutAwayAsnBatch@queryPutDetails?page=1&limit=10&asnNo=$asnNo", cookies)).data }
        def lines = open()
        assert lines.size() == 2
        assert call(ROUTE + 'PutAwayAsnBatch@batchConfirm', [recvAsnDetails: lines.take(1)]).success
        assert open()*.receAsnLineNo == [2]
        assert rows('select RECEASN_STATE from DOC_RECEASN_MASTER where ASN_NO = ?', asnNo)*.RECEASN_STATE == [1]
        assert call(ROUTE + 'PutAwayAsnBatch@batchConfirm', [recvAsnDetails: lines.drop(1)]).success
        assert rows('select LINE_STATE from DOC_RECEASN_DETAILS where ASN_NO = ?', asnNo)*.LINE_STATE == [2, 2]
        assert rows('select RECEASN_STATE from DOC_RECEASN_MASTER where ASN_NO = ?', asnNo)*.RECEASN_STATE == [2]
    }

    @Test
    void deleteRemovesTheAsn() {
        def asnNo = saved()
        // Delete removes both the lines and the master.
        assert call(ROUTE + 'InboundAsn@deleteAsn', [asnNo: asnNo]).success
        assert rows('select ASN_NO from DOC_ASN_DETAILS where ASN_NO = ?', asnNo).empty
        assert rows('select ASN_NO from DOC_ASN_MASTER where ASN_NO = ?', asnNo).empty
    }

    @Test
    void publishDeploysFromTheBpmFolderOnly() {
        def headers = new HttpHeaders()
        headers.add(HttpHeaders.COOKIE, cookies)
        // The request body is the bare path string, sent with the session cookie.
        def publish = { String path -> rest.exchange('/bpm/publish', HttpMethod.POST, new HttpEntity(path, headers), String) }
        assert parse(publish('bpm/inbound/InboundAsnPut.bpmn')).data
        def refused = publish('../pom.xml')
        // A path leading out of the bpm folder gets a 500 whose body names that path.
        assert refused.statusCodeValue == 500 && refused.body.contains('非法路径:../pom.xml')
        // /test/bpm answers a 36-character id made of hex digits and dashes.
        assert get('/test/bpm', cookies).body ==~ /[0-9a-f-]{36}/
    }
}
