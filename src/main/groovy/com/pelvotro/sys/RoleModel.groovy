/*
 * Serializable request model whose nested Query holds two string fields; the Query is built with
 * its owner, so it is not null on creation.
 */
package com.pelvotro.sys

import com.torrorex.galaxis.groovy.annotation.VoProp

import io.swagger.v3.oas.annotations.media.Schema

class RoleModel implements Serializable {

    @Schema(title = '')
    Query query = new Query()

    static class Query implements Serializable {
        @Schema(title = '')
        @VoProp
        String JIAOS_ID

        @Schema(title = '')
        @VoProp
        String CAID_ID
    }
}
