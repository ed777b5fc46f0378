/*
 * Query and save helpers for a stock-count entry screen, all static with no shared state. Each
 * query turns the request's paging into a PageDb, puts it back into params, runs a named select
 * and returns that page with the rows; most also add the warehouse id read from a cookie. save
 * gets a sequence number from a stored procedure, stamps it and the warehouse on params, converts
 * dates, inserts, then calls a follow-up procedure with the same number.
 */
package com.pelvotro.pdgl.pdcylr

import com.pelvotro.Consts
import com.torrorex.galaxis.StringUtils
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.jdbc.DaoOutParameter
import com.torrorex.galaxis.groovy.jdbc.utils.DbValueUtils
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

import java.sql.Types

class Pdcylr{
	//***************************get data methods********************//
	//获取品盘查询商品编号
	static def get_pdcylr_spbh(params) {
		PageDb pageDb = new PageDb(params.page,params.limit)
		// The raw page and limit values are replaced by the PageDb, so the select receives the
		// paging object and the result returns that same object.
		params.page = pageDb

		def HOUSE_ID=HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)//获取仓库
		params.HOUSE_ID=HOUSE_ID
		def list = Dao.selectListAny("Pdcylr.get_pdcylr_spbh", params)
		return Model.newSuccess(pageDb, list)
	}
	//获取品盘查询选择类别
	static def get_pdcylr_xshw(params) {
		PageDb pageDb = new PageDb(params.page,params.limit)
		params.page = pageDb

		def HOUSE_ID=HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)//获取仓库
		params.HOUSE_ID=HOUSE_ID
		def list = Dao.selectListAny("Pdcylr.get_pdcylr_xshw", params)
		return Model.newSuccess(pageDb, list)
	}
	//获取品盘查询 选择货位
	static def get_pdcylr_xz_ph(params) {
		PageDb pageDb = new PageDb(params.page,params.limit)
		params.page = pageDb
		// Unlike its siblings, this query adds no HOUSE_ID from the cookie.
		def list = Dao.selectListAny("Pdcylr.get_pdcylr_xz_ph", params)
		return Model.newSuccess(pageDb, list)
	}
	//获取品盘查询
	static def get_pdcylrcx(params) {
		PageDb pageDb = new PageDb(params.page,params.limit)
		params.page = pageDb

		def HOUSE_ID=HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)//获取仓库
		params.HOUSE_ID=HOUSE_ID
		// QUERY_ID fills only one filter and the other is blanked: type "1" with QUERY_ID "A"
		// gives SHANGP_ID "A" and HUOW_ID ""; any other type, null included, gives SHANGP_ID ""
		// and HUOW_ID "A".
		if("1".equals(params.type)){
			params.SHANGP_ID=params.QUERY_ID
			params.HUOW_ID=""
		}else{
			params.SHANGP_ID=""
			params.HUOW_ID=params.QUERY_ID
		}
		def list = Dao.selectListAny("Pdcylr.get_pdcylrcx", params)
		return Model.newSuccess(pageDb, list)
	}
	//获取典型盘点批号
	static def get_pdcylr_mnk(params) {
		PageDb pageDb = new PageDb(params.page,params.limit)
		params.page = pageDb
		def list = Dao.selectListAny("Pdcylr.get_pdcylr_mnk", params)
		return Model.newSuccess(pageDb, list)
	}
	//**************************************************************//

	//获取流水号
	static def save(params) {
		def HOUSE_ID =  HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		DaoOutParameter ov_seqno= new DaoOutParameter(Types.VARCHAR,String.class)
		Dao.call("PRC_UTL_GETSEQNO",["PDLSH","N",ov_seqno,HOUSE_ID])
		// A blank number stops here, before anything is inserted.
		if(StringUtils.isBlank(ov_seqno.getValue())){
			throw new RuntimeException("流水号获取失败")
		}
		params.LIUS_NO=ov_seqno.getValue()
		params.HOUSE_ID=HOUSE_ID
		// Dates, old values included, become timestamps before the insert.
		params.RIQI_DATE=DbValueUtils.toTimestamp(params.RIQI_DATE)
		params.SHENGCHAN_DATE=DbValueUtils.toTimestamp(params.SHENGCHAN_DATE)
		params.SHENGCHAN_DATE_OLD=DbValueUtils.toTimestamp(params.SHENGCHAN_DATE_OLD)
		params.YOUX_DATE=DbValueUtils.toTimestamp(params.YOUX_DATE)
		params.YOUX_DATE_OLD=DbValueUtils.toTimestamp(params.YOUX_DATE_OLD)

		Dao.save("Pdcylr.save", params)
		// Runs after the insert with the same number, so the inserted row exists when the
		// procedure reads it.
		Dao.call("PKG_PD_PROC.P_PD_LSPD", [ov_seqno.getValue()])
		return Model.newSuccess([])
	}
}
