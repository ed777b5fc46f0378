/*
 * Carries one menu definition and its function methods as a single serializable payload: a Form
 * for one row of SYS_MENU_LIST_TMP and a list of Method rows for SYS_METHOD_LIST. Each property
 * names its table and column and carries Bean Validation constraints that match the declared
 * column lengths. Validation reaches both parts through the @Valid cascade on the two top-level
 * fields. A validator run on MenuModel therefore checks the form and every list element in one
 * pass.
 */
package com.pelvotro.sys

import com.torrorex.galaxis.groovy.annotation.VoField
import com.torrorex.galaxis.groovy.annotation.VoProp
import com.torrorex.galaxis.groovy.annotation.VoTable

import io.swagger.v3.oas.annotations.media.Schema

import javax.validation.Valid
import javax.validation.constraints.NotBlank

import org.hibernate.validator.constraints.Length

class MenuModel implements Serializable {

    @Schema(title = "")
    @Valid
    Form form = new Form()

    @Schema(title = "菜单功能方法维护表")
    @Valid
    List<Method> methods = new ArrayList<>()

    static class Form implements Serializable {

        @Schema(title = "", maxLength = 20, required = true)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "CAID_ID", dataType = "Varchar", dataLength = 20)
        @NotBlank
        @Length(max = 20)
        String CAID_ID

        @Schema(title = "", maxLength = 40, required = true)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "CAID_NAME", dataType = "Varchar", dataLength = 40)
        @NotBlank
        @Length(max = 40)
        String CAID_NAME

        // Holds at most one character: "A" passes, "AB" fails @Length, and "" or " " fails
        // @NotBlank.
        @Schema(title = "", maxLength = 1, required = true)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "CAID_CLASS", dataType = "Varchar", dataLength = 1)
        @NotBlank
        @Length(max = 1)
        String CAID_CLASS

        @Schema(title = "", maxLength = 20)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "FUJ_ID", dataType = "Varchar", dataLength = 20)
        @Length(max = 20)
        String FUJ_ID

        @Schema(title = "", maxLength = 40)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "DIAOY_WHAT", dataType = "Varchar", dataLength = 40)
        @Length(max = 40)
        String DIAOY_WHAT

        @Schema(title = "", maxLength = 20)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "DIAOY_PARA", dataType = "Varchar", dataLength = 20)
        @Length(max = 20)
        String DIAOY_PARA

        @Schema(title = "", maxLength = 1)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "FENLEI", dataType = "Varchar", dataLength = 1)
        @Length(max = 1)
        String FENLEI

        // Integer columns carry no validation constraint, so any int value, negatives included,
        // passes.
        @Schema(title = "", maxLength = 0)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "PAIXU", dataType = "Integer", dataLength = 0)
        Integer PAIXU

        @Schema(title = "", maxLength = 20)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "TOUB_DWNAME", dataType = "Varchar", dataLength = 20)
        @Length(max = 20)
        String TOUB_DWNAME

        @Schema(title = "", maxLength = 20)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "MINGX_DWNAME", dataType = "Varchar", dataLength = 20)
        @Length(max = 20)
        String MINGX_DWNAME

        @Schema(title = "", maxLength = 20)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "FUS_DWNAME", dataType = "Varchar", dataLength = 20)
        @Length(max = 20)
        String FUS_DWNAME

        // Declared with dataLength 4 but not bounded by any annotation, so a value such as 12345
        // passes Bean Validation. MINGX_PERCENT and FUS_PERCENT behave the same way.
        @Schema(title = "", maxLength = 4)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "TOUB_PERCENT", dataType = "Integer", dataLength = 4)
        Integer TOUB_PERCENT

        @Schema(title = "", maxLength = 4)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "MINGX_PERCENT", dataType = "Integer", dataLength = 4)
        Integer MINGX_PERCENT

        @Schema(title = "", maxLength = 4)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "FUS_PERCENT", dataType = "Integer", dataLength = 4)
        Integer FUS_PERCENT

        @Schema(title = "", maxLength = 20)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "BANGZ_ID", dataType = "Varchar", dataLength = 20)
        @Length(max = 20)
        String BANGZ_ID

        @Schema(title = "", maxLength = 1)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "HUOD_FLG", dataType = "Varchar", dataLength = 1)
        @Length(max = 1)
        String HUOD_FLG

        @Schema(title = "", maxLength = 1)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "MOJ_FLG", dataType = "Varchar", dataLength = 1)
        @Length(max = 1)
        String MOJ_FLG

        @Schema(title = "", maxLength = 20)
        @VoTable("SYS_MENU_LIST_TMP")
        @VoField(value = "BAOB_ID", dataType = "Varchar", dataLength = 20)
        @Length(max = 20)
        String BAOB_ID

        // Marked @VoProp instead of @VoTable/@VoField, so no table or column is declared for it.
        @Schema(title = "是否是新增菜单")
        @VoProp
        String IS_INSERT
    }


    /**
     * One row of the method list, linked to a menu by CAID_ID. CAID_ID and FANGF_NAME are
     * required, and each is at most 20 characters.
     */
    static class Method implements Serializable {

        @Schema(title = "菜单代码", maxLength = 20, required = true)
        @VoTable("SYS_METHOD_LIST")
        @VoField(value = "CAID_ID", dataType = "Varchar", dataLength = 20)
        @NotBlank
        @Length(max = 20)
        String CAID_ID

        @Schema(title = "方法名", maxLength = 20, required = true)
        @VoTable("SYS_METHOD_LIST")
        @VoField(value = "FANGF_NAME", dataType = "Varchar", dataLength = 20)
        @NotBlank
        @Length(max = 20)
        String FANGF_NAME

        @Schema(title = "平面图片", maxLength = 100)
        @VoTable("SYS_METHOD_LIST")
        @VoField(value = "PINGM_PICTURE", dataType = "Varchar", dataLength = 100)
        @Length(max = 100)
        String PINGM_PICTURE

        /**
         * Limited to 20 characters here, while the form's DIAOY_WHAT allows 40. A 30-character
         * value therefore passes on the form but fails on a method.
         */
        @Schema(title = "调用内容", maxLength = 20)
        @VoTable("SYS_METHOD_LIST")
        @VoField(value = "DIAOY_WHAT", dataType = "Varchar", dataLength = 20)
        @Length(max = 20)
        String DIAOY_WHAT

        @Schema(title = "调用参数", maxLength = 20)
        @VoTable("SYS_METHOD_LIST")
        @VoField(value = "DIAOY_PARA", dataType = "Varchar", dataLength = 20)
        @Length(max = 20)
        String DIAOY_PARA

        @Schema(title = "排序", maxLength = 0)
        @VoTable("SYS_METHOD_LIST")
        @VoField(value = "PAIXU", dataType = "Integer", dataLength = 0)
        Integer PAIXU

        @Schema(title = "帮助代码", maxLength = 20)
        @VoTable("SYS_METHOD_LIST")
        @VoField(value = "BANGZ_ID", dataType = "Varchar", dataLength = 20)
        @Length(max = 20)
        String BANGZ_ID

        @Schema(title = "是否活动", maxLength = 1)
        @VoTable("SYS_METHOD_LIST")
        @VoField(value = "HUOD_FLG", dataType = "Varchar", dataLength = 1)
        @Length(max = 1)
        String HUOD_FLG

        @Schema(title = "标识符", maxLength = 1)
        @VoTable("SYS_METHOD_LIST")
        @VoField(value = "BIAOSH_FLG", dataType = "Varchar", dataLength = 1)
        @Length(max = 1)
        String BIAOSH_FLG

        @Schema(title = "快捷键")
        @VoProp
        String KUAIJ_KEY
    }
}
