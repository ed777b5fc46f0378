/*
 * Queries document units, goods and detail rows, and replaces a document's JG_RK rows. get_dzjg_sp
 * needs a LIUSH_NO, so it first looks one up and then passes it into the goods query. save maps
 * the client rows to column maps, deletes the rows stored under DANJ_NO, and inserts the new set.
 */
package com.pelvotro.gjrk

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

class RkkpDzjg {
	/**
	 * 获取开票单位
	 */
	static get_kpd_dw(params) {
		def list = Dao.selectListAny("RkkpDzjg.get_kpd_dw", params)
		return Model.newSuccess(list)
	}

	/**
	 * 获取开票单位商品
	 */
	static get_dzjg_sp(params) {
		def liush_no = ""
		def liush_no_data = Dao.selectOneAny("RkkpDzjg.get_liush_no", params)
		// If no row is found, LIUSH_NO stays an empty string rather than null.
		if(liush_no_data) liush_no = liush_no_data.LIUSH_NO
		params.LIUSH_NO = liush_no
		def list = Dao.selectListAny("RkkpDzjg.get_dzjg_sp", params)
		return Model.newSuccess(list)
	}

	/**
	 * 获取商品明细
	 */
	static get_dzjg_mx(params) {
		def list = Dao.selectListAny("RkkpDzjg.get_dzjg_mx", params)
		return Model.newSuccess(list)
	}

	static get_dzjg_spzl(params) {
		def list = Dao.selectListAny("RkkpDzjg.get_dzjg_spzl", params)
		return Model.newSuccess(list)
	}

	static save(params) {
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def rows = params.rows
		def DANJ_NO = params.DANJ_NO
		def data = new ArrayList()
		// Each row keeps just five client fields. HOUSE_ID comes from the cookie, not from the
		// row.
		for(r in rows) {
			data.add([
					"JIANG_CD"  : r.JIANG_CD,
					"RUCKD_NO"  : r.RUCKD_NO,
					"SHANGP_ID" : r.SHANGP_ID,
					"DANW_ID"   : r.DANW_ID,
					"CAOZ_STAFF": r.CAOZ_STAFF,
					"HOUSE_ID"  : HOUSE_ID
			])
		}

		def rz=0
		// rows of the document are replaced: delete first, then insert the new ones
		if(DANJ_NO) {
			rz = Dao.deleteAny("JG_RK", ["RUCKD_NO": DANJ_NO])
			if(data.size()>0)
			{
				rz+=Dao.insertAnyBatch("JG_RK",data)
			}
		}

		return Model.newSuccess(rz)
	}
}
