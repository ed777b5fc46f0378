package com.pelvotro.enums;

/** State of a receipt (DOC_RECEASN_MASTER.RECEASN_STATE / DOC_RECEASN_DETAILS.LINE_STATE). */
public enum AsnRecvState {
    PUTWAY(1), PUTWAYED(2);

    private final int code;

    AsnRecvState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
