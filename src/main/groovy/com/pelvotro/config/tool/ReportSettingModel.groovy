/*
 * Describes one report setting as a single header row from JC_CXFANGA plus two lists of child
 * rows, one from JC_CXHZ and one from JC_CXTJ. It holds data and runs no logic. @VoTable and
 * @VoField give the table, column, type and length of each field. The Swagger @Schema maxLength
 * values and the Hibernate @Length limits copy the same column lengths. @Valid on the three nested
 * members makes bean validation check the header and every list element along with this object.
 * All four classes are Serializable, so a whole setting can be serialized as one object graph.
 */
package com.pelvotro.config.tool

import com.torrorex.galaxis.groovy.annotation.VoField
import com.torrorex.galaxis.groovy.annotation.VoTable

import io.swagger.v3.oas.annotations.media.Schema

import java.sql.Timestamp

import javax.validation.Valid
import javax.validation.constraints.NotBlank

import org.hibernate.validator.constraints.Length

class ReportSettingModel implements Serializable {
    @Schema(title = "")
    @Valid
    JcCxfanga jcCxfanga = new JcCxfanga()

    @Schema(title = "")
    @Valid
    List<JcCxhzList> jcCxhzList = new ArrayList()

    @Schema(title = "")
    @Valid
    List<JcCxtjList> jcCxtjList = new ArrayList()

    @Schema(title = "是否编辑进入", maxLength = 0)
    @VoTable("")
    @VoField(value = "", dataType = "varchar", dataLength = 0)
    String isEdit

    static class JcCxfanga implements Serializable {
        @Schema(title = "", maxLength = 20, required = true)
        @VoTable("JC_CXFANGA")
        @VoField(value = "FANGA_NO", dataType = "Varchar", dataLength = 20)
        @NotBlank
        @Length(max = 20)
        String FANGA_NO

        @Schema(title = "", maxLength = 60)
        @VoTable("JC_CXFANGA")
        @VoField(value = "FANGA_NAME", dataType = "Varchar", dataLength = 60)
        @Length(max = 60)
        String FANGA_NAME

        @Schema(title = "", maxLength = 20)
        @VoTable("JC_CXFANGA")
        @VoField(value = "FANGA_TYPE", dataType = "Varchar", dataLength = 20)
        @Length(max = 20)
        String FANGA_TYPE

        @Schema(title = "", maxLength = 20)
        @VoTable("JC_CXFANGA")
        @VoField(value = "BIANHAO", dataType = "Varchar", dataLength = 20)
        @Length(max = 20)
        String BIANHAO

        @Schema(title = "", maxLength = 60)
        @VoTable("JC_CXFANGA")
        @VoField(value = "XIANS_TITLE", dataType = "Varchar", dataLength = 60)
        @Length(max = 60)
        String XIANS_TITLE

        @Schema(title = "", maxLength = 60)
        @VoTable("JC_CXFANGA")
        @VoField(value = "TIAOJ_DW", dataType = "Varchar", dataLength = 60)
        @Length(max = 60)
        String TIAOJ_DW

        @Schema(title = "", maxLength = 60)
        @VoTable("JC_CXFANGA")
        @VoField(value = "MINGX_DW", dataType = "Varchar", dataLength = 60)
        @Length(max = 60)
        String MINGX_DW

        @Schema(title = "", maxLength = 60)
        @VoTable("JC_CXFANGA")
        @VoField(value = "DAY_PLAN", dataType = "Varchar", dataLength = 60)
        @Length(max = 60)
        String DAY_PLAN

        /**
         * This is the Varchar(4000) text form of a query. FANGA_SQL below holds a BLOB under a
         * similar name, and ZAIXTT_SQL1 and ZAIXMX_SQL1 follow the same pattern.
         */
        @Schema(title = "", maxLength = 4000)
        @VoTable("JC_CXFANGA")
        @VoField(value = "FANGA_SQL1", dataType = "Varchar", dataLength = 4000)
        @Length(max = 4000)
        String FANGA_SQL1

        /**
         * The flag can be at most 2 characters long. Null passes.
         */
        @Schema(title = "", maxLength = 2)
        @VoTable("JC_CXFANGA")
        @VoField(value = "ZAIX_FLG", dataType = "Varchar", dataLength = 2)
        @Length(max = 2)
        String ZAIX_FLG

        @Schema(title = "", maxLength = 60)
        @VoTable("JC_CXFANGA")
        @VoField(value = "ZAIX_TITLE", dataType = "Varchar", dataLength = 60)
        @Length(max = 60)
        String ZAIX_TITLE

        @Schema(title = "", maxLength = 60)
        @VoTable("JC_CXFANGA")
        @VoField(value = "ZAIX_HEAD", dataType = "Varchar", dataLength = 60)
        @Length(max = 60)
        String ZAIX_HEAD

        @Schema(title = "", maxLength = 60)
        @VoTable("JC_CXFANGA")
        @VoField(value = "ZAIX_DETAIL", dataType = "Varchar", dataLength = 60)
        @Length(max = 60)
        String ZAIX_DETAIL

        @Schema(title = "", maxLength = 4000)
        @VoTable("JC_CXFANGA")
        @VoField(value = "ZAIXTT_SQL1", dataType = "Varchar", dataLength = 4000)
        @Length(max = 4000)
        String ZAIXTT_SQL1

        @Schema(title = "", maxLength = 4000)
        @VoTable("JC_CXFANGA")
        @VoField(value = "ZAIXMX_SQL1", dataType = "Varchar", dataLength = 4000)
        @Length(max = 4000)
        String ZAIXMX_SQL1

        @Schema(title = "", maxLength = 60)
        @VoTable("JC_CXFANGA")
        @VoField(value = "ZAIXDY_PLAN", dataType = "Varchar", dataLength = 60)
        @Length(max = 60)
        String ZAIXDY_PLAN

        @Schema(title = "", maxLength = 7)
        @VoTable("JC_CXFANGA")
        @VoField(value = "GENGX_TIME", dataType = "Date", dataLength = 7)
        Timestamp GENGX_TIME

        /**
         * The field is typed Object and has no validation annotation, so the model accepts any
         * value for this BLOB column. The same holds for ZAIXTT_SQL and ZAIXMX_SQL.
         */
        @Schema(title = "", maxLength = 4000)
        @VoTable("JC_CXFANGA")
        @VoField(value = "FANGA_SQL", dataType = "BLOB", dataLength = 4000)
        Object FANGA_SQL

        @Schema(title = "", maxLength = 4000)
        @VoTable("JC_CXFANGA")
        @VoField(value = "ZAIXTT_SQL", dataType = "BLOB", dataLength = 4000)
        Object ZAIXTT_SQL

        @Schema(title = "", maxLength = 4000)
        @VoTable("JC_CXFANGA")
        @VoField(value = "ZAIXMX_SQL", dataType = "BLOB", dataLength = 4000)
        Object ZAIXMX_SQL

    }

    static class JcCxhzList implements Serializable {
        @Schema(title = "", maxLength = 20, required = true)
        @VoTable("JC_CXHZ")
        @VoField(value = "FANGA_NO", dataType = "Varchar", dataLength = 20)
        @NotBlank
        @Length(max = 20)
        String FANGA_NO

        @Schema(title = "", maxLength = 20, required = true)
        @VoTable("JC_CXHZ")
        @VoField(value = "BIANHAO", dataType = "Varchar", dataLength = 20)
        @NotBlank
        @Length(max = 20)
        String BIANHAO

        /**
         * The 100-character limits on the name columns are the same in JC_CXHZ and JC_CXTJ.
         */
        @Schema(title = "", maxLength = 100)
        @VoTable("JC_CXHZ")
        @VoField(value = "CHINESE_NAME", dataType = "Varchar", dataLength = 100)
        @Length(max = 100)
        String CHINESE_NAME

        @Schema(title = "", maxLength = 100)
        @VoTable("JC_CXHZ")
        @VoField(value = "ENGLISH_NAME", dataType = "Varchar", dataLength = 100)
        @Length(max = 100)
        String ENGLISH_NAME

        /**
         * Limited to one character. A null value still passes validation.
         */
        @Schema(title = "", maxLength = 1)
        @VoTable("JC_CXHZ")
        @VoField(value = "SFDX_FLG", dataType = "Varchar", dataLength = 1)
        @Length(max = 1)
        String SFDX_FLG

    }

    /**
     * Each element is one JC_CXTJ row. It shares the FANGA_NO, BIANHAO, CHINESE_NAME and
     * ENGLISH_NAME columns and their limits with JcCxhzList. It adds ZHID_TYPE, JIANS_PLAN, NOTES
     * and CANSHU_VARIABLE.
     */
    static class JcCxtjList implements Serializable {
        @Schema(title = "", maxLength = 20, required = true)
        @VoTable("JC_CXTJ")
        @VoField(value = "FANGA_NO", dataType = "Varchar", dataLength = 20)
        @NotBlank
        @Length(max = 20)
        String FANGA_NO

        /**
         * Required here as in JcCxhzList, so every JC_CXTJ element needs both FANGA_NO and
         * BIANHAO.
         */
        @Schema(title = "", maxLength = 20, required = true)
        @VoTable("JC_CXTJ")
        @VoField(value = "BIANHAO", dataType = "Varchar", dataLength = 20)
        @NotBlank
        @Length(max = 20)
        String BIANHAO

        @Schema(title = "", maxLength = 100)
        @VoTable("JC_CXTJ")
        @VoField(value = "CHINESE_NAME", dataType = "Varchar", dataLength = 100)
        @Length(max = 100)
        String CHINESE_NAME

        @Schema(title = "", maxLength = 100)
        @VoTable("JC_CXTJ")
        @VoField(value = "ENGLISH_NAME", dataType = "Varchar", dataLength = 100)
        @Length(max = 100)
        String ENGLISH_NAME

        @Schema(title = "", maxLength = 10)
        @VoTable("JC_CXTJ")
        @VoField(value = "ZHID_TYPE", dataType = "Varchar", dataLength = 10)
        @Length(max = 10)
        String ZHID_TYPE

        @Schema(title = "", maxLength = 20)
        @VoTable("JC_CXTJ")
        @VoField(value = "JIANS_PLAN", dataType = "Varchar", dataLength = 20)
        @Length(max = 20)
        String JIANS_PLAN

        @Schema(title = "", maxLength = 100)
        @VoTable("JC_CXTJ")
        @VoField(value = "NOTES", dataType = "Varchar", dataLength = 100)
        @Length(max = 100)
        String NOTES

        /**
         * Limited to 40 characters and optional. This is the last column of JC_CXTJ in the model.
         */
        @Schema(title = "", maxLength = 40)
        @VoTable("JC_CXTJ")
        @VoField(value = "CANSHU_VARIABLE", dataType = "Varchar", dataLength = 40)
        @Length(max = 40)
        String CANSHU_VARIABLE

    }

}
