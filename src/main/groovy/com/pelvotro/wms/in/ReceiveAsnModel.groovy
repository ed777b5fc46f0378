/*
 * Holds one ASN as a header object and a list of line objects, and does nothing but carry data.
 * Each property combines OpenAPI schema metadata, table and column metadata from the galaxis
 * annotations, and bean validation constraints, so one declaration serves documentation, mapping
 * to DOC_ASN_MASTER or DOC_ASN_DETAILS, and input checks. Groovy generates a getter and setter for
 * every property. The outer object starts with an empty header and an empty line list, so callers
 * can fill them in place. The outer fields carry no cascade marker, so the constraints run only
 * when Master or Details instances are validated themselves.
 */
package com.pelvotro.wms.in

import com.torrorex.galaxis.groovy.annotation.VoField
import com.torrorex.galaxis.groovy.annotation.VoProp
import com.torrorex.galaxis.groovy.annotation.VoTable

import io.swagger.v3.oas.annotations.media.Schema

import java.sql.Timestamp

import javax.validation.constraints.NotBlank
import javax.validation.constraints.NotNull

import org.hibernate.validator.constraints.Length

class ReceiveAsnModel implements Serializable {
    /**
     * Created eagerly, so getMaster() returns an object right after construction. A setter call or
     * a deserializer can still replace it with null, and no constraint on this field rejects that.
     */
    @Schema(title = "预期到货通知单")
    Master master = new Master()
    @Schema(title = "预期到货通知单明细")
    List<Details> details = []

    static class Master implements Serializable {
        @Schema(title = "ASN_NO", maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "ASN_NO")
        @Length(max = 11)
        String asnNo
        @Schema(title = "ASN单号", required = true, maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "ASN_CODE")
        @NotBlank
        @Length(max = 11)
        String asnCode
        @Schema(title = "ASN类型", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "ASN_TYPE")
        @NotNull
        Integer asnType
        /**
         * Same null rule as asnType. Which state values are allowed is not checked here.
         */
        @Schema(title = "ASN状态", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "ASN_STATE")
        @NotNull
        Integer asnState
        @Schema(title = "日期", required = true, maxLength = 10)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 10, dataType = "Varchar", value = "DATES")
        @NotBlank
        @Length(max = 10)
        String dates
        /**
         * Held as text rather than a number: any non-blank string of up to 20 characters passes.
         */
        @Schema(title = "优先级", required = true, maxLength = 20)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 20, dataType = "Varchar", value = "PRIORITY")
        @NotBlank
        @Length(max = 20)
        String priority
        @Schema(title = "订单类型", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "ORDER_TYPE")
        @NotNull
        Integer orderType
        @Schema(title = "审核状态", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "AUDIT_STATE")
        @NotNull
        Integer auditState
        /**
         * Start and end arrival times are both text of up to 19 characters; nothing here checks
         * that the end comes after the start.
         */
        @Schema(title = "预到货开始时间", required = true, maxLength = 19)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 19, dataType = "Varchar", value = "ARRIVE_START_TIME")
        @NotBlank
        @Length(max = 19)
        String arriveStartTime
        @Schema(title = "预到货结束时间", required = true, maxLength = 19)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 19, dataType = "Varchar", value = "ARRIVE_END_TIME")
        @NotBlank
        @Length(max = 19)
        String arriveEndTime
        @Schema(title = "货主ID", required = true, maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "OWNER_ID")
        @NotBlank
        @Length(max = 11)
        String ownerId
        @Schema(title = "仓库ID", required = true, maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "WH_ID")
        @NotBlank
        @Length(max = 11)
        String whId
        @Schema(title = "月台ID", required = true, maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "PLATFORM_ID")
        @NotBlank
        @Length(max = 11)
        String platformId
        @Schema(title = "包装耗材", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "PACK_SUPPLIES")
        @NotNull
        Integer packSupplies
        @Schema(title = "冻结状态", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "FREEZE_STATE")
        @NotNull
        Integer freezeState
        @Schema(title = "参考信息1", required = true, maxLength = 100)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 100, dataType = "NVARCHAR2", value = "PO_REFERENCE1")
        @NotBlank
        @Length(max = 100)
        String poReference1
        @Schema(title = "参考信息2", required = true, maxLength = 100)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 100, dataType = "NVARCHAR2", value = "PO_REFERENCE2")
        @NotBlank
        @Length(max = 100)
        String poReference2
        @Schema(title = "参考信息3", required = true, maxLength = 100)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 100, dataType = "NVARCHAR2", value = "PO_REFERENCE3")
        @NotBlank
        @Length(max = 100)
        String poReference3
        @Schema(title = "用户自定义1", required = true, maxLength = 100)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 100, dataType = "NVARCHAR2", value = "UDF1")
        @NotBlank
        @Length(max = 100)
        String udf1
        @Schema(title = "用户自定义2", required = true, maxLength = 100)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 100, dataType = "NVARCHAR2", value = "UDF2")
        @NotBlank
        @Length(max = 100)
        String udf2
        @Schema(title = "用户自定义3", required = true, maxLength = 100)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 100, dataType = "NVARCHAR2", value = "UDF3")
        @NotBlank
        @Length(max = 100)
        String udf3
        /**
         * Header-level purchase-order reference; each Details line carries its own refPoNo,
         * refPoCode and refPoLineNo.
         */
        @Schema(title = "关联采购订单ID", required = true, maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "REF_PO_NO")
        @NotBlank
        @Length(max = 11)
        String refPoNo
        @Schema(title = "关联采购订单编号", required = true, maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "REF_PO_CODE")
        @NotBlank
        @Length(max = 11)
        String refPoCode
        @Schema(title = "质检状态", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "QUALITY_STATE")
        @NotNull
        Integer qualityState
        /**
         * NVARCHAR2 text of up to 30 characters, required non-blank.
         */
        @Schema(title = "业务负责人", required = true, maxLength = 30)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 30, dataType = "NVARCHAR2", value = "SALE_MAN")
        @NotBlank
        @Length(max = 30)
        String saleMan
        @Schema(title = "序列号采集", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "COLLE_SERIAL_NUM")
        @NotNull
        Integer colleSerialNum
        @Schema(title = "备注", required = true, maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "REMARK")
        @NotBlank
        @Length(max = 256)
        String remark
        @Schema(title = "入库单打印标识", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "IN_PRINT_MARK")
        @NotNull
        Integer inPrintMark
        /**
         * Text of up to 19 characters, like the other header time fields, not a Timestamp.
         */
        @Schema(title = "接口传递时间", required = true, maxLength = 19)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 19, dataType = "Varchar", value = "INTERFACE_DOWNTIME")
        @NotBlank
        @Length(max = 19)
        String interfaceDowntime
        /**
         * Start of the supplier block. The phone field below is Varchar of up to 64 characters, so
         * its digit format is not validated here.
         */
        @Schema(title = "供应商ID", required = true, maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "SUPPLIER_ID")
        @NotBlank
        @Length(max = 11)
        String supplierId
        /**
         * Capped at 33 characters, unlike the 30 allowed for the shipper and accounts contacts; a
         * 32-character name fits here but not there.
         */
        @Schema(title = "供应商联系人", required = true, maxLength = 33)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 33, dataType = "NVARCHAR2", value = "SUPPLIER_CONTACT")
        @NotBlank
        @Length(max = 33)
        String supplierContact
        @Schema(title = "供应商电话", required = true, maxLength = 64)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 64, dataType = "Varchar", value = "SUPPLIER_TEL")
        @NotBlank
        @Length(max = 64)
        String supplierTel
        @Schema(title = "供应商地址", required = true, maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "SUPPLIER_ADDRESS")
        @NotBlank
        @Length(max = 256)
        String supplierAddress
        /**
         * Settlement and payment are Integer codes; only null is rejected.
         */
        @Schema(title = "供应商结算方式", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "SUPPLIER_SETTLEMENT")
        @NotNull
        Integer supplierSettlement
        @Schema(title = "供应商付款方式", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "SUPPLIER_PAYMENT")
        @NotNull
        Integer supplierPayment
        @Schema(title = "供应商备注", required = true, maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "SUPPLIER_REMARK")
        @NotBlank
        @Length(max = 256)
        String supplierRemark
        /**
         * Shipper block: it mirrors the supplier block except that it has no settlement field and
         * its contact allows 30 characters.
         */
        @Schema(title = "承运人ID", required = true, maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "SHIPPER_ID")
        @NotBlank
        @Length(max = 11)
        String shipperId
        @Schema(title = "承运人联系人", required = true, maxLength = 30)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 30, dataType = "NVARCHAR2", value = "SHIPPER_CONTACT")
        @NotBlank
        @Length(max = 30)
        String shipperContact
        @Schema(title = "承运人电话", required = true, maxLength = 64)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 64, dataType = "Varchar", value = "SHIPPER_TEL")
        @NotBlank
        @Length(max = 64)
        String shipperTel
        @Schema(title = "承运人地址", required = true, maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "SHIPPER_ADDRESS")
        @NotBlank
        @Length(max = 256)
        String shipperAddress
        @Schema(title = "承运人付款方式", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "SHIPPER_PAYMENT")
        @NotNull
        Integer shipperPayment
        @Schema(title = "承运人备注", required = true, maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "SHIPPER_REMARK")
        @NotBlank
        @Length(max = 256)
        String shipperRemark
        @Schema(title = "运输方式", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "TRANSPORT_TYPE")
        @NotNull
        Integer transportType
        @Schema(title = "车型", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "CAR_TYPE")
        @NotNull
        Integer carType
        /**
         * NVARCHAR2 of up to 20 characters; the driver name has the same limit.
         */
        @Schema(title = "车牌号", required = true, maxLength = 20)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 20, dataType = "NVARCHAR2", value = "CAR_NO")
        @NotBlank
        @Length(max = 20)
        String carNo
        @Schema(title = "司机", required = true, maxLength = 20)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 20, dataType = "NVARCHAR2", value = "DRIVER")
        @NotBlank
        @Length(max = 20)
        String driver
        /**
         * Actual arrival time, kept separate from the planned window in arriveStartTime and
         * arriveEndTime. It is also text of up to 19 characters.
         */
        @Schema(title = "到货时间", required = true, maxLength = 19)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 19, dataType = "Varchar", value = "ARRIVE_TIME")
        @NotBlank
        @Length(max = 19)
        String arriveTime
        /**
         * Loading, unloading, delivery, departure and destination places are each NVARCHAR2 text
         * of up to 256 characters, and all are required.
         */
        @Schema(title = "装货地", required = true, maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "LOADING_POINT")
        @NotBlank
        @Length(max = 256)
        String loadingPoint
        @Schema(title = "卸货地", required = true, maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "UNLOADING_POINT")
        @NotBlank
        @Length(max = 256)
        String unloadingPoint
        @Schema(title = "交货地", required = true, maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "DELIVERY_POINT")
        @NotBlank
        @Length(max = 256)
        String deliveryPoint
        @Schema(title = "启运地", required = true, maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "DEPARTURE")
        @NotBlank
        @Length(max = 256)
        String departure
        @Schema(title = "目地地", required = true, maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "DESTINATION")
        @NotBlank
        @Length(max = 256)
        String destination
        @Schema(title = "交付方式", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "DELIVERY_TYPE")
        @NotNull
        Integer deliveryType
        @Schema(title = "付款方式描述", required = true, maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "PAYMENT_DESC")
        @NotBlank
        @Length(max = 256)
        String paymentDesc
        /**
         * Text of up to 19 characters, unlike departureTemp and the other temperatures, which are
         * numbers.
         */
        @Schema(title = "启动时间", required = true, maxLength = 19)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 19, dataType = "Varchar", value = "DEPARTURE_TIME")
        @NotBlank
        @Length(max = 19)
        String departureTime
        /**
         * Integer code that is required. The three temperatures below are each required too,
         * whatever mode is set.
         */
        @Schema(title = "温控方式", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "TEMP_MODE")
        @NotNull
        Integer tempMode
        @Schema(title = "启运温度", required = true, maxLength = 14)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 14, dataType = "Float", value = "DEPARTURE_TEMP")
        @NotNull
        Double departureTemp
        @Schema(title = "运输温度", required = true, maxLength = 14)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 14, dataType = "Float", value = "DELIVERY_TEMP")
        @NotNull
        Double deliveryTemp
        @Schema(title = "到货温度", required = true, maxLength = 14)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 14, dataType = "Float", value = "ARRIVE_TEMP")
        @NotNull
        Double arriveTemp
        /**
         * Accounts block, with the same shape as the supplier block: id 11, contact 30, phone 64,
         * address 256, two Integer codes and a remark.
         */
        @Schema(title = "结算人ID", required = true, maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "ACCOUNTS_ID")
        @NotBlank
        @Length(max = 11)
        String accountsId
        @Schema(title = "结算人联系人", required = true, maxLength = 30)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 30, dataType = "NVARCHAR2", value = "ACCOUNTS_CONTACT")
        @NotBlank
        @Length(max = 30)
        String accountsContact
        @Schema(title = "结算人电话", required = true, maxLength = 64)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 64, dataType = "Varchar", value = "ACCOUNTS_TEL")
        @NotBlank
        @Length(max = 64)
        String accountsTel
        @Schema(title = "结算人地址", required = true, maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "ACCOUNTS_ADDRESS")
        @NotBlank
        @Length(max = 256)
        String accountsAddress
        @Schema(title = "结算人结算方式", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "ACCOUNTS_SETTLEMENT")
        @NotNull
        Integer accountsSettlement
        @Schema(title = "结算人付款方式", required = true, maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = "Integer", value = "ACCOUNTS_PAYMENT")
        @NotNull
        Integer accountsPayment
        @Schema(title = "结算人备注", required = true, maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "ACCOUNTS_REMARK")
        @NotBlank
        @Length(max = 256)
        String accountsRemark
        /**
         * NVARCHAR2 of up to 50 characters, required non-blank.
         */
        @Schema(title = "ASN来源", required = true, maxLength = 50)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 50, dataType = "NVARCHAR2", value = "SOURCE_OF_ASN")
        @NotBlank
        @Length(max = 50)
        String sourceOfAsn
        /**
         * Allows 50 characters while asnCode allows 11, so a 20-character source code fits here
         * but could not be stored as this ASN's own asnCode.
         */
        @Schema(title = "源ASN单号", required = true, maxLength = 50)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 50, dataType = "Varchar", value = "SOURCE_ASN_CODE")
        @NotBlank
        @Length(max = 50)
        String sourceAsnCode
        /**
         * The audit fields createBy, createAt, updateBy and updateAt are all required, so a caller
         * must fill them before validating a header.
         */
        @Schema(title = "创建者", required = true, maxLength = 64)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 64, dataType = "Varchar", value = "CREATE_BY")
        @NotBlank
        @Length(max = 64)
        String createBy
        @Schema(title = "建立时间", required = true, maxLength = 7)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 7, dataType = "Timestamp", value = "CREATE_AT")
        @NotNull
        Timestamp createAt
        @Schema(title = "修改者", required = true, maxLength = 64)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 64, dataType = "Varchar", value = "UPDATE_BY")
        @NotBlank
        @Length(max = 64)
        String updateBy
        @Schema(title = "更新时间", required = true, maxLength = 7)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 7, dataType = "Timestamp", value = "UPDATE_AT")
        @NotNull
        Timestamp updateAt
        /**
         * Required Varchar of up to 11 characters, like the other header ids.
         */
        @Schema(title = "调拨出库单号", required = true, maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "TRANSIT_OUT_NO")
        @NotBlank
        @Length(max = 11)
        String transitOutNo
        /**
         * Receiver and transferor each come as an 11-character id plus a 30-character Varchar
         * name, and all four are required.
         */
        @Schema(title = "接收人Id", required = true, maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "RECEIVER_ID")
        @NotBlank
        @Length(max = 11)
        String receiverId
        @Schema(title = "接收人", required = true, maxLength = 30)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 30, dataType = "Varchar", value = "RECEIVER")
        @NotBlank
        @Length(max = 30)
        String receiver
        @Schema(title = "移交人Id", required = true, maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = "Varchar", value = "TRANSFEROR_ID")
        @NotBlank
        @Length(max = 11)
        String transferorId
        @Schema(title = "移交人", required = true, maxLength = 30)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 30, dataType = "Varchar", value = "TRANSFEROR")
        @NotBlank
        @Length(max = 30)
        String transferor
        /**
         * Text of up to 50 characters, longer than the 19 allowed for the other header times; a
         * 30-character value passes here but would fail in arriveTime.
         */
        @Schema(title = "移交时间", required = true, maxLength = 50)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 50, dataType = "Varchar", value = "TRANSFER_DATE")
        @NotBlank
        @Length(max = 50)
        String transferDate
    }

    /**
     * Line row: every annotated column names DOC_ASN_DETAILS. auditState, freezeState,
     * qualityState, ownerId, remark, interfaceDowntime and udf1 to udf3 repeat the header names
     * but hold each line's own values.
     */
    static class Details implements Serializable {
        /**
         * asnNo, asnCode, asnLineNo and skuId are the only mapped line columns without a null
         * check, so a line passes validation with them unset.
         */
        @Schema(title = "ASN_NO", maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "ASN_NO")
        @Length(max = 11)
        String asnNo
        @Schema(title = "ASN编号", maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "ASN_CODE")
        @Length(max = 11)
        String asnCode
        @Schema(title = "ASN行号", maxLength = 38)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 38, dataType = "Integer", value = "ASN_LINE_NO")
        Integer asnLineNo
        @Schema(title = "审核状态", required = true, maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "AUDIT_STATE")
        @NotNull
        Integer auditState
        /**
         * Line state, separate from the header's asnState; nothing here keeps the two in step.
         */
        @Schema(title = "ASN行状态", required = true, maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "ASN_LINE_STATE")
        @NotNull
        Integer asnLineState
        /**
         * Optional, unlike the pack and quantity fields below.
         */
        @Schema(title = "SKU_ID", maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "SKU_ID")
        @Length(max = 11)
        String skuId
        /**
         * Required Integer; nothing here checks that values are unique across the list.
         */
        @Schema(title = "序号", required = true, maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "SORT_NUM")
        @NotNull
        Integer sortNum
        @Schema(title = "冻结状态", required = true, maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "FREEZE_STATE")
        @NotNull
        Integer freezeState
        /**
         * Required pack id, Varchar of up to 11 characters.
         */
        @Schema(title = "包装ID", required = true, maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "PACK_ID")
        @NotBlank
        @Length(max = 11)
        String packId
        @Schema(title = "包装单位类型", required = true, maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "PACK_TYPE")
        @NotNull
        Integer packType
        /**
         * Integer with dataLength 38; only null is rejected.
         */
        @Schema(title = "包装计量规格", required = true, maxLength = 38)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 38, dataType = "Integer", value = "PACK_MEASSPEC")
        @NotNull
        Integer packMeasspec
        /**
         * packUnit and uom are both Integer codes with dataLength 8, and both are required.
         */
        @Schema(title = "包装单位", required = true, maxLength = 8)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 8, dataType = "Integer", value = "PACK_UNIT")
        @NotNull
        Integer packUnit
        @Schema(title = "收货单位", required = true, maxLength = 8)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 8, dataType = "Integer", value = "UOM")
        @NotNull
        Integer uom
        @Schema(title = "采购订单NO", required = true, maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "REF_PO_NO")
        @NotBlank
        @Length(max = 11)
        String refPoNo
        /**
         * Allows 20 characters, wider than the 11-character header refPoCode.
         */
        @Schema(title = "采购订单编号", required = true, maxLength = 20)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 20, dataType = "Varchar", value = "REF_PO_CODE")
        @NotBlank
        @Length(max = 20)
        String refPoCode
        /**
         * Required Integer line number within the referenced purchase order.
         */
        @Schema(title = "采购订单行号", required = true, maxLength = 38)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 38, dataType = "Integer", value = "REF_PO_LINE_NO")
        @NotNull
        Integer refPoLineNo
        /**
         * Planned quantity appears twice, once in the main unit and once in the receiving unit.
         * Nothing here derives one from the other, so a caller sets both, for example 24.0 and 2.0
         * for two packs of twelve.
         */
        @Schema(title = "预期数量（主单位）", required = true, maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "PLAN_QTY")
        @NotNull
        Double planQty
        @Schema(title = "预期数量（收货单位）", required = true, maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "PLAN_QTY_PACKAGE")
        @NotNull
        Double planQtyPackage
        /**
         * Required Varchar location id of up to 11 characters.
         */
        @Schema(title = "计划库位ID", required = true, maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "PLAN_LOCATID")
        @NotBlank
        @Length(max = 11)
        String planLocatid
        @Schema(title = "单价", required = true, maxLength = 18)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 18, dataType = "Float", value = "PRICE")
        @NotNull
        Double price
        /**
         * Stored rather than computed: a price of 2.5 with planQty 4 does not set totalPrice to 10
         * automatically.
         */
        @Schema(title = "金额", required = true, maxLength = 18)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 18, dataType = "Float", value = "TOTAL_PRICE")
        @NotNull
        Double totalPrice
        /**
         * Freeze reason code and description are both required, even on a line that has no freeze.
         */
        @Schema(title = "冻结原因", required = true, maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "FREEZE_REASON")
        @NotNull
        Integer freezeReason
        @Schema(title = "冻结原因描述", required = true, maxLength = 256)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "FREEZE_REASON_DESC")
        @NotBlank
        @Length(max = 256)
        String freezeReasonDesc
        /**
         * Required Double; 0.0 passes, null does not.
         */
        @Schema(title = "破损数量", required = true, maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "DAMAGE_QTY")
        @NotNull
        Double damageQty
        /**
         * Reject code, description and quantity are required on every line, so an unrejected line
         * still sends something like 0 and a non-blank text.
         */
        @Schema(title = "拒收原因", required = true, maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "REJECT_REASON")
        @NotNull
        Integer rejectReason
        @Schema(title = "拒收原因描述", required = true, maxLength = 256)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "REJECT_REASON_DESC")
        @NotBlank
        @Length(max = 256)
        String rejectReasonDesc
        @Schema(title = "拒收数量", required = true, maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "REJECT_QTY")
        @NotNull
        Double rejectQty
        /**
         * Text of up to 50 characters, not a Timestamp, so its format is not checked.
         */
        @Schema(title = "拒收时间", required = true, maxLength = 50)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 50, dataType = "Varchar", value = "RECE_TIME")
        @NotBlank
        @Length(max = 50)
        String receTime
        /**
         * Varchar of up to 30 characters, required non-blank.
         */
        @Schema(title = "收货人", required = true, maxLength = 30)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 30, dataType = "Varchar", value = "RECEIVER")
        @NotBlank
        @Length(max = 30)
        String receiver
        @Schema(title = "质检状态", required = true, maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "QUALITY_STATE")
        @NotNull
        Integer qualityState
        @Schema(title = "订单行类型", required = true, maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = "Integer", value = "LINE_TYPE")
        @NotNull
        Integer lineType
        /**
         * traceId and lpn are both required Varchar of up to 64 characters.
         */
        @Schema(title = "跟踪号id", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "Varchar", value = "TRACE_ID")
        @NotBlank
        @Length(max = 64)
        String traceId
        @Schema(title = "LPN", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "Varchar", value = "LPN")
        @NotBlank
        @Length(max = 64)
        String lpn
        /**
         * lotRuleId is required, and so is each of lot01 to lot12 below: each must be non-blank
         * NVARCHAR2 of up to 64 characters.
         */
        @Schema(title = "批属性规则ID", required = true, maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "LOT_RULE_ID")
        @NotBlank
        @Length(max = 11)
        String lotRuleId
        @Schema(title = "批属性1", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT01")
        @NotBlank
        @Length(max = 64)
        String lot01
        @Schema(title = "批属性2", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT02")
        @NotBlank
        @Length(max = 64)
        String lot02
        @Schema(title = "批属性3", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT03")
        @NotBlank
        @Length(max = 64)
        String lot03
        @Schema(title = "批属性4", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT04")
        @NotBlank
        @Length(max = 64)
        String lot04
        @Schema(title = "批属性5", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT05")
        @NotBlank
        @Length(max = 64)
        String lot05
        @Schema(title = "批属性6", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT06")
        @NotBlank
        @Length(max = 64)
        String lot06
        @Schema(title = "批属性7", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT07")
        @NotBlank
        @Length(max = 64)
        String lot07
        @Schema(title = "批属性8", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT08")
        @NotBlank
        @Length(max = 64)
        String lot08
        @Schema(title = "批属性9", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT09")
        @NotBlank
        @Length(max = 64)
        String lot09
        @Schema(title = "批属性10", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT10")
        @NotBlank
        @Length(max = 64)
        String lot10
        @Schema(title = "批属性11", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT11")
        @NotBlank
        @Length(max = 64)
        String lot11
        @Schema(title = "批属性12", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "NVARCHAR2", value = "LOT12")
        @NotBlank
        @Length(max = 64)
        String lot12
        /**
         * Lines have four udf fields where the header has three. All four are required, non-blank
         * NVARCHAR2 of up to 100 characters.
         */
        @Schema(title = "用户自定义1", required = true, maxLength = 100)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 100, dataType = "NVARCHAR2", value = "UDF1")
        @NotBlank
        @Length(max = 100)
        String udf1
        @Schema(title = "用户自定义2", required = true, maxLength = 100)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 100, dataType = "NVARCHAR2", value = "UDF2")
        @NotBlank
        @Length(max = 100)
        String udf2
        @Schema(title = "用户自定义3", required = true, maxLength = 100)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 100, dataType = "NVARCHAR2", value = "UDF3")
        @NotBlank
        @Length(max = 100)
        String udf3
        @Schema(title = "用户自定义4", required = true, maxLength = 100)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 100, dataType = "NVARCHAR2", value = "UDF4")
        @NotBlank
        @Length(max = 100)
        String udf4
        /**
         * Required non-blank, like the header remark.
         */
        @Schema(title = "备注", required = true, maxLength = 256)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 256, dataType = "NVARCHAR2", value = "REMARK")
        @NotBlank
        @Length(max = 256)
        String remark
        /**
         * Text of up to 19 characters, required on each line as well as on the header.
         */
        @Schema(title = "接口下载时间", required = true, maxLength = 19)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 19, dataType = "Varchar", value = "INTERFACE_DOWNTIME")
        @NotBlank
        @Length(max = 19)
        String interfaceDowntime
        /**
         * Per-line owner id, required and capped at 11 characters.
         */
        @Schema(title = "货主", required = true, maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "OWNER_ID")
        @NotBlank
        @Length(max = 11)
        String ownerId
        /**
         * Received quantity in two units, like planQty and planQtyPackage. Both are required, and
         * neither is computed from the other here.
         */
        @Schema(title = "收货数量（主单位）", required = true, maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "RECEIVED_QTY")
        @NotNull
        Double receivedQty
        @Schema(title = "收货数量（收货单位）", required = true, maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "RECEIVED_QTY_EACH")
        @NotNull
        Double receivedQtyEach
        /**
         * Required Varchar location id of up to 11 characters, separate from planLocatid.
         */
        @Schema(title = "收货库位ID", required = true, maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = "Varchar", value = "RECE_LOCATID")
        @NotBlank
        @Length(max = 11)
        String receLocatid
        /**
         * Qualified and unqualified quantities are independent required Doubles; nothing here
         * checks that they add up to receivedQty.
         */
        @Schema(title = "合格数量", required = true, maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "QUALITY_QTY")
        @NotNull
        Double qualityQty
        @Schema(title = "不合格数量", required = true, maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "UNQUALITY_QTY")
        @NotNull
        Double unqualityQty
        @Schema(title = "质检结论", required = true, maxLength = 0)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 0, dataType = "Integer", value = "QUALITY_CONCLUSION")
        @NotNull
        Integer qualityConclusion
        /**
         * Required Double; 0.0 passes, null does not.
         */
        @Schema(title = "上架数量（主单位）", required = true, maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "PUT_QTY")
        @NotNull
        Double putQty
        /**
         * Required Double; nothing here ties it to freezeState.
         */
        @Schema(title = "冻结数量", required = true, maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = "Float", value = "QTY_ON_HOLD")
        @NotNull
        Double qtyOnHold
        /**
         * Line audit fields follow the same required rules as the header's createBy, createAt,
         * updateBy and updateAt.
         */
        @Schema(title = "创建者", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "Varchar", value = "CREATE_BY")
        @NotBlank
        @Length(max = 64)
        String createBy
        @Schema(title = "建立时间", required = true, maxLength = 7)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 7, dataType = "Timestamp", value = "CREATE_AT")
        @NotNull
        Timestamp createAt
        @Schema(title = "修改者", required = true, maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = "Varchar", value = "UPDATE_BY")
        @NotBlank
        @Length(max = 64)
        String updateBy
        @Schema(title = "更新时间", required = true, maxLength = 7)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 7, dataType = "Timestamp", value = "UPDATE_AT")
        @NotNull
        Timestamp updateAt
        @Schema(title = "是否原批号", required = true, maxLength = 1)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 1, dataType = "Varchar", value = "IS_OLD_LOT")
        @NotBlank
        @Length(max = 1)
        String isOldLot
        @Schema(title = "skuCode")
        @VoProp
        def skuCode
        /**
         * Same shape as skuCode: untyped, unconstrained, and with no column name given.
         */
        @Schema(title = "skuName")
        @VoProp
        def skuName
        /**
         * Untyped like skuCode; it sits beside packId without any link to it in this code.
         */
        @Schema(title = "packName")
        @VoProp
        def packName
        /**
         * Untyped and unconstrained; its value is not tied to packMeasspec here.
         */
        @Schema(title = "packMeas")
        @VoProp
        def packMeas
    }

}
