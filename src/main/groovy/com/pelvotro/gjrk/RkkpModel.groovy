/*
 * Holds one inbound invoicing document as a header record plus its detail lines, so request data
 * can be bound to it, described in the OpenAPI schema and checked with Bean Validation. Each field
 * has three kinds of annotation: @Schema gives a title and a documented length, @VoTable and
 * @VoField name a table (RK_KPD_HZ for the header, RK_KPD_MX for lines) and a column whose name
 * equals the field name, and the javax/Hibernate constraints do the actual checking. Validation
 * reaches the nested objects only through the @Valid marks on hz and mx, so the validator must be
 * run on the RkkpModel instance. The documented required flag matches the constraints field by
 * field but enforces nothing itself.
 */
package com.pelvotro.gjrk

import com.torrorex.galaxis.groovy.annotation.VoField
import com.torrorex.galaxis.groovy.annotation.VoProp
import com.torrorex.galaxis.groovy.annotation.VoTable

import io.swagger.v3.oas.annotations.media.Schema

import javax.validation.Valid
import javax.validation.constraints.NotBlank
import javax.validation.constraints.NotNull

import org.hibernate.validator.constraints.Length

import java.sql.Timestamp

/**
 * Serializable like its nested classes. Java serialization of an instance also needs the objects
 * held in the untyped def fields to be serializable, or it throws NotSerializableException.
 */
class RkkpModel implements Serializable {

    @Schema(title = '入库开票单汇总')
    @Valid
    Hz hz = new Hz()

    @Schema(title = '入库开票单明细')
    @Valid
    List<Mx> mx = new ArrayList<>()

    static class Hz implements Serializable {
        // Unlike the line-level DANJ_NO, the header number is optional: null or blank passes, and
        // only a value longer than 20 characters fails, for example a 21-character string.
        @Schema(title = '单据编号', required = false, maxLength = 20)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 20, dataType = 'Varchar', value = 'DANJ_NO')
        @Length(max = 20)
        String DANJ_NO
        // Declared with def, so a value of any type is accepted. @NotNull rejects only null, and
        // nothing checks the type or format of the date value.
        @Schema(title = '日期', required = true, maxLength = 0)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 0, dataType = 'String', value = 'RIQI_DATE')
        @NotNull
        def RIQI_DATE
        // Uses the same untyped pattern as RIQI_DATE: any non-null value passes, whatever its type
        // or content.
        @Schema(title = '开票时间', required = true, maxLength = 0)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 0, dataType = 'String', value = 'KAIP_TIME')
        @NotNull
        def KAIP_TIME
        // Allows up to 20 characters, while the unit id DANW_ID after it allows 11. The line-level
        // YEZ_ID has the same 20-character limit, but nothing in this class compares the two
        // values.
        @Schema(title = '业主内码', required = true, maxLength = 20)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 20, dataType = 'Varchar', value = 'YEZ_ID')
        @NotBlank
        @Length(max = 20)
        String YEZ_ID
        @Schema(title = '单位内码', required = true, maxLength = 11)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'DANW_ID')
        @NotBlank
        @Length(max = 11)
        String DANW_ID
        // The required staff names allow 30 characters each. Their matching id fields further down
        // are optional, so a header with SHOUH_STAFF set and SHOUH_STAFF_ID null still validates.
        @Schema(title = '采购员', required = true, maxLength = 30)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 30, dataType = 'Varchar', value = 'CAIGOU_STAFF')
        @NotBlank
        @Length(max = 30)
        String CAIGOU_STAFF
        @Schema(title = '操作员', required = true, maxLength = 30)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 30, dataType = 'Varchar', value = 'CAOZ_STAFF')
        @NotBlank
        @Length(max = 30)
        String CAOZ_STAFF
        @Schema(title = '收货员', required = true, maxLength = 30)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 30, dataType = 'Varchar', value = 'SHOUH_STAFF')
        @NotBlank
        @Length(max = 30)
        String SHOUH_STAFF
        // The inspector name is optional here, unlike the three staff names above it.
        @Schema(title = '质检员', required = false, maxLength = 30)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 30, dataType = 'Varchar', value = 'ZHIJ_STAFF')
        @Length(max = 30)
        String ZHIJ_STAFF
        @Schema(title = '是否完成', maxLength = 2)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 2, dataType = 'Varchar', value = 'WANGC_FLG')
        @Length(max = 2)
        String WANGC_FLG
        @Schema(title = '是否执行', maxLength = 0)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 0, dataType = 'Varchar', value = 'ZHIX_FLG')
        @Length(max = 0)
        String ZHIX_FLG
        @Schema(title = '是否转GSP', maxLength = 1)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 1, dataType = 'Varchar', value = 'ZHUANGSP_FLG')
        @Length(max = 1)
        String ZHUANGSP_FLG
        @Schema(title = '上级单据编号', maxLength = 20)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 20, dataType = 'Varchar', value = 'SHANGJ_DANJ_NO')
        @Length(max = 20)
        String SHANGJ_DANJ_NO
        // These type and flag codes combine @NotBlank with a small @Length. For example, a
        // two-character YEW_TYPE such as "AB" passes, while "ABC" or " " fails. Nothing checks
        // which code values are allowed.
        @Schema(title = '业务类型', required = true, maxLength = 2)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 2, dataType = 'Varchar', value = 'YEW_TYPE')
        @NotBlank
        @Length(max = 2)
        String YEW_TYPE
        @Schema(title = '入库类型', required = true, maxLength = 1)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 1, dataType = 'Varchar', value = 'RUK_TYPE')
        @NotBlank
        @Length(max = 1)
        String RUK_TYPE
        @Schema(title = '是否回传', required = true, maxLength = 2)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 2, dataType = 'Varchar', value = 'HUIC_FLG')
        @NotBlank
        @Length(max = 2)
        String HUIC_FLG
        @Schema(title = '单据下传方', required = true, maxLength = 1)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 1, dataType = 'Varchar', value = 'DANJXC_SIDE')
        @NotBlank
        @Length(max = 1)
        String DANJXC_SIDE
        @Schema(title = '是否打印', maxLength = 2)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 2, dataType = 'Varchar', value = 'DAY_FLG')
        @Length(max = 2)
        String DAY_FLG
        // The business document number is required and may be up to 50 characters, the most of any
        // required header field.
        @Schema(title = '业务单据编号', required = true, maxLength = 50)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 50, dataType = 'Varchar', value = 'YEWDJ_NO')
        @NotBlank
        @Length(max = 50)
        String YEWDJ_NO
        @Schema(title = '单据状态', maxLength = 2)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 2, dataType = 'Varchar', value = 'DANJ_STATE')
        @Length(max = 2)
        String DANJ_STATE
        @Schema(title = '质检员1', maxLength = 30)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 30, dataType = 'Varchar', value = 'ZHIJ_STAFF_ONE')
        @Length(max = 30)
        String ZHIJ_STAFF_ONE
        @Schema(title = '到货方式', maxLength = 2)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 2, dataType = 'Varchar', value = 'DAOH_WAY')
        @Length(max = 2)
        String DAOH_WAY
        @Schema(title = '是否有到货凭证', maxLength = 10)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 10, dataType = 'Varchar', value = 'DHPZ_FLG')
        @Length(max = 10)
        String DHPZ_FLG
        @Schema(title = '上级出库单号', maxLength = 20)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 20, dataType = 'Varchar', value = 'DANJ_NOCKD')
        @Length(max = 20)
        String DANJ_NOCKD
        @Schema(title = '发货地点(新版GSP要求)', maxLength = 100)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 100, dataType = 'Varchar', value = 'FAH_ADDRESS')
        @Length(max = 100)
        String FAH_ADDRESS
        // The Timestamp fields have no constraint annotation. The length 7 in @Schema and @VoField
        // is descriptive, and no validator checks it.
        @Schema(title = '启运时间(新版GSP要求)', maxLength = 7)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 7, dataType = 'Date', value = 'QIY_TIME')
        Timestamp QIY_TIME
        @Schema(title = '到货时间(新版GSP要求)', maxLength = 7)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 7, dataType = 'Date', value = 'DAOH_TIME')
        Timestamp DAOH_TIME
        @Schema(title = '运输单位(新版GSP要求)', maxLength = 100)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 100, dataType = 'Varchar', value = 'YUNS_DANW')
        @Length(max = 100)
        String YUNS_DANW
        @Schema(title = '网上订单号', maxLength = 100)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 100, dataType = 'Varchar', value = 'DANJ_NO_WSDD')
        @Length(max = 100)
        String DANJ_NO_WSDD
        @Schema(title = '渠道平台用户名', maxLength = 50)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 50, dataType = 'Varchar', value = 'PLATFORM_USERNAME')
        @Length(max = 50)
        String PLATFORM_USERNAME
        // Optional and capped at 20 characters; a null warehouse id passes validation.
        @Schema(title = '仓库中心ID', maxLength = 20)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 20, dataType = 'Varchar', value = 'HOUSE_ID')
        @Length(max = 20)
        String HOUSE_ID
        // The id counterparts of the staff names above. Each is optional and capped at 11
        // characters, like DANW_ID.
        @Schema(title = '收货员ID', maxLength = 11)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'SHOUH_STAFF_ID')
        @Length(max = 11)
        String SHOUH_STAFF_ID
        @Schema(title = '操作员ID', maxLength = 11)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'CAOZ_STAFF_ID')
        @Length(max = 11)
        String CAOZ_STAFF_ID
        @Schema(title = '质检员ID', maxLength = 11)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'ZHIJ_STAFF_ID')
        @Length(max = 11)
        String ZHIJ_STAFF_ID
        @Schema(title = '质检员1ID', maxLength = 11)
        @VoTable('RK_KPD_HZ')
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'ZHIJ_STAFF_ONE_ID')
        @Length(max = 11)
        String ZHIJ_STAFF_ONE_ID
    }

    static class Mx implements Serializable {
        /**
         * Required on every line, even though the header's own DANJ_NO is optional.
         */
        @Schema(title = '单据编号', required = true, maxLength = 20)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 20, dataType = 'Varchar', value = 'DANJ_NO')
        @NotBlank
        @Length(max = 20)
        String DANJ_NO
        @Schema(title = '行号', required = true, maxLength = 10)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 10, dataType = 'Integer', value = 'HANGHAO')
        @NotNull
        Integer HANGHAO
        @Schema(title = '商品内码', required = true, maxLength = 11)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'SHANGP_ID')
        @NotBlank
        @Length(max = 11)
        String SHANGP_ID
        /**
         * Optional, and limited to 10 characters when present.
         */
        @Schema(title = '托盘条码', required = false, maxLength = 10)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 10, dataType = 'Varchar', value = 'TUOP_BARCODE')
        @Length(max = 10)
        String TUOP_BARCODE
        /**
         * SHIS_NUM and NUM are required Doubles with no range constraint, so 0 and negative
         * quantities validate. The column type is given as Float.
         */
        @Schema(title = '实收数量', required = true, maxLength = 14)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 14, dataType = 'Float', value = 'SHIS_NUM')
        @NotNull
        Double SHIS_NUM
        @Schema(title = '数量', required = true, maxLength = 14)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 14, dataType = 'Float', value = 'NUM')
        @NotNull
        Double NUM
        @Schema(title = '批号', maxLength = 50)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 50, dataType = 'Varchar', value = 'LOT')
        @Length(max = 50)
        String LOT
        /**
         * The production and expiry dates are optional Timestamps. No constraint orders them, so
         * an expiry date before the production date still validates.
         */
        @Schema(title = '生产日期', maxLength = 7)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 7, dataType = 'Date', value = 'SHENGCHAN_DATE')
        Timestamp SHENGCHAN_DATE
        @Schema(title = '有效期至', maxLength = 7)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 7, dataType = 'Date', value = 'YOUX_DATE')
        Timestamp YOUX_DATE
        @Schema(title = '是否执行', maxLength = 0)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 0, dataType = 'Varchar', value = 'ZHIX_FLG')
        @Length(max = 0)
        String ZHIX_FLG
        @Schema(title = '验收评定', maxLength = 2)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 2, dataType = 'Varchar', value = 'YANS_RLT')
        @Length(max = 2)
        String YANS_RLT
        @Schema(title = '拒收(待验)原因', maxLength = 100)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 100, dataType = 'Varchar', value = 'JUSHOU_REASON')
        @Length(max = 100)
        String JUSHOU_REASON
        /**
         * PRICE and AMOUNT are required but independent of each other. Nothing here computes
         * AMOUNT or checks it against NUM times PRICE, so NUM 10, PRICE 2.5 and AMOUNT 30 validate
         * together. As Doubles, both carry binary floating-point rounding.
         */
        @Schema(title = '单价', required = true, maxLength = 14)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 14, dataType = 'Float', value = 'PRICE')
        @NotNull
        Double PRICE
        @Schema(title = '金额', required = true, maxLength = 20)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 20, dataType = 'Float', value = 'AMOUNT')
        @NotNull
        Double AMOUNT
        @Schema(title = '库房编号', maxLength = 10)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 10, dataType = 'Varchar', value = 'KUFANG_NO')
        @Length(max = 10)
        String KUFANG_NO
        @Schema(title = '外购入库区域', maxLength = 1)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 1, dataType = 'Varchar', value = 'WAIGRK_AREA')
        @Length(max = 1)
        String WAIGRK_AREA
        @Schema(title = '拆分人', maxLength = 30)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 30, dataType = 'Varchar', value = 'CHAIF_STAFF')
        @Length(max = 30)
        String CHAIF_STAFF
        /**
         * Optional Integer references with no constraint, so null is accepted.
         */
        @Schema(title = '采购订单行号', maxLength = 10)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 10, dataType = 'Integer', value = 'HANGH_CGD')
        Integer HANGH_CGD
        @Schema(title = '原行号', maxLength = 10)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 10, dataType = 'Integer', value = 'HANGHAO_OLD')
        Integer HANGHAO_OLD
        @Schema(title = '灭菌批号', maxLength = 20)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 20, dataType = 'Varchar', value = 'PIHAO_MIEJ')
        @Length(max = 20)
        String PIHAO_MIEJ
        /**
         * Text forms stored beside SHENGCHAN_DATE and YOUX_DATE. No constraint keeps the text and
         * the Timestamp values consistent.
         */
        @Schema(title = '打印生产日期', maxLength = 20)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 20, dataType = 'Varchar', value = 'SHENGCHAN_PRINT')
        @Length(max = 20)
        String SHENGCHAN_PRINT
        @Schema(title = '打印有效期至', maxLength = 20)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 20, dataType = 'Varchar', value = 'YOUX_PRINT')
        @Length(max = 20)
        String YOUX_PRINT
        @Schema(title = '冷藏品温度', maxLength = 20)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 20, dataType = 'Varchar', value = 'LCP_TPRT')
        @Length(max = 20)
        String LCP_TPRT
        @Schema(title = '退货原因', maxLength = 3)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 3, dataType = 'Varchar', value = 'TUIH_REASON')
        @Length(max = 3)
        String TUIH_REASON

        /**
         * Optional and capped at 100 characters, the same limit as MAKER and CHANDI below.
         */
        @Schema(title = '批准文号', maxLength = 100)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 100, dataType = 'Varchar', value = 'PIZ_NO')
        @Length(max = 100)
        String PIZ_NO
        @Schema(title = '冷藏品运输工具', maxLength = 8)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 8, dataType = 'Varchar', value = 'TRANSPORT_TOOL')
        @Length(max = 8)
        String TRANSPORT_TOOL
        @Schema(title = '扫描单号', maxLength = 20)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 20, dataType = 'Varchar', value = 'DANJ_SM')
        @Length(max = 20)
        String DANJ_SM
        /**
         * The owner id is required on every line, with the same 20-character cap as the header's
         * YEZ_ID.
         */
        @Schema(title = '业主id', required = true, maxLength = 20)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 20, dataType = 'Varchar', value = 'YEZ_ID')
        @NotBlank
        @Length(max = 20)
        String YEZ_ID
        /**
         * An optional Integer with no constraint, so null, zero and negative values are accepted.
         */
        @Schema(title = '托盘数量', maxLength = 0)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 0, dataType = 'Integer', value = 'TUOP_NUM')
        Integer TUOP_NUM
        @Schema(title = '拆分人ID', maxLength = 11)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'CHAIF_STAFF_ID')
        @Length(max = 11)
        String CHAIF_STAFF_ID
        @Schema(title = '是否新品', maxLength = 2)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 2, dataType = 'Varchar', value = 'NEW_ARRIVAL')
        @Length(max = 2)
        String NEW_ARRIVAL
        @Schema(title = '生产厂家', maxLength = 100)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 100, dataType = 'Varchar', value = 'MAKER')
        @Length(max = 100)
        String MAKER
        @Schema(title = '产地', maxLength = 100)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 100, dataType = 'Varchar', value = 'CHANDI')
        @Length(max = 100)
        String CHANDI

        /**
         * Optional code of at most 3 characters; the allowed values are not checked.
         */
        @Schema(title = '温控方式', maxLength = 3)
        @VoTable('RK_KPD_MX')
        @VoField(dataLength = 3, dataType = 'Varchar', value = 'WENK_WAY')
        @Length(max = 3)
        String WENK_WAY

        @VoProp
        @Schema(title = '是否中药')
        def SF_ZY
    }

}
