/*
 * Serves paged print-list queries. Each paged method builds a PageDb from page and limit and
 * stores it back in params.page, so the query receives the paging object. The same PageDb is
 * returned alongside the list. get_shwc_hz also scopes its query to the warehouse cookie, and
 * get_ckyzdz_dj runs unpaged.
 */
package com.pelvotro.gjrk

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

class RkkpPrint {
	static get_shwc_hz(params) {
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		PageDb pageDb = new PageDb(params.page, params.limit)
		// This overwrites the client's page number, so after this line it exists only inside
		// pageDb.
		params.page = pageDb
		params.HOUSE_ID = HOUSE_ID
		def list = Dao.selectListAny("RkkpPrint.get_shwc_hz", params)
		return Model.newSuccess(pageDb, list)
	}

	static get_kpd_print(params) {
		PageDb pageDb = new PageDb(params.page, params.limit)
		params.page = pageDb
		def list = Dao.selectListAny("RkkpPrint.get_kpd_print", params)
		return Model.newSuccess(pageDb, list)
	}

	static get_zdsj(params) {
		PageDb pageDb = new PageDb(params.page, params.limit)
		params.page = pageDb
		def list = Dao.selectListAny("RkkpPrint.get_zdsj", params)
		return Model.newSuccess(pageDb, list)
	}

	static get_rkysd(params) {
		PageDb pageDb = new PageDb(params.page, params.limit)
		params.page = pageDb
		def list = Dao.selectListAny("RkkpPrint.get_rkysd", params)
		return Model.newSuccess(pageDb, list)
	}

	static get_jsd(params) {
		PageDb pageDb = new PageDb(params.page, params.limit)
		params.page = pageDb
		def list = Dao.selectListAny("RkkpPrint.get_jsd", params)
		return Model.newSuccess(pageDb, list)
	}

	static get_ckyzdz_dj(params) {
		// Has no PageDb, so the result is returned without paging data.
		def list = Dao.selectListAny("RkkpPrint.get_ckyzdz_dj", params)
		return Model.newSuccess(list)
	}
}
