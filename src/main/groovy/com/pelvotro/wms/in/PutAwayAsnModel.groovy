/*
 * Holds one inbound put-away document as a header record plus its line records, for exchange with
 * an API and mapping to two database tables. Each field stacks three kinds of metadata: a Swagger
 * @Schema title and length for API documentation, @VoTable/@VoField naming the table, column,
 * column type and length, and Bean Validation constraints checked when a validator runs on that
 * object. The header maps to DOC_RECEASN_MASTER and each line to DOC_RECEASN_DETAILS, and both
 * tables carry ASN_NO, ASN_CODE and RECEIPT_NO columns. The outer object starts with an empty
 * header and an empty line list, so callers fill these in place or replace them.
 */
package com.pelvotro.wms.in

import com.torrorex.galaxis.groovy.annotation.VoField
import com.torrorex.galaxis.groovy.annotation.VoTable

import io.swagger.v3.oas.annotations.media.Schema

import java.sql.Timestamp

import javax.validation.constraints.NotBlank
import javax.validation.constraints.NotNull

import org.hibernate.validator.constraints.Length

/***
 * Description: 入库流程组成的模块 PutAwayAsnModel 数据库实体类 <br>
 */
class PutAwayAsnModel implements Serializable {

    /**
     *  入库单总表字段映射类
     */
    static class DocReceasnMaster implements Serializable {

        @Schema(title = "入库单号", maxLength = 11)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "RECEIPT_NO")
        @Length(max = 11)
        String receiptNo

        @Schema(title = "ASN单号", maxLength = 11)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "ASN_NO")
        @Length(max = 11)
        String asnNo

        @Schema(title = "ASN编号", required = true, maxLength = 20)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 20, dataType = "Varchar", value = "ASN_CODE")
        @NotBlank
        @Length(max = 20)
        String asnCode

        @Schema(title = "收货状态", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "RECEASN_STATE")
        @NotNull
        Integer receasnState

        @Schema(title = "开票时间", required = true, maxLength = 19)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 19, dataType = "Varchar", value = "DATES")
        @NotBlank
        @Length(max = 19)
        String dates

        /**
         * Arrival method, stored as an integer code and required to be non-null.
         */
        @Schema(title = "到货方式", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "RECE_WAY")
        @NotNull
        Integer receWay

        /**
         * Arrival proof, an integer code that must be present.
         */
        @Schema(title = "到货凭证", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "RECE_PROOF")
        @NotNull
        Integer receProof

        @Schema(title = "发货地点", required = true, maxLength = 256)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "DEPARTURE")
        @NotNull
        @Length(max = 256)
        String departure

        /**
         * Text like departure, so the same rules apply: not null and at most 256 characters; an
         * empty string passes.
         */
        @Schema(title = "运输单位", required = true, maxLength = 256)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "TRANSPORT_UNIT")
        @NotNull
        @Length(max = 256)
        String transportUnit

        /**
         * Departure time as text up to 19 characters, handled the same way as the invoice time
         * field rather than as a Timestamp.
         */
        @Schema(title = "启运时间", required = true, maxLength = 19)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 19, dataType = "Varchar", value = "DEPARTURE_TIME")
        @NotBlank
        @Length(max = 19)
        String departureTime

        /**
         * Arrival time, also text; comparing it with departureTime would need parsing done by the
         * caller.
         */
        @Schema(title = "到货时间", required = true, maxLength = 19)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 19, dataType = "Varchar", value = "ARRIVE_TIME")
        @NotBlank
        @Length(max = 19)
        String arriveTime

        /**
         * Creator of the header row; must be non-blank and at most 64 characters.
         */
        @Schema(title = "创建者", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 64, dataType = "Varchar", value = "CREATE_BY")
        @NotBlank
        @Length(max = 64)
        String createBy

        /**
         * Last updater of the header row, with the same non-blank, 64-character rule as createBy.
         */
        @Schema(title = "更新者", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 64, dataType = "Varchar", value = "UPDATE_BY")
        @NotBlank
        @Length(max = 64)
        String updateBy

        /**
         * Typed as java.sql.Timestamp, unlike the text time fields above, so it carries a real
         * point in time that can bind straight to a timestamp column.
         */
        @Schema(title = "创建时间", required = true, maxLength = 7)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 7, dataType = "Timestamp", value = "CREATE_AT")
        @NotNull
        Timestamp createAt

        /**
         * Update time, a required Timestamp like createAt.
         */
        @Schema(title = "更新时间", required = true, maxLength = 7)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 7, dataType = "Timestamp", value = "UPDATE_AT")
        @NotNull
        Timestamp updateAt

        /**
         * Supplier identifier as text of up to 11 characters; blank values fail validation.
         */
        @Schema(title = "供应商ID", required = true, maxLength = 11)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "SUPPLIER_ID")
        @NotBlank
        @Length(max = 11)
        String supplierId

        /**
         * Order type code; required.
         */
        @Schema(title = "订单类型", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "ORDER_TYPE")
        @NotNull
        Integer orderType

        /**
         * ASN type code; required.
         */
        @Schema(title = "ASN类型", required = true, maxLength = 11)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 11, dataType = "Integer", value = "ASN_TYPE")
        @NotNull
        Integer asnType

        @Schema(title = "入库上架单打印次数", required = true, maxLength = 11)
        @VoTable(value = "DOC_RECEASN_MASTER")
        @VoField(dataLength = 11, dataType = "Integer", value = "PUTAWAY_PRINT_TIMES")
        @NotNull
        Integer putawayPrintTimes

    }

    /**
     *  入库单明细字段映射类
     */
    static class DocReceasnDetails implements Serializable {

        /**
         * Optional ASN number for the line, the same column name as on the header; null passes
         * validation.
         */
        @Schema(title = "ASN_NO", maxLength = 11)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "ASN_NO")
        @Length(max = 11)
        String asnNo

        /**
         * ASN code on the line, optional here, with a limit of 11 characters in this table.
         */
        @Schema(title = "ASN编号", maxLength = 11)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "ASN_CODE")
        @Length(max = 11)
        String asnCode

        /**
         * Line number within the ASN; the wrapper Integer lets it stay null, which validation
         * allows.
         */
        @Schema(title = "ASN行号", maxLength = 38)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 38, dataType = "Integer", value = "ASN_LINE_NO")
        Integer asnLineNo

        /**
         * Line number on the receipt, optional like asnLineNo.
         */
        @Schema(title = "收货单行号", maxLength = 38)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 38, dataType = "Integer", value = "RECE_ASN_LINE_NO")
        Integer receAsnLineNo

        /**
         * Palletizing line number, also optional.
         */
        @Schema(title = "码盘行号", maxLength = 38)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 38, dataType = "Integer", value = "PALLET_LINE_NO")
        Integer palletLineNo

        @Schema(title = "ASN行状态", required = true, maxLength = 0)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 0, dataType = "Integer", value = "LINE_STATE")
        @NotNull
        Integer lineState

        /**
         * SKU identifier, optional text of up to 11 characters.
         */
        @Schema(title = "SKU_ID", maxLength = 11)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "SKU_ID")
        @Length(max = 11)
        String skuId

        /**
         * Sequence number of the line; required, so callers must assign one when building a line.
         */
        @Schema(title = "序号", required = true, maxLength = 38)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 38, dataType = "Integer", value = "SORT_NUM")
        @NotNull
        Integer sortNum

        /**
         * Freeze state code, required; see also qtyOnHold and freezeReason further down.
         */
        @Schema(title = "冻结状态", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "FREEZE_STATE")
        @NotNull
        Integer freezeState

        /**
         * Packaging identifier; must be non-blank text.
         */
        @Schema(title = "包装ID", required = true, maxLength = 11)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "PACK_ID")
        @NotBlank
        @Length(max = 11)
        String packId

        /**
         * Packaging unit type as an integer code.
         */
        @Schema(title = "包装单位类型", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "PACK_TYPE")
        @NotNull
        Integer packType

        /**
         * Packaging measure specification, held as an integer and required.
         */
        @Schema(title = "包装计量规格", required = true, maxLength = 38)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 38, dataType = "Integer", value = "PACK_MEASSPEC")
        @NotNull
        Integer packMeasspec

        /**
         * Packaging unit, stored as an integer code rather than text.
         */
        @Schema(title = "包装单位", required = true, maxLength = 8)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 8, dataType = "Integer", value = "PACK_UNIT")
        @NotNull
        Integer packUnit

        /**
         * Receiving unit of measure, an integer code like packUnit.
         */
        @Schema(title = "收货单位", required = true, maxLength = 8)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 8, dataType = "Integer", value = "UOM")
        @NotNull
        Integer uom

        /**
         * Received quantity in the main unit; held as a Double and mapped to a Float column, so
         * fractional quantities are allowed and may carry binary rounding.
         */
        @Schema(title = "收货数量（主单位）", required = true, maxLength = 24)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "RECEIVED_QTY")
        @NotNull
        Double receivedQty

        /**
         * Received quantity counted in the receiving unit; this class stores it beside receivedQty
         * but does not derive one from the other.
         */
        @Schema(title = "收货数量（收货单位）", required = true, maxLength = 24)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "RECEIVED_QTY_EACH")
        @NotNull
        Double receivedQtyEach

        /**
         * Receiving time as text of up to 19 characters, not parsed here.
         */
        @Schema(title = "收货时间", required = true, maxLength = 19)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 19, dataType = "Varchar", value = "RECE_TIME")
        @NotBlank
        @Length(max = 19)
        String receTime

        /**
         * Name or id of the receiver; must be non-blank.
         */
        @Schema(title = "收货人", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "Varchar", value = "RECEIVER")
        @NotBlank
        @Length(max = 64)
        String receiver

        /**
         * Quality inspection state code, required.
         */
        @Schema(title = "质检状态", required = true, maxLength = 0)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 0, dataType = "Integer", value = "QUALITY_STATE")
        @NotNull
        Integer qualityState

        /**
         * Quality inspection conclusion code, required alongside qualityState.
         */
        @Schema(title = "质检结论", required = true, maxLength = 0)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 0, dataType = "Integer", value = "QUALITY_CONCLUSION")
        @NotNull
        Integer qualityConclusion

        /**
         * Tracking id text of up to 64 characters; blank fails validation.
         */
        @Schema(title = "跟踪号id", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "Varchar", value = "TRACE_ID")
        @NotBlank
        @Length(max = 64)
        String traceId

        /**
         * LPN text of up to 64 characters; required and non-blank.
         */
        @Schema(title = "LPN", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "Varchar", value = "LPN")
        @NotBlank
        @Length(max = 64)
        String lpn

        /**
         * Identifier of the lot attribute set, required text of up to 11 characters.
         */
        @Schema(title = "批属性ID", required = true, maxLength = 11)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "LOT_ID")
        @NotBlank
        @Length(max = 11)
        String lotId

        @Schema(title = "批属性1", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT01")
        @NotNull
        @Length(max = 64)
        String lot01

        /**
         * Lot attribute 2, same rules as lot01.
         */
        @Schema(title = "批属性2", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT02")
        @NotNull
        @Length(max = 64)
        String lot02

        @Schema(title = "批属性3", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT03")
        @NotNull
        @Length(max = 64)
        String lot03

        /**
         * Lot attribute 4, same rules as lot01.
         */
        @Schema(title = "批属性4", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT04")
        @NotNull
        @Length(max = 64)
        String lot04

        @Schema(title = "批属性5", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT05")
        @NotNull
        @Length(max = 64)
        String lot05

        @Schema(title = "批属性6", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT06")
        @NotNull
        @Length(max = 64)
        String lot06

        @Schema(title = "批属性7", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT07")
        @NotNull
        @Length(max = 64)
        String lot07

        /**
         * Lot attribute 8, same rules as lot01.
         */
        @Schema(title = "批属性8", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT08")
        @NotNull
        @Length(max = 64)
        String lot08

        @Schema(title = "批属性9", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT09")
        @NotNull
        @Length(max = 64)
        String lot09

        @Schema(title = "批属性10", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT10")
        @NotNull
        @Length(max = 64)
        String lot10

        @Schema(title = "批属性11", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT11")
        @NotNull
        @Length(max = 64)
        String lot11

        /**
         * Lot attribute 12, the last of the twelve lot columns, with the same rules as lot01.
         */
        @Schema(title = "批属性12", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT12")
        @NotNull
        @Length(max = 64)
        String lot12

        /**
         * Planned location id; receLocatid below records where the goods were actually received,
         * and both are required.
         */
        @Schema(title = "计划库位ID", required = true, maxLength = 11)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "PLAN_LOCATID")
        @NotBlank
        @Length(max = 11)
        String planLocatid

        /**
         * Receiving location id, required text of up to 11 characters.
         */
        @Schema(title = "收货库位ID", required = true, maxLength = 11)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "RECE_LOCATID")
        @NotBlank
        @Length(max = 11)
        String receLocatid

        /**
         * Unit price as a Double on a Float column; exact decimal amounts are not guaranteed.
         */
        @Schema(title = "单价", required = true, maxLength = 18)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 18, dataType = "Float", value = "PRICE")
        @NotNull
        Double price

        /**
         * Line amount, stored as given; this class does not compute it from price and quantity.
         */
        @Schema(title = "金额", required = true, maxLength = 18)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 18, dataType = "Float", value = "TOTAL_PRICE")
        @NotNull
        Double totalPrice

        /**
         * Receiving scan identifier, required non-blank text.
         */
        @Schema(title = "收货扫描ID", required = true, maxLength = 11)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "RECE_ASN_SCAN_ID")
        @NotBlank
        @Length(max = 11)
        String receAsnScanId

        /**
         * Review flag held as an integer code, required.
         */
        @Schema(title = "是否复核", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "IS_REVIEW")
        @NotNull
        Integer isReview

        /**
         * Container identifier, required text of up to 64 characters.
         */
        @Schema(title = "容器ID", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "Varchar", value = "CONTAINER_ID")
        @NotBlank
        @Length(max = 64)
        String containerId

        /**
         * Palletizing serial number, up to 50 characters and non-blank.
         */
        @Schema(title = "码盘流水号", required = true, maxLength = 50)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 50, dataType = "Varchar", value = "PALLET_SN")
        @NotBlank
        @Length(max = 50)
        String palletSn

        /**
         * Quantity put away, in the main unit, as a Double.
         */
        @Schema(title = "上架数量（主单位）", required = true, maxLength = 24)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "PUT_QTY")
        @NotNull
        Double putQty

        @Schema(title = "破损数量", required = true, maxLength = 24)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "DAMAGE_QTY")
        @NotNull
        Double damageQty

        /**
         * Quantity on hold, pairs with freezeState and freezeReason.
         */
        @Schema(title = "冻结数量", required = true, maxLength = 24)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "QTY_ON_HOLD")
        @NotNull
        Double qtyOnHold

        /**
         * Freeze reason code; its text form lives in freezeReasonDesc.
         */
        @Schema(title = "冻结原因", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "FREEZE_REASON")
        @NotNull
        Integer freezeReason

        /**
         * Text description of the freeze reason of at most 256 characters; not null, so an empty
         * string is given when there is no freeze.
         */
        @Schema(title = "冻结原因描述", required = true, maxLength = 256)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "FREEZE_REASON_DESC")
        @NotNull
        @Length(max = 256)
        String freezeReasonDesc

        /**
         * Reject reason code, paired with rejectReasonDesc and rejectQty.
         */
        @Schema(title = "拒收原因", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "REJECT_REASON")
        @NotNull
        Integer rejectReason

        /**
         * Reject reason text on an NVARCHAR2 column of 256; null or a longer text is rejected.
         */
        @Schema(title = "拒收原因描述", required = true, maxLength = 256)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "REJECT_REASON_DESC")
        @NotNull
        @Length(max = 256)
        String rejectReasonDesc

        /**
         * Rejected quantity as a Double; required even when nothing was rejected.
         */
        @Schema(title = "拒收数量", required = true, maxLength = 24)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "REJECT_QTY")
        @NotNull
        Double rejectQty

        /**
         * AS/RS location admission, an integer code and required.
         */
        @Schema(title = "准入AS/RS库位", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "AS_LOCAT")
        @NotNull
        Integer asLocat

        /**
         * Put-away area identifier, non-blank text of up to 11 characters.
         */
        @Schema(title = "上架区域", required = true, maxLength = 11)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "LOCAT_AREA")
        @NotBlank
        @Length(max = 11)
        String locatArea

        /**
         * Inbound serial number, up to 50 characters, required.
         */
        @Schema(title = "入库流水号", required = true, maxLength = 50)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 50, dataType = "Varchar", value = "PUT_IN_SN")
        @NotBlank
        @Length(max = 50)
        String putInSn

        /**
         * Inbound intent code, required.
         */
        @Schema(title = "入库意向", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "IN_INTENT")
        @NotNull
        Integer inIntent

        @Schema(title = "仓库ID", maxLength = 11)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "WH_ID")
        @Length(max = 11)
        String whId

        /**
         * Owner id, optional like whId.
         */
        @Schema(title = "货主ID", maxLength = 11)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "OWNER_ID")
        @Length(max = 11)
        String ownerId

        @Schema(title = "备注", required = true, maxLength = 256)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 256, dataType = "Varchar", value = "REMARK")
        @NotBlank
        @Length(max = 256)
        String remark

        /**
         * Creator of the line row; non-blank, up to 64 characters.
         */
        @Schema(title = "创建者", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "Varchar", value = "CREATE_BY")
        @NotBlank
        @Length(max = 64)
        String createBy

        /**
         * Creation time of the line as a Timestamp, required.
         */
        @Schema(title = "建立时间", required = true, maxLength = 7)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 7, dataType = "Timestamp", value = "CREATE_AT")
        @NotNull
        Timestamp createAt

        /**
         * Last modifier of the line row, same rule as createBy.
         */
        @Schema(title = "修改者", required = true, maxLength = 64)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 64, dataType = "Varchar", value = "UPDATE_BY")
        @NotBlank
        @Length(max = 64)
        String updateBy

        /**
         * Update time of the line as a Timestamp, required.
         */
        @Schema(title = "更新时间", required = true, maxLength = 7)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 7, dataType = "Timestamp", value = "UPDATE_AT")
        @NotNull
        Timestamp updateAt

        /**
         * Line print count; must be set, for example to 0, since null fails validation.
         */
        @Schema(title = "打印次数", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "PRINT_TIMES")
        @NotNull
        Integer printTimes

        /**
         * Receipt number on the line, optional and limited to 11 characters.
         */
        @Schema(title = "入库单号", maxLength = 11)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "RECEIPT_NO")
        @Length(max = 11)
        String receiptNo

        /**
         * Temperature for refrigerated goods as a Double; required on every line, so
         * non-refrigerated lines still need a value.
         */
        @Schema(title = "冷藏品温度", required = true, maxLength = 14)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 14, dataType = "Float", value = "REFRIGERATE_TEMP")
        @NotNull
        Double refrigerateTemp

        /**
         * Transport type code, required.
         */
        @Schema(title = "运输方式", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "TRANSPORT_TYPE")
        @NotNull
        Integer transportType

        /**
         * Temperature control mode code, required.
         */
        @Schema(title = "温控方式", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "TEMP_MODE")
        @NotNull
        Integer tempMode

        /**
         * The assign* fields from here on record placement constraints for the line as integer
         * codes; each must be non-null.
         */
        @Schema(title = "指定维度", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "ASSIGN_SPECIFY_DIMENSIONS")
        @NotNull
        Integer assignSpecifyDimensions

        /**
         * Assigned warehouse area category code.
         */
        @Schema(title = "指定库区分类", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "ASSIGN_WHAREA_CATEGORY")
        @NotNull
        Integer assignWhareaCategory

        /**
         * Assigned location usage code.
         */
        @Schema(title = "指定库位使用方式", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "ASSIGN_LOCAT_USE")
        @NotNull
        Integer assignLocatUse

        /**
         * Assigned location type code.
         */
        @Schema(title = "指定库位类型", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "ASSIGN_LOCAT_TYPE")
        @NotNull
        Integer assignLocatType

        /**
         * Assigned location category code, the last of the integer assign* codes.
         */
        @Schema(title = "指定库位分类", required = true, maxLength = 4)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "ASSIGN_LOCAT_CATEGORY")
        @NotNull
        Integer assignLocatCategory

        /**
         * Assigned warehouse area id, required non-blank text of up to 11 characters.
         */
        @Schema(title = "库区ID", required = true, maxLength = 11)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "ASSIGN_WHAREA_ID")
        @NotBlank
        @Length(max = 11)
        String assignWhareaId

        /**
         * Assigned location id, non-blank text; with assignWhareaId it names a concrete place
         * rather than a category code.
         */
        @Schema(title = "库位ID", required = true, maxLength = 11)
        @VoTable(value = "DOC_RECEASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "ASSIGN_LOCAT_ID")
        @NotBlank
        @Length(max = 11)
        String assignLocatId

    }

    @Schema(title = "入库单汇总")
    DocReceasnMaster master = new DocReceasnMaster()

    @Schema(title = "入库单明细")
    List<DocReceasnDetails> recvAsnDetails = new ArrayList<>()

}
