/*
 * Runs paged list queries scoped by HOUSE_ID, which is read from the cookie named by
 * Consts.COOKIE_WH_ID. Four methods each run one fixed named query, while P_Get_Pdjh chooses among
 * eight queries by the V_PDLX code. Every method swaps params.page for a PageDb before querying
 * and returns that PageDb with the rows, so the caller's params map is changed in place.
 */
package com.pelvotro.pdgl

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

import java.text.SimpleDateFormat

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class Pdjh {

//CODE SQL_PDJH_CXTJ_KFBH
    static sql_pdjh_cxtj_kfbh(params){
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page =pageDb
        def HOUSE_ID= HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID=HOUSE_ID
        def list= Dao.selectListAny("Pdjh.sql_pdjh_cxtj_kfbh",params)
        return Model.newSuccess(pageDb, list)
    }

//CODE SQL_PDJH_CXTJ_QYBH
    static sql_pdjh_cxtj_qybh(params){
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page =pageDb
        def HOUSE_ID= HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID=HOUSE_ID
        def list= Dao.selectListAny("Pdjh.sql_pdjh_cxtj_qybh",params)
        return Model.newSuccess(pageDb, list)
    }

//CODE SQL_PDJH_CXTJ_XSHW
    static sql_pdjh_cxtj_xshw(params){
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page =pageDb
        def HOUSE_ID= HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID=HOUSE_ID
        def list= Dao.selectListAny("Pdjh.sql_pdjh_cxtj_xshw",params)
        return Model.newSuccess(pageDb, list)
    }

//CODE SQL_PDJH_CXTJ_HZBH
    static sql_pdjh_cxtj_hzbh(params){
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page =pageDb
        def HOUSE_ID= HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID=HOUSE_ID
        def list= Dao.selectListAny("Pdjh.sql_pdjh_cxtj_hzbh",params)
        return Model.newSuccess(pageDb, list)
    }

//CODE P_GET_PDJH
    static P_Get_Pdjh(params){
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page =pageDb
        def HOUSE_ID= HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID=HOUSE_ID

        def list=[]
        // Only type '1' with a non-empty end date is shifted; an empty V_END_RQ is falsy, so it
        // skips this step and is turned into '%' below.
        if(params.V_PDLX=='1' && params.V_END_RQ)
        {
             // A string that does not match yyyy-MM-dd throws ParseException here, before any
             // query runs.
             def date = new SimpleDateFormat("yyyy-MM-dd").parse(params.V_END_RQ)
             DateTime dtOrg = new DateTime(date)
             // Adding a calendar day lets the end date roll over month and year ends, so the 31st
             // of a 31-day month becomes the 1st of the next month.
             DateTime dtPlusOne = dtOrg.plusDays(1)
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd")
            params.V_END_RQ=dtPlusOne.toString(fmt)
        }

        // 空值参数替换为通配符
        params.each { key, val ->
            if(val==''){
                params[key]='%'
            }
        }
        // Cases compare through Groovy isCase, so V_PDLX must be the String '1' to '7'; an
        // Integer, null or any other value falls through to default.
        switch (params.V_PDLX){
            case'1':
                 list=Dao.selectListAny("Pdjh.sql_pdjh_fdxpd",params)
                 break
            case "2":
                list=Dao.selectListAny("Pdjh.sql_pdjh_rkjlpd",params)
                break
            case "3":
                list=Dao.selectListAny("Pdjh.sql_pdjh_ckhbhjlpd",params)
                break
            case "4":
                list=Dao.selectListAny("Pdjh.sql_pdjh_rckjlpd",params)
                break
            case "5":
                list=Dao.selectListAny("Pdjh.sql_pdjh_ckkhwpd",params)
                break
            case "6":
                list=Dao.selectListAny("Pdjh.sql_pdjh_bhjlpd",params)
                break
            case "7":
                list=Dao.selectListAny("Pdjh.sql_pdjh_dxpd",params)
                break
            default:
                list= Dao.selectListAny("Pdjh.sql_pdjhcx",params)
        }

        return Model.newSuccess(pageDb, list)
    }
}
