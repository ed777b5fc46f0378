/*
 * Holds the relative BPMN file path and the flow id for each of the five inbound ASN processes,
 * matching the service's submit, delete, audit, recv and put steps.
 */
package com.pelvotro.wms.in

class InboundBpmConfig {

    static def SUBMIT_PATH = "./bpm/inbound/InboundAsnSubmit.bpmn"
    static def SUBMIT_FLOW_ID = "InboundAsnSubmit"

    static def DELETE_PATH = "./bpm/inbound/InboundAsnDelete.bpmn"
    static def DELETE_FLOW_ID = "InboundAsnDelete"

    static def AUDIT_PATH = "./bpm/inbound/InboundAsnAudit.bpmn"
    static def AUDIT_FLOW_ID = "InboundAsnAudit"

    static def RECV_PATH = "./bpm/inbound/InboundAsnRecv.bpmn"
    static def RECV_FLOW_ID = "InboundAsnRecv"

    static def PUT_PATH = "./bpm/inbound/InboundAsnPut.bpmn"
    static def PUT_FLOW_ID = "InboundAsnPut"
}
