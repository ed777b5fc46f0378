/*
 * Static request handlers for warehouse-entry invoice printing that read the warehouse id from a
 * cookie and the current user's zhiyId, run named Dao queries, and wrap each result list in
 * Model.newSuccess. Most methods pass request params straight through to the query of the same
 * name. rkshwc_djdy does more: it maps its form fields to query keys and chooses between two pairs
 * of queries based on ckb_hs. It can also narrow the summary list to the document numbers returned
 * by a matching lookup query.
 */
package com.pelvotro.gjrk

import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.design.db.StringUtils
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import org.springframework.beans.factory.annotation.Autowired

class RkkpDjdy {

	/**
	 * Takes no request params; the query is scoped only by the cookie warehouse id and the user's
	 * zhiyId.
	 */
	static p_Get_hzzl(@Autowired AuthService authService) {
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		def list = Dao.selectListAny("RkkpDjdy.p_Get_hzzl", ['HOUSE_ID': HOUSE_ID,'ZHIY_ID':ZHIY_ID])
		return Model.newSuccess(list)
	}

	static Get_DANJ(params,@Autowired AuthService authService) {
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		// Groovy map + builds a new map in which HOUSE_ID and ZHIY_ID override any same-named keys
		// sent by the client.
		def list = Dao.selectListAny("RkkpDjdy.Get_DANJ", params + ['HOUSE_ID': HOUSE_ID,'ZHIY_ID':ZHIY_ID])
		return Model.newSuccess(list)
	}

	/**
	 * Mutates params in place, so the queries below see the rewritten keys and the converted
	 * business-type code.
	 */
	static rkshwc_djdy(params,@Autowired AuthService authService) {
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		authService.getCurrentUser().getZhiyId()
		params.HOUSE_ID = HOUSE_ID
		def ckb_hs = params.ckb_hs
		def txt_spzjm = params.txt_spzjm//商品助记码
		def txt_danj = params.txt_danj//单据
		def txt_twzjm = params.txt_twzjm//图文助记码

		def cb_ywlx = params.cb_ywlx
		// Only "XSTH" maps to "2"; any other value, including a missing one, becomes "1".
		if (cb_ywlx=="XSTH"){
			params.cb_ywlx="2"
		}else {
			params.cb_ywlx="1"
		}

		params.SHANGP_ID = txt_spzjm
		params.DANJ_NO = txt_danj
		params.ZHUJ_CODE = txt_twzjm
		def nos = []
		def list = []
		// A truthy ckb_hs selects the "ls" query pair; otherwise the "bysp"/"djdy" pair runs.
		if (ckb_hs) {
			if(!StringUtils.isBlank(txt_danj + txt_spzjm + txt_twzjm)){
				nos = Dao.selectListAny("RkkpDjdy.p_get_kpd_print_byspls",params)

			}

			list = Dao.selectListAny("RkkpDjdy.p_Get_shwc_hz_ls",params)
		} else {
			if(!StringUtils.isBlank(txt_danj + txt_spzjm + txt_twzjm)){
				nos = Dao.selectListAny("RkkpDjdy.p_get_kpd_print_bysp",params)
			}

			list = Dao.selectListAny("RkkpDjdy.p_Get_shwc_hz_djdy",params)
		}

		// The list is narrowed only when the lookup returned rows, so no filter text, or a filter
		// with no matches, returns the full list. Example: nos holds A1 and A2 and list holds A1
		// and B3, so only A1 is kept.
		if (nos.size() > 0) {
			def no = nos.collect { c ->
				c.get("DANJ_NO")
			}
			list = list.findAll {
				no.contains(it.DANJ_NO)
			}
		}
		return Model.newSuccess(list)
	}

	static p_Get_kpd_print(params,@Autowired AuthService authService) {
		HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		authService.getCurrentUser().getZhiyId()
		def list = Dao.selectListAny("RkkpDjdy.p_Get_kpd_print", params)
		return Model.newSuccess(list)
	}

	static p_Get_rkysd(params,@Autowired AuthService authService) {
		HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		authService.getCurrentUser().getZhiyId()
		def list = Dao.selectListAny("RkkpDjdy.p_Get_rkysd", params)
		return Model.newSuccess(list)
	}

	static p_Get_jsd(params,@Autowired AuthService authService) {
		HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		authService.getCurrentUser().getZhiyId()
		def list = Dao.selectListAny("RkkpDjdy.p_Get_jsd", params)
		return Model.newSuccess(list)
	}

	static p_Get_zdsj(params,@Autowired AuthService authService) {
		HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		authService.getCurrentUser().getZhiyId()
		def list = Dao.selectListAny("RkkpDjdy.p_Get_zdsj", params)
		return Model.newSuccess(list)
	}

	static p_get_kpd_print_bysp(params,@Autowired AuthService authService) {
		HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		authService.getCurrentUser().getZhiyId()
		def list = Dao.selectListAny("RkkpDjdy.p_get_kpd_print_bysp", params)
		return Model.newSuccess(list)
	}

	static p_get_kpd_print_byspls(params,@Autowired AuthService authService) {
		HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		authService.getCurrentUser().getZhiyId()
		def list = Dao.selectListAny("RkkpDjdy.p_get_kpd_print_byspls", params)
		return Model.newSuccess(list)
	}
}
