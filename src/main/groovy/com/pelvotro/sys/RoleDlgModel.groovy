/*
 * Holds what the add/edit role dialog submits: an edit flag and a nested form with the role id and
 * name. The form fields are tied to SYS_ROLE_LIST columns by the Vo annotations, which Role uses
 * when mapping the form for insert and update. @Valid on form makes the @NotBlank checks on its
 * fields apply when the model is validated.
 */
package com.pelvotro.sys

import com.torrorex.galaxis.groovy.annotation.VoField
import com.torrorex.galaxis.groovy.annotation.VoProp
import com.torrorex.galaxis.groovy.annotation.VoTable

import io.swagger.v3.oas.annotations.media.Schema

import javax.validation.Valid
import javax.validation.constraints.NotBlank

/**
 * 角色维护时，新增/编辑弹框  对应递交的表单数据
 */
class RoleDlgModel implements Serializable {
    @Schema(title ='edit')
    @VoProp
    Boolean edit
    @Schema(title ='form')
    @Valid
    Form form = new Form()

    static class Form implements Serializable  {
        @Schema(title ='JIAOS_ID')
        @VoTable('SYS_ROLE_LIST')
        @VoField(dataType = "Varchar", value="JIAOS_ID")
        @NotBlank String JIAOS_ID

        @Schema(title ='JIAOS_NAME')
        @VoTable('SYS_ROLE_LIST')
        @VoField(dataType = "Varchar", value="JIAOS_NAME")
        @NotBlank String JIAOS_NAME
    }
}
