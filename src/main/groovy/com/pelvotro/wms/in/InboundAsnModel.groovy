/*
 * Holds one inbound advance shipping notice as a header object plus a list of line objects, with
 * OpenAPI schema metadata on every property. Each persistent property also names a table and
 * column through the VoTable and VoField annotations, and every String property gets a Bean
 * Validation length cap. Numeric, Timestamp and untyped properties carry no validation constraint.
 * Validation starts at the outer object and descends through @Valid into the header and into each
 * line, so a single validator call checks the whole notice. The classes have no methods or logic;
 * Groovy generates a getter and setter for each property, and all state is the plain field values
 * set by whoever builds or binds the model.
 */
package com.pelvotro.wms.in

import com.torrorex.galaxis.groovy.annotation.VoField
import com.torrorex.galaxis.groovy.annotation.VoProp
import com.torrorex.galaxis.groovy.annotation.VoTable

import io.swagger.v3.oas.annotations.media.Schema

import java.sql.Timestamp

import javax.validation.Valid
import javax.validation.constraints.NotBlank

import org.hibernate.validator.constraints.Length

/**
 * @desc 预期到货通知单 InboundAsnModel
 **/
class InboundAsnModel implements Serializable {
    @Schema(title = '预期到货通知单')
    @Valid
    Master master = new Master()

    @Schema(title = '预期到货通知单明细')
    @Valid
    List<Details> details = new ArrayList<>()


    static class Master implements Serializable {
        // Both asnNo and asnCode are capped at 11 characters, and @Length treats null as valid, so
        // either may be left unset. Nothing in this class generates or fills them, so the caller
        // must set them. The Details lines hold their own copies, which this class does not fill
        // from the header.
        @Schema(title = 'ASN_NO', maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'ASN_NO')
        @Length(max = 11)
        String asnNo
        @Schema(title = 'ASN单号', maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'ASN_CODE')
        @Length(max = 11)
        String asnCode
        // Coded types and states such as this one are plain Integers. The allowed codes are
        // neither defined nor checked in this class. The length 4 appears only in the schema and
        // column metadata, so a value like 12345 passes validation.
        @Schema(title = 'ASN类型', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'ASN_TYPE')
        Integer asnType
        @Schema(title = 'ASN状态', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'ASN_STATE')
        Integer asnState
        // Held as text, not as a date type, and limited to 10 characters. The content is never
        // parsed, so any string of up to 10 characters passes validation, and an 11-character
        // value fails.
        @Schema(title = '日期', maxLength = 10)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 10, dataType = 'Varchar', value = 'DATES')
        @Length(max = 10)
        String dates
        @Schema(title = '优先级', maxLength = 20)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 20, dataType = 'Varchar', value = 'PRIORITY')
        @Length(max = 20)
        String priority
        @Schema(title = '订单类型', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'ORDER_TYPE')
        Integer orderType
        @Schema(title = '审核状态', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'AUDIT_STATE')
        Integer auditState
        // The start and end of the arrival window are separate strings of at most 19 characters
        // each. No rule here requires the end to come after the start, or requires either to be
        // set.
        @Schema(title = '预到货开始时间', maxLength = 19)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 19, dataType = 'Varchar', value = 'ARRIVE_START_TIME')
        @Length(max = 19)
        String arriveStartTime
        @Schema(title = '预到货结束时间', maxLength = 19)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 19, dataType = 'Varchar', value = 'ARRIVE_END_TIME')
        @Length(max = 19)
        String arriveEndTime
        // Owner, warehouse and platform references are 11-character strings. They are not checked
        // against any stored record here, so an id that refers to nothing still passes validation.
        @Schema(title = '货主ID', maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'OWNER_ID')
        @Length(max = 11)
        String ownerId
        @Schema(title = '仓库ID', maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'WH_ID')
        @Length(max = 11)
        String whId
        @Schema(title = '月台ID', maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'PLATFORM_ID')
        @Length(max = 11)
        String platformId
        @Schema(title = '包装耗材', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'PACK_SUPPLIES')
        Integer packSupplies
        @Schema(title = '冻结状态', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'FREEZE_STATE')
        Integer freezeState
        // VoField marks this column as NVARCHAR2, but @Length counts the Java string's length, not
        // its bytes. A 100-character value therefore passes validation whatever its encoded size.
        @Schema(title = '参考信息1', maxLength = 100)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 100, dataType = 'NVARCHAR2', value = 'PO_REFERENCE1')
        @Length(max = 100)
        String poReference1
        @Schema(title = '参考信息2', maxLength = 100)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 100, dataType = 'NVARCHAR2', value = 'PO_REFERENCE2')
        @Length(max = 100)
        String poReference2
        @Schema(title = '参考信息3', maxLength = 100)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 100, dataType = 'NVARCHAR2', value = 'PO_REFERENCE3')
        @Length(max = 100)
        String poReference3
        // The header has three user-defined text slots of 100 characters each, while Details has
        // four.
        @Schema(title = '用户自定义1', maxLength = 100)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 100, dataType = 'NVARCHAR2', value = 'UDF1')
        @Length(max = 100)
        String udf1
        @Schema(title = '用户自定义2', maxLength = 100)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 100, dataType = 'NVARCHAR2', value = 'UDF2')
        @Length(max = 100)
        String udf2
        @Schema(title = '用户自定义3', maxLength = 100)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 100, dataType = 'NVARCHAR2', value = 'UDF3')
        @Length(max = 100)
        String udf3
        // Purchase-order link on the header. Here both the id and the code are limited to 11
        // characters, while the purchase-order code on a line allows 20.
        @Schema(title = '关联采购订单ID', maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'REF_PO_NO')
        @Length(max = 11)
        String refPoNo
        @Schema(title = '关联采购订单编号', maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'REF_PO_CODE')
        @Length(max = 11)
        String refPoCode
        @Schema(title = '质检状态', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'QUALITY_STATE')
        Integer qualityState
        @Schema(title = '业务负责人', maxLength = 30)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 30, dataType = 'NVARCHAR2', value = 'SALE_MAN')
        @Length(max = 30)
        String saleMan
        @Schema(title = '序列号采集', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'COLLE_SERIAL_NUM')
        Integer colleSerialNum
        // Free text of up to 256 characters. The same limit applies to the address, remark and
        // place fields further down.
        @Schema(title = '备注', maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'REMARK')
        @Length(max = 256)
        String remark
        @Schema(title = '入库单打印标识', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'IN_PRINT_MARK')
        Integer inPrintMark
        // Interface time held as text of up to 19 characters, like the arrival and departure
        // times. Only createAt and updateAt in this class use Timestamp.
        @Schema(title = '接口传递时间', maxLength = 19)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 19, dataType = 'Varchar', value = 'INTERFACE_DOWNTIME')
        @Length(max = 19)
        String interfaceDowntime
        @Schema(title = '供应商ID', maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'SUPPLIER_ID')
        @Length(max = 11)
        String supplierId
        // The supplier, shipper and accounts blocks follow a similar layout: id, contact,
        // telephone, address, coded payment terms and a remark. Their contact limits differ, at 33
        // characters for the supplier and 30 for the shipper and accounts blocks. The shipper
        // block has a payment code but no settlement code.
        @Schema(title = '供应商联系人', maxLength = 33)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 33, dataType = 'NVARCHAR2', value = 'SUPPLIER_CONTACT')
        @Length(max = 33)
        String supplierContact
        @Schema(title = '供应商电话', maxLength = 64)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 64, dataType = 'Varchar', value = 'SUPPLIER_TEL')
        @Length(max = 64)
        String supplierTel
        @Schema(title = '供应商地址', maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'SUPPLIER_ADDRESS')
        @Length(max = 256)
        String supplierAddress
        // Settlement and payment terms are Integer codes. The allowed codes are not defined or
        // checked here.
        @Schema(title = '供应商结算方式', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'SUPPLIER_SETTLEMENT')
        Integer supplierSettlement
        @Schema(title = '供应商付款方式', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'SUPPLIER_PAYMENT')
        Integer supplierPayment
        @Schema(title = '供应商备注', maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'SUPPLIER_REMARK')
        @Length(max = 256)
        String supplierRemark
        @Schema(title = '承运人ID', maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'SHIPPER_ID')
        @Length(max = 11)
        String shipperId
        @Schema(title = '承运人联系人', maxLength = 30)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 30, dataType = 'NVARCHAR2', value = 'SHIPPER_CONTACT')
        @Length(max = 30)
        String shipperContact
        @Schema(title = '承运人电话', maxLength = 64)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 64, dataType = 'Varchar', value = 'SHIPPER_TEL')
        @Length(max = 64)
        String shipperTel
        @Schema(title = '承运人地址', maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'SHIPPER_ADDRESS')
        @Length(max = 256)
        String shipperAddress
        @Schema(title = '承运人付款方式', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'SHIPPER_PAYMENT')
        Integer shipperPayment
        @Schema(title = '承运人备注', maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'SHIPPER_REMARK')
        @Length(max = 256)
        String shipperRemark
        @Schema(title = '运输方式', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'TRANSPORT_TYPE')
        Integer transportType
        @Schema(title = '车型', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'CAR_TYPE')
        Integer carType
        // Vehicle and driver details are short free text of at most 20 characters each.
        @Schema(title = '车牌号', maxLength = 20)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 20, dataType = 'NVARCHAR2', value = 'CAR_NO')
        @Length(max = 20)
        String carNo
        @Schema(title = '司机', maxLength = 20)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 20, dataType = 'NVARCHAR2', value = 'DRIVER')
        @Length(max = 20)
        String driver
        @Schema(title = '到货时间', maxLength = 19)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 19, dataType = 'Varchar', value = 'ARRIVE_TIME')
        @Length(max = 19)
        String arriveTime
        @Schema(title = '装货地', maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'LOADING_POINT')
        @Length(max = 256)
        String loadingPoint
        @Schema(title = '卸货地', maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'UNLOADING_POINT')
        @Length(max = 256)
        String unloadingPoint
        @Schema(title = '交货地', maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'DELIVERY_POINT')
        @Length(max = 256)
        String deliveryPoint
        @Schema(title = '启运地', maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'DEPARTURE')
        @Length(max = 256)
        String departure
        @Schema(title = '目地地', maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'DESTINATION')
        @Length(max = 256)
        String destination
        @Schema(title = '交付方式', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'DELIVERY_TYPE')
        Integer deliveryType
        @Schema(title = '付款方式描述', maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'PAYMENT_DESC')
        @Length(max = 256)
        String paymentDesc
        @Schema(title = '启动时间', maxLength = 19)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 19, dataType = 'Varchar', value = 'DEPARTURE_TIME')
        @Length(max = 19)
        String departureTime
        @Schema(title = '温控方式', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'TEMP_MODE')
        Integer tempMode
        // Temperatures are Doubles mapped to a Float column with length 14. Each may be null, and
        // no unit or range is enforced here.
        @Schema(title = '启运温度', maxLength = 14)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 14, dataType = 'Float', value = 'DEPARTURE_TEMP')
        Double departureTemp
        @Schema(title = '运输温度', maxLength = 14)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 14, dataType = 'Float', value = 'DELIVERY_TEMP')
        Double deliveryTemp
        @Schema(title = '到货温度', maxLength = 14)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 14, dataType = 'Float', value = 'ARRIVE_TEMP')
        Double arriveTemp
        @Schema(title = '结算人ID', maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'ACCOUNTS_ID')
        @Length(max = 11)
        String accountsId
        @Schema(title = '结算人联系人', maxLength = 30)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 30, dataType = 'NVARCHAR2', value = 'ACCOUNTS_CONTACT')
        @Length(max = 30)
        String accountsContact
        @Schema(title = '结算人电话', maxLength = 64)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 64, dataType = 'Varchar', value = 'ACCOUNTS_TEL')
        @Length(max = 64)
        String accountsTel
        @Schema(title = '结算人地址', maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'ACCOUNTS_ADDRESS')
        @Length(max = 256)
        String accountsAddress
        @Schema(title = '结算人结算方式', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'ACCOUNTS_SETTLEMENT')
        Integer accountsSettlement
        @Schema(title = '结算人付款方式', maxLength = 4)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'ACCOUNTS_PAYMENT')
        Integer accountsPayment
        @Schema(title = '结算人备注', maxLength = 256)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'ACCOUNTS_REMARK')
        @Length(max = 256)
        String accountsRemark
        // The source and source code each allow 50 characters, which is wider than the 11 used for
        // this notice's own asnCode. An external code of up to 50 characters therefore passes
        // validation.
        @Schema(title = 'ASN来源', maxLength = 50)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 50, dataType = 'NVARCHAR2', value = 'SOURCE_OF_ASN')
        @Length(max = 50)
        String sourceOfAsn
        @Schema(title = '源ASN单号', maxLength = 50)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 50, dataType = 'Varchar', value = 'SOURCE_ASN_CODE')
        @Length(max = 50)
        String sourceAsnCode
        @Schema(title = '创建者', maxLength = 64)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 64, dataType = 'Varchar', value = 'CREATE_BY')
        @Length(max = 64)
        String createBy
        // Audit timestamps use java.sql.Timestamp, and their length 7 is column metadata only.
        // Nothing in this class sets them or createBy and updateBy, so they stay null until the
        // caller fills them.
        @Schema(title = '建立时间', maxLength = 7)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 7, dataType = 'Timestamp', value = 'CREATE_AT')
        Timestamp createAt
        @Schema(title = '修改者', maxLength = 64)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 64, dataType = 'Varchar', value = 'UPDATE_BY')
        @Length(max = 64)
        String updateBy
        @Schema(title = '更新时间', maxLength = 7)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 7, dataType = 'Timestamp', value = 'UPDATE_AT')
        Timestamp updateAt
        @Schema(title = '调拨出库单号', maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'TRANSIT_OUT_NO')
        @Length(max = 11)
        String transitOutNo
        @Schema(title = '接收人Id', maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'RECEIVER_ID')
        @Length(max = 11)
        String receiverId
        @Schema(title = '接收人', maxLength = 30)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 30, dataType = 'Varchar', value = 'RECEIVER')
        @Length(max = 30)
        String receiver
        @Schema(title = '移交人Id', maxLength = 11)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'TRANSFEROR_ID')
        @Length(max = 11)
        String transferorId
        @Schema(title = '移交人', maxLength = 30)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 30, dataType = 'Varchar', value = 'TRANSFEROR')
        @Length(max = 30)
        String transferor
        // This date text allows 50 characters, unlike the 19 allowed for the time strings above.
        // It is not parsed.
        @Schema(title = '移交时间', maxLength = 50)
        @VoTable("DOC_ASN_MASTER")
        @VoField(dataLength = 50, dataType = 'Varchar', value = 'TRANSFER_DATE')
        @Length(max = 50)
        String transferDate
    }

    /**
     * One line of the notice, with every property tagged with DOC_ASN_DETAILS. Planned, received,
     * quality, putaway, damaged, rejected and held quantities are independent Doubles, and the
     * class does not relate them. For example, receivedQty 12 against planQty 10 raises no
     * validation failure. The last four properties are untyped and have no table mapping.
     */
    static class Details implements Serializable {

        /**
         * The caller sets the line's asnNo and asnCode. This class does not take them from master,
         * so a line keeps whatever values it was given.
         */
        @Schema(title = 'ASN_NO', maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'ASN_NO')
        @Length(max = 11)
        String asnNo
        @Schema(title = 'ASN编号', maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'ASN_CODE')
        @Length(max = 11)
        String asnCode
        /**
         * Held as an Integer, though its schema length is 38, so a line number above
         * Integer.MAX_VALUE cannot be stored. Uniqueness among the lines of one notice is not
         * checked here.
         */
        @Schema(title = 'ASN行号', maxLength = 38)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 38, dataType = 'Integer', value = 'ASN_LINE_NO')
        Integer asnLineNo
        @Schema(title = '审核状态', maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'AUDIT_STATE')
        Integer auditState
        @Schema(title = 'ASN行状态', maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'ASN_LINE_STATE')
        Integer asnLineState
        @Schema(title = 'SKU_ID', required = true, maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'SKU_ID')
        @NotBlank
        @Length(max = 11)
        String skuId
        @Schema(title = '序号', maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'SORT_NUM')
        Integer sortNum
        @Schema(title = '冻结状态', maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'FREEZE_STATE')
        Integer freezeState
        @Schema(title = '包装ID', maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'PACK_ID')
        @Length(max = 11)
        String packId
        /**
         * Pack type, measure, pack unit and receiving unit are all Integer codes or figures. No
         * conversion between units happens in this class.
         */
        @Schema(title = '包装单位类型', maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'PACK_TYPE')
        Integer packType
        @Schema(title = '包装计量规格', maxLength = 38)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 38, dataType = 'Integer', value = 'PACK_MEASSPEC')
        Integer packMeasspec
        @Schema(title = '包装单位', maxLength = 8)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 8, dataType = 'Integer', value = 'PACK_UNIT')
        Integer packUnit
        @Schema(title = '收货单位', maxLength = 8)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 8, dataType = 'Integer', value = 'UOM')
        Integer uom
        @Schema(title = '采购订单NO', maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'REF_PO_NO')
        @Length(max = 11)
        String refPoNo
        /**
         * The line's purchase-order code allows 20 characters, while the header's refPoCode allows
         * 11. Each limit is checked only on its own object.
         */
        @Schema(title = '采购订单编号', maxLength = 20)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 20, dataType = 'Varchar', value = 'REF_PO_CODE')
        @Length(max = 20)
        String refPoCode
        /**
         * Line number on the referenced purchase order. It is not checked against that order here.
         */
        @Schema(title = '采购订单行号', maxLength = 22)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 22, dataType = 'Integer', value = 'REF_PO_LINE_NO')
        Integer refPoLineNo
        /**
         * The planned quantity is stored twice, once in the base unit here and once in the
         * receiving unit below. The two are set independently, so keeping them consistent is up to
         * the caller.
         */
        @Schema(title = '预期数量（主单位）', maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = 'Float', value = 'PLAN_QTY')
        Double planQty
        @Schema(title = '预期数量（收货单位）', maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = 'Float', value = 'PLAN_QTY_PACKAGE')
        Double planQtyPackage
        @Schema(title = '计划库位ID', maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'PLAN_LOCATID')
        @Length(max = 11)
        String planLocatid
        /**
         * Price and amount are Doubles with no rounding or scale. totalPrice is stored as given
         * and is not computed from price and planQty, so with price 2.5 and planQty 4 it holds
         * 10.0 only if the caller set it that way.
         */
        @Schema(title = '单价', maxLength = 18)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 18, dataType = 'Float', value = 'PRICE')
        Double price
        @Schema(title = '金额', maxLength = 18)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 18, dataType = 'Float', value = 'TOTAL_PRICE')
        Double totalPrice
        /**
         * Freeze and reject reasons pair an Integer code with free text of up to 256 characters.
         * Neither field requires the other.
         */
        @Schema(title = '冻结原因', maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'FREEZE_REASON')
        Integer freezeReason
        @Schema(title = '冻结原因描述', maxLength = 256)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'FREEZE_REASON_DESC')
        @Length(max = 256)
        String freezeReasonDesc
        /**
         * Damaged and rejected quantities are independent Doubles. They are not checked against
         * planQty or receivedQty.
         */
        @Schema(title = '破损数量', maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = 'Float', value = 'DAMAGE_QTY')
        Double damageQty
        @Schema(title = '拒收原因', maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'REJECT_REASON')
        Integer rejectReason
        @Schema(title = '拒收原因描述', maxLength = 256)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'REJECT_REASON_DESC')
        @Length(max = 256)
        String rejectReasonDesc
        @Schema(title = '拒收数量', maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = 'Float', value = 'REJECT_QTY')
        Double rejectQty
        /**
         * Free text of up to 50 characters under column RECE_TIME. It is not parsed as a time.
         */
        @Schema(title = '拒收时间', maxLength = 50)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 50, dataType = 'Varchar', value = 'RECE_TIME')
        @Length(max = 50)
        String receTime
        @Schema(title = '收货人', maxLength = 30)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 30, dataType = 'Varchar', value = 'RECEIVER')
        @Length(max = 30)
        String receiver
        @Schema(title = '质检状态', maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'QUALITY_STATE')
        Integer qualityState
        @Schema(title = '订单行类型', maxLength = 4)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 4, dataType = 'Integer', value = 'LINE_TYPE')
        Integer lineType
        @Schema(title = '跟踪号id', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'Varchar', value = 'TRACE_ID')
        @Length(max = 64)
        String traceId
        @Schema(title = 'LPN', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'Varchar', value = 'LPN')
        @Length(max = 64)
        String lpn
        /**
         * Refers to a lot-attribute rule. lot01 through lot12 below are twelve free text slots of
         * 64 characters each, and this class does not check them against that rule.
         */
        @Schema(title = '批属性规则ID', maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'LOT_RULE_ID')
        @Length(max = 11)
        String lotRuleId
        @Schema(title = '批属性1', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'NVARCHAR2', value = 'LOT01')
        @Length(max = 64)
        String lot01
        @Schema(title = '批属性2', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'NVARCHAR2', value = 'LOT02')
        @Length(max = 64)
        String lot02
        @Schema(title = '批属性3', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'NVARCHAR2', value = 'LOT03')
        @Length(max = 64)
        String lot03
        @Schema(title = '批属性4', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'NVARCHAR2', value = 'LOT04')
        @Length(max = 64)
        String lot04
        @Schema(title = '批属性5', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'NVARCHAR2', value = 'LOT05')
        @Length(max = 64)
        String lot05
        @Schema(title = '批属性6', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'NVARCHAR2', value = 'LOT06')
        @Length(max = 64)
        String lot06
        @Schema(title = '批属性7', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'NVARCHAR2', value = 'LOT07')
        @Length(max = 64)
        String lot07
        @Schema(title = '批属性8', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'NVARCHAR2', value = 'LOT08')
        @Length(max = 64)
        String lot08
        @Schema(title = '批属性9', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'NVARCHAR2', value = 'LOT09')
        @Length(max = 64)
        String lot09
        @Schema(title = '批属性10', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'NVARCHAR2', value = 'LOT10')
        @Length(max = 64)
        String lot10
        @Schema(title = '批属性11', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'NVARCHAR2', value = 'LOT11')
        @Length(max = 64)
        String lot11
        @Schema(title = '批属性12', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'NVARCHAR2', value = 'LOT12')
        @Length(max = 64)
        String lot12
        /**
         * Four user-defined text slots of 100 characters each, one more than the header has.
         */
        @Schema(title = '用户自定义1', maxLength = 100)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 100, dataType = 'NVARCHAR2', value = 'UDF1')
        @Length(max = 100)
        String udf1
        @Schema(title = '用户自定义2', maxLength = 100)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 100, dataType = 'NVARCHAR2', value = 'UDF2')
        @Length(max = 100)
        String udf2
        @Schema(title = '用户自定义3', maxLength = 100)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 100, dataType = 'NVARCHAR2', value = 'UDF3')
        @Length(max = 100)
        String udf3
        @Schema(title = '用户自定义4', maxLength = 100)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 100, dataType = 'NVARCHAR2', value = 'UDF4')
        @Length(max = 100)
        String udf4
        @Schema(title = '备注', maxLength = 256)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 256, dataType = 'NVARCHAR2', value = 'REMARK')
        @Length(max = 256)
        String remark
        @Schema(title = '接口下载时间', maxLength = 19)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 19, dataType = 'Varchar', value = 'INTERFACE_DOWNTIME')
        @Length(max = 19)
        String interfaceDowntime
        @Schema(title = '货主', maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'OWNER_ID')
        @Length(max = 11)
        String ownerId
        /**
         * Received quantity in the base unit, with receivedQtyEach below holding it in the
         * receiving unit. Both start null and are not derived from each other or from planQty.
         */
        @Schema(title = '收货数量（主单位）', maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = 'Float', value = 'RECEIVED_QTY')
        Double receivedQty
        @Schema(title = '收货数量（收货单位）', maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = 'Float', value = 'RECEIVED_QTY_EACH')
        Double receivedQtyEach
        @Schema(title = '收货库位ID', maxLength = 11)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 11, dataType = 'Varchar', value = 'RECE_LOCATID')
        @Length(max = 11)
        String receLocatid
        /**
         * Qualified and unqualified counts are separate Doubles. Their sum is not checked against
         * receivedQty.
         */
        @Schema(title = '合格数量', maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = 'Float', value = 'QUALITY_QTY')
        Double qualityQty
        @Schema(title = '不合格数量', maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = 'Float', value = 'UNQUALITY_QTY')
        Double unqualityQty
        @Schema(title = '质检结论', maxLength = 0)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 0, dataType = 'Integer', value = 'QUALITY_CONCLUSION')
        Integer qualityConclusion
        /**
         * Putaway and held quantities are plain Doubles. Nothing here limits them to the received
         * amount.
         */
        @Schema(title = '上架数量（主单位）', maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = 'Float', value = 'PUT_QTY')
        Double putQty
        @Schema(title = '冻结数量', maxLength = 24)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 24, dataType = 'Float', value = 'QTY_ON_HOLD')
        Double qtyOnHold
        @Schema(title = '创建者', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'Varchar', value = 'CREATE_BY')
        @Length(max = 64)
        String createBy
        @Schema(title = '建立时间', maxLength = 7)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 7, dataType = 'Timestamp', value = 'CREATE_AT')
        Timestamp createAt
        @Schema(title = '修改者', maxLength = 64)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 64, dataType = 'Varchar', value = 'UPDATE_BY')
        @Length(max = 64)
        String updateBy
        @Schema(title = '更新时间', maxLength = 7)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 7, dataType = 'Timestamp', value = 'UPDATE_AT')
        Timestamp updateAt
        @Schema(title = '是否原批号', maxLength = 1)
        @VoTable("DOC_ASN_DETAILS")
        @VoField(dataLength = 1, dataType = 'Varchar', value = 'IS_OLD_LOT')
        @Length(max = 1)
        String isOldLot
        /**
         * skuCode, skuName, packName and packMeas are marked VoProp and lack VoTable and VoField,
         * so these annotations do not tie them to a DOC_ASN_DETAILS column. Declared with def,
         * they accept any object and carry no validation.
         */
        @Schema(title = 'skuCode')
        @VoProp
        def skuCode
        @Schema(title = 'skuName')
        @VoProp
        def skuName
        @Schema(title = 'packName')
        @VoProp
        def packName
        /**
         * Because Details is Serializable, default Java serialization of a line fails at runtime
         * if any of these def properties holds a value that is not itself Serializable.
         */
        @Schema(title = 'packMeas')
        @VoProp
        def packMeas
    }
}
