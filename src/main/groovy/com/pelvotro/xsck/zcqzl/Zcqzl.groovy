/*
 * Lists two paged result sets and clears an entry through a stored procedure, each scoped to the
 * warehouse id from the cookie. The two list methods differ only in the query they run.
 */
package com.pelvotro.xsck.zcqzl

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

class Zcqzl {

	public static get_list1(_p) {
		PageDb pageDb = new PageDb(_p.page, _p.limit)
		_p.page = pageDb//获取系统可以识别的limit和offset参数名
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		_p.HOUSE_ID=HOUSE_ID
		def list = Dao.selectListAny('Zcqzl.get_list1',_p)
		return Model.newSuccess(pageDb,list)
	}
	public static get_list2(_p) {
		PageDb pageDb = new PageDb(_p.page, _p.limit)
		_p.page = pageDb//获取系统可以识别的limit和offset参数名
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		_p.HOUSE_ID=HOUSE_ID
		def list = Dao.selectListAny('Zcqzl.get_list2',_p)
		return Model.newSuccess(pageDb,list)
	}

	public static clear(_p) {
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		_p.HOUSE_ID=HOUSE_ID
		// The procedure gets ZANCQ_NO and the warehouse id positionally in that order; the
		// HOUSE_ID set on _p above is not what feeds it.
		def res = Dao.call("PRC_ZCQ_CLEAR",[_p.ZANCQ_NO,HOUSE_ID])
		return Model.newSuccess(res)
	}

}
