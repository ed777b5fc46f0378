package com.pelvotro.enums;

/** Audit state of an ASN (DOC_ASN_MASTER / DOC_ASN_DETAILS.AUDIT_STATE). */
public enum AsnAuditState {
    SAVE(0), AUDIT(1), RECV(2), RECVED(3);

    private final int code;

    AsnAuditState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
