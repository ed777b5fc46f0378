/*
 * Serves a tree and a paged grid, both scoped to the warehouse id from the cookie. The tree query
 * first looks up a KUFANG_NO, keeping '%' when none is found, with jianh_staff fixed at '%'.
 */
package com.pelvotro.xsck.xkfjh

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

class Xkfjh {

	public static get_tree(_p) {
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		_p.HOUSE_ID=HOUSE_ID
		_p.jianh_staff='%'
		_p.KUFANG_NO='%'
		def kufangList=Dao.selectListAny("Xkfjh.get_no",_p)
		// Only the first row's KUFANG_NO is used.
		if(kufangList.size()>0){
			_p.KUFANG_NO=kufangList[0].KUFANG_NO
		}
		def list=Dao.selectListAny("Xkfjh.get_tree",_p)
		return Model.newSuccess(list)
	}

	public static get_grid_list(_p) {
		PageDb pageDb = new PageDb(_p.page, _p.limit)
		_p.page = pageDb//获取系统可以识别的limit和offset参数名
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		_p.HOUSE_ID=HOUSE_ID
		def list = Dao.selectListAny("Xkfjh.get_grid_list",_p)
		return Model.newSuccess(pageDb,list)
	}

}
