/*
 * Carries five groups of system configuration rows (field lists and base, business, stock and
 * print plans) as one serializable payload, with each group held as a list of a nested row class.
 * Each row field carries three layers of annotations: @Schema for the API description, @VoTable
 * and @VoField naming the table, column, data type and length it is tied to, and Bean Validation
 * constraints. Validating the outer model walks into every list element through @Valid, so one
 * validation call checks every row in all five lists.
 */
package com.pelvotro.config.tool

import com.torrorex.galaxis.groovy.annotation.VoField
import com.torrorex.galaxis.groovy.annotation.VoTable
import io.swagger.v3.oas.annotations.media.Schema
import java.sql.Timestamp
import javax.validation.Valid
import javax.validation.constraints.NotBlank
import org.hibernate.validator.constraints.Length

/**
 * Holds no logic, only state. Each list starts as an empty ArrayList, so a newly built instance
 * can be iterated or appended to without a null check.
 */
class CommonSettingModel implements Serializable {
    @Schema(title = "字段列表")
    @Valid
    List<SysFldlists> sysFldlists = new ArrayList()

    @Schema(title = "基础数据检索方案")
    @Valid
    List<SysBasedataSchplans> sysBasedataSchplans = new ArrayList()

    @Schema(title = "业务数据检索方案")
    @Valid
    List<SysBusinessdataSchplans> sysBusinessdataSchplans = new ArrayList()

    @Schema(title = "系统打印模板")
    @Valid
    List<SysPrintPlans> sysPrintPlans = new ArrayList()

    @Schema(title = "库存数据检索方案")
    @Valid
    List<SysStockdataSchplans> sysStockdataSchplans = new ArrayList()

    static class SysFldlists implements Serializable {
        // The only required field in this row. @NotBlank rejects null, empty and whitespace-only
        // text, and @Length then caps it at 30 characters, so a 31-character name fails while a
        // 30-character one passes.
        @Schema(title = "字段名称", required = true, maxLength = 30)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'ZHID_NAME', dataType = 'Varchar', dataLength = 30)
        @NotBlank
        @Length(max = 30)
        String ZHID_NAME

        @Schema(title = "显示中文", maxLength = 30)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'XIANSH_CH', dataType = 'Varchar', dataLength = 30)
        @Length(max = 30)
        String XIANSH_CH

        @Schema(title = "显示英文", maxLength = 20)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'XIANSH_EN', dataType = 'Varchar', dataLength = 20)
        @Length(max = 20)
        String XIANSH_EN

        @Schema(title = "字段类型", maxLength = 10)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'ZHID_TYPE', dataType = 'Varchar', dataLength = 10)
        @Length(max = 10)
        String ZHID_TYPE

        // The Integer fields carry maxLength and dataLength 8 only as metadata. No Bean Validation
        // constraint is attached, so a value such as 123456789 is not rejected by validation here.
        @Schema(title = "字段宽度", maxLength = 8)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'ZHID_WIDTH', dataType = 'Integer', dataLength = 8)
        Integer ZHID_WIDTH

        @Schema(title = "字段精度", maxLength = 8)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'ZHID_PRECISION', dataType = 'Integer', dataLength = 8)
        Integer ZHID_PRECISION

        @Schema(title = "显示宽度", maxLength = 8)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'XIANSH_WIDTH', dataType = 'Integer', dataLength = 8)
        Integer XIANSH_WIDTH

        @Schema(title = "英文宽度", maxLength = 8)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'YINGW_WIDTH', dataType = 'Integer', dataLength = 8)
        Integer YINGW_WIDTH

        @Schema(title = "显示方式", maxLength = 20)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'XIANSH_METHOD', dataType = 'Varchar', dataLength = 20)
        @Length(max = 20)
        String XIANSH_METHOD

        // @Length treats null as valid, so this flag may be left unset; when it is set, only up to
        // 2 characters are accepted.
        @Schema(title = "是否所见所得", maxLength = 2)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'SJSD_FLG', dataType = 'Varchar', dataLength = 2)
        @Length(max = 2)
        String SJSD_FLG

        @Schema(title = "数据窗口", maxLength = 20)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'SHUJ_DW', dataType = 'Varchar', dataLength = 20)
        @Length(max = 20)
        String SHUJ_DW

        @Schema(title = "显示列", maxLength = 20)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'XIANSH_COL', dataType = 'Varchar', dataLength = 20)
        @Length(max = 20)
        String XIANSH_COL

        @Schema(title = "数据列", maxLength = 20)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'SHUJ_COL', dataType = 'Varchar', dataLength = 20)
        @Length(max = 20)
        String SHUJ_COL

        @Schema(title = "对其方式", maxLength = 10)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'DUIQ_METHOD', dataType = 'Varchar', dataLength = 10)
        @Length(max = 10)
        String DUIQ_METHOD

        @Schema(title = "备注", maxLength = 50)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'BEIZHU', dataType = 'Varchar', dataLength = 50)
        @Length(max = 50)
        String BEIZHU

        @Schema(title = "掩码格式", maxLength = 20)
        @VoTable('SYS_FLDLIST')
        @VoField(value = 'YANM_FORMAT', dataType = 'Varchar', dataLength = 20)
        @Length(max = 20)
        String YANM_FORMAT

    }

    /**
     * One row of SYS_BASEDATA_SCHPLAN. Unlike the other plan classes, its required key is
     * FANGA_TYPE rather than FANGA_ID.
     */
    static class SysBasedataSchplans implements Serializable {
        @Schema(title = "方案类型", required = true, maxLength = 20)
        @VoTable('SYS_BASEDATA_SCHPLAN')
        @VoField(value = 'FANGA_TYPE', dataType = 'Varchar', dataLength = 20)
        @NotBlank
        @Length(max = 20)
        String FANGA_TYPE

        @Schema(title = "方案名称", maxLength = 20)
        @VoTable('SYS_BASEDATA_SCHPLAN')
        @VoField(value = 'FANGA_NAME', dataType = 'Varchar', dataLength = 20)
        @Length(max = 20)
        String FANGA_NAME

        @Schema(title = "助记码列", maxLength = 20)
        @VoTable('SYS_BASEDATA_SCHPLAN')
        @VoField(value = 'ZHUJM_COL', dataType = 'Varchar', dataLength = 20)
        @Length(max = 20)
        String ZHUJM_COL

        /**
         * This is the widest text column in the row, allowing up to 500 characters, compared with
         * 20 for the neighbouring name fields.
         */
        @Schema(title = "关键列", maxLength = 500)
        @VoTable('SYS_BASEDATA_SCHPLAN')
        @VoField(value = 'GUANJ_COLS', dataType = 'Varchar', dataLength = 500)
        @Length(max = 500)
        String GUANJ_COLS

        @Schema(title = "是否活动", maxLength = 1)
        @VoTable('SYS_BASEDATA_SCHPLAN')
        @VoField(value = 'HUOD_FLG', dataType = 'Varchar', dataLength = 1)
        @Length(max = 1)
        String HUOD_FLG

        @Schema(title = "是否初始化", maxLength = 1)
        @VoTable('SYS_BASEDATA_SCHPLAN')
        @VoField(value = 'INIT_FLG', dataType = 'Varchar', dataLength = 1)
        @Length(max = 1)
        String INIT_FLG

        @Schema(title = "更新时间", maxLength = 7)
        @VoTable('SYS_BASEDATA_SCHPLAN')
        @VoField(value = 'GENGX_TIME', dataType = 'Date', dataLength = 7)
        Timestamp GENGX_TIME

        @Schema(title = "方案SQL语句", maxLength = 4000)
        @VoTable('SYS_BASEDATA_SCHPLAN')
        @VoField(value = 'FANGA_SQL', dataType = 'BLOB', dataLength = 4000)
        Object FANGA_SQL

    }

    /**
     * One row of SYS_BUSINESSDATA_SCHPLAN. It uses the same flag, timestamp and SQL layout as the
     * base-data plan, but is keyed by FANGA_ID.
     */
    static class SysBusinessdataSchplans implements Serializable {
        @Schema(title = "方案代码", required = true, maxLength = 20)
        @VoTable('SYS_BUSINESSDATA_SCHPLAN')
        @VoField(value = 'FANGA_ID', dataType = 'Varchar', dataLength = 20)
        @NotBlank
        @Length(max = 20)
        String FANGA_ID

        @Schema(title = "方案名称", maxLength = 20)
        @VoTable('SYS_BUSINESSDATA_SCHPLAN')
        @VoField(value = 'FANGA_NAME', dataType = 'Varchar', dataLength = 20)
        @Length(max = 20)
        String FANGA_NAME

        @Schema(title = "是否活动", maxLength = 1)
        @VoTable('SYS_BUSINESSDATA_SCHPLAN')
        @VoField(value = 'HUOD_FLG', dataType = 'Varchar', dataLength = 1)
        @Length(max = 1)
        String HUOD_FLG

        @Schema(title = "更新时间", maxLength = 7)
        @VoTable('SYS_BUSINESSDATA_SCHPLAN')
        @VoField(value = 'GENGX_TIME', dataType = 'Date', dataLength = 7)
        Timestamp GENGX_TIME

        /**
         * Same untyped BLOB holder as the base-data plan. Whatever object is placed here must
         * itself be Serializable, or serializing the model fails.
         */
        @Schema(title = "方案SQL语句", maxLength = 4000)
        @VoTable('SYS_BUSINESSDATA_SCHPLAN')
        @VoField(value = 'FANGA_SQL', dataType = 'BLOB', dataLength = 4000)
        Object FANGA_SQL

    }

    /**
     * One row of SYS_PRINT_PLAN. It allows longer identifiers than the other plans: 50 characters
     * for the id and 40 for the names.
     */
    static class SysPrintPlans implements Serializable {
        @Schema(title = "方案代码", required = true, maxLength = 50)
        @VoTable('SYS_PRINT_PLAN')
        @VoField(value = 'FANGA_ID', dataType = 'Varchar', dataLength = 50)
        @NotBlank
        @Length(max = 50)
        String FANGA_ID

        @Schema(title = "方案名称", maxLength = 40)
        @VoTable('SYS_PRINT_PLAN')
        @VoField(value = 'FANGA_NAME', dataType = 'Varchar', dataLength = 40)
        @Length(max = 40)
        String FANGA_NAME

        @Schema(title = "模板表名", maxLength = 40)
        @VoTable('SYS_PRINT_PLAN')
        @VoField(value = 'MOBANB_NAME', dataType = 'Varchar', dataLength = 40)
        @Length(max = 40)
        String MOBANB_NAME

        /**
         * Template content is kept as an untyped Object mapped to a BLOB column, so no length or
         * type check runs on it.
         */
        @Schema(title = "模板文件", maxLength = 4000)
        @VoTable('SYS_PRINT_PLAN')
        @VoField(value = 'MOBANB_FILE', dataType = 'BLOB', dataLength = 4000)
        Object MOBANB_FILE

        @Schema(title = "是否活动", maxLength = 1)
        @VoTable('SYS_PRINT_PLAN')
        @VoField(value = 'HUOD_FLG', dataType = 'Varchar', dataLength = 1)
        @Length(max = 1)
        String HUOD_FLG

        @Schema(title = "更新时间", maxLength = 7)
        @VoTable('SYS_PRINT_PLAN')
        @VoField(value = 'GENGX_TIME', dataType = 'Date', dataLength = 7)
        Timestamp GENGX_TIME

        @Schema(title = "", maxLength = 4000)
        @VoTable('SYS_PRINT_PLAN')
        @VoField(value = 'FANGA_SQL', dataType = 'BLOB', dataLength = 4000)
        Object FANGA_SQL

        @Schema(title = "备注", maxLength = 500)
        @VoTable('SYS_PRINT_PLAN')
        @VoField(value = 'BEIZHU', dataType = 'Varchar', dataLength = 500)
        @Length(max = 500)
        String BEIZHU

    }

    /**
     * One row of SYS_STOCKDATA_SCHPLAN. Its structure mirrors SysBusinessdataSchplans field for
     * field, each bound to its own table name.
     */
    static class SysStockdataSchplans implements Serializable {
        @Schema(title = "方案代码", required = true, maxLength = 20)
        @VoTable('SYS_STOCKDATA_SCHPLAN')
        @VoField(value = 'FANGA_ID', dataType = 'Varchar', dataLength = 20)
        @NotBlank
        @Length(max = 20)
        String FANGA_ID

        @Schema(title = "方案名称", maxLength = 20)
        @VoTable('SYS_STOCKDATA_SCHPLAN')
        @VoField(value = 'FANGA_NAME', dataType = 'Varchar', dataLength = 20)
        @Length(max = 20)
        String FANGA_NAME

        @Schema(title = "是否活动", maxLength = 1)
        @VoTable('SYS_STOCKDATA_SCHPLAN')
        @VoField(value = 'HUOD_FLG', dataType = 'Varchar', dataLength = 1)
        @Length(max = 1)
        String HUOD_FLG

        @Schema(title = "更新时间", maxLength = 7)
        @VoTable('SYS_STOCKDATA_SCHPLAN')
        @VoField(value = 'GENGX_TIME', dataType = 'Date', dataLength = 7)
        Timestamp GENGX_TIME

        /**
         * As in the other plans, the SQL is held as an Object for a BLOB column, and validation
         * only ever checks FANGA_ID, FANGA_NAME and HUOD_FLG in this row.
         */
        @Schema(title = "方案SQL语句", maxLength = 4000)
        @VoTable('SYS_STOCKDATA_SCHPLAN')
        @VoField(value = 'FANGA_SQL', dataType = 'BLOB', dataLength = 4000)
        Object FANGA_SQL

    }


}
