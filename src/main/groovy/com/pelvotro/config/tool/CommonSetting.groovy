/*
 * Serves paged listing, bulk deletion and insert-or-update saving for five configuration tables:
 * field lists, base-data scheme plans, business-data scheme plans, print plans and stock-data
 * scheme plans. Each query method runs a named SQL statement with the request parameters.
 * deleteRows and save take one list per table in a single request and handle the tables in a fixed
 * order, adding up affected row counts into one result. save reuses the listing queries to probe
 * whether a row already exists before choosing between update and insert.
 */
package com.pelvotro.config.tool

import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.voResolver.VoHelper
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

import javax.validation.Valid

import org.springframework.beans.factory.annotation.Autowired

class CommonSetting {

    static def fieldQuery(def params) {
        // The raw page number in params is replaced by the PageDb. The named statement therefore
        // receives the paging object, and the caller's map is changed as well.
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        def fieldList = Dao.selectListAny("CommonSetting.fieldQuery", params)
        return Model.newSuccess(pageDb, fieldList)
    }

    static def docQuery(def params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        def docList = Dao.selectListAny("CommonSetting.docQuery", params)
        return Model.newSuccess(pageDb, docList)
    }

    static def dataQuery(def params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        def docList = Dao.selectListAny("CommonSetting.dataQuery", params)
        return Model.newSuccess(pageDb, docList)
    }

    /**
     * The only unpaged query: every matching row comes back, and the result carries no page
     * information.
     */
    static def printQuery(def params) {
        def docList = Dao.selectListAny("CommonSetting.printQuery", params)
        return Model.newSuccess(docList)
    }

    static def stockQuery(def params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        def docList = Dao.selectListAny("CommonSetting.stockQuery", params)
        return Model.newSuccess(pageDb, docList)
    }

    /**
     * Each list is optional; a missing or empty list skips its table. Rows are matched by
     * ZHID_NAME for field lists, FANGA_TYPE for base-data plans and FANGA_ID for the other three.
     * rz is the sum of the counts from every delete.
     */
    static def deleteRows(def params) {
        def rz = 0
        if (params.sysFldlists && params.sysFldlists.size() > 0) {
            rz += Dao.deleteByIds("SYS_FLDLIST", "ZHID_NAME", params.sysFldlists)
        }
        if (params.sysBasedataSchplans && params.sysBasedataSchplans.size() > 0) {
            rz += Dao.deleteByIds("SYS_BASEDATA_SCHPLAN", "FANGA_TYPE", params.sysBasedataSchplans)
        }
        if (params.sysBusinessdataSchplans && params.sysBusinessdataSchplans.size() > 0) {
            rz += Dao.deleteByIds("SYS_BUSINESSDATA_SCHPLAN", "FANGA_ID", params.sysBusinessdataSchplans)
        }
        if (params.sysPrintPlans && params.sysPrintPlans.size() > 0) {
            rz += Dao.deleteByIds("SYS_PRINT_PLAN", "FANGA_ID", params.sysPrintPlans)
        }
        if (params.sysStockdataSchplans && params.sysStockdataSchplans.size() > 0) {
            rz += Dao.deleteByIds("SYS_STOCKDATA_SCHPLAN", "FANGA_ID", params.sysStockdataSchplans)
        }

        return Model.newSuccess(rz)
    }

    /**
     * Each detail is reduced to that table's value object by voHelper.groupByTable. It is then
     * updated if the probe query finds a row with its key, or inserted otherwise.
     */
    static def save(@Valid CommonSettingModel params, @Autowired VoHelper voHelper) {
        def rz = 0
        for (def detail : params.sysFldlists) {
            def detailVo = voHelper.groupByTable(detail, "SYS_FLDLIST")
            // The probe passes only the key and no page entry. If a request holds two new details
            // with the same ZHID_NAME, the first is inserted and the second updates it, so rz
            // grows by 2.
            def temp = Dao.selectOneAny("CommonSetting.fieldQuery", [ZHID_NAME: detail.ZHID_NAME])
            if (temp) {
                rz += Dao.updateAny("SYS_FLDLIST", detailVo, [ZHID_NAME: detail.ZHID_NAME])
            } else {
                rz += Dao.insertAny("SYS_FLDLIST", detailVo)
            }
        }
        for (def detail : params.sysBasedataSchplans) {
            def detailVo = voHelper.groupByTable(detail, "SYS_BASEDATA_SCHPLAN")
            def temp = Dao.selectOneAny("CommonSetting.docQuery", [FANGA_TYPE: detail.FANGA_TYPE])
            if (temp) {
                // Unlike the field-list branch, update and insert go through named statements, so
                // the match key travels only inside detailVo.
                rz += Dao.save("CommonSetting.updateDoc", detailVo)
            } else {
                rz += Dao.save("CommonSetting.insertDoc", detailVo)
            }

        }
        for (def detail : params.sysBusinessdataSchplans) {
            def detailVo = voHelper.groupByTable(detail, "SYS_BUSINESSDATA_SCHPLAN")
            def temp = Dao.selectOneAny("CommonSetting.dataQuery", [FANGA_ID: detail.FANGA_ID])
            if (temp) {
                rz += Dao.save("CommonSetting.updateData", detailVo)
            } else {
                rz += Dao.save("CommonSetting.insertData", detailVo)
            }
        }
        for (def detail : params.sysPrintPlans) {
            def detailVo = voHelper.groupByTable(detail, "SYS_PRINT_PLAN")
            def temp = Dao.selectOneAny("CommonSetting.printQuery", [FANGA_ID: detail.FANGA_ID])
            if (temp) {
                rz += Dao.save("CommonSetting.updatePrint", detailVo)
            } else {
                rz += Dao.save("CommonSetting.insertPrint", detailVo)
            }
        }
        for (def detail : params.sysStockdataSchplans) {
            def detailVo = voHelper.groupByTable(detail, "SYS_STOCKDATA_SCHPLAN")
            def temp = Dao.selectOneAny("CommonSetting.stockQuery", [FANGA_ID: detail.FANGA_ID])
            if (temp) {
                rz += Dao.save("CommonSetting.updateStock", detailVo)
            } else {
                rz += Dao.save("CommonSetting.insertStock", detailVo)
            }
        }

        // rz totals the counts from all five loops, so one number covers inserts and updates
        // together.
        return Model.newSuccess(rz)
    }
}
