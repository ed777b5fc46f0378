/*
 * Serves summary and detail queries for submitted requests. The summary, scoped to the warehouse
 * id from the cookie, either returns history rows directly or first fills blank filters with '%'
 * through parseParams.
 */
package com.pelvotro.xsck.wfh

import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import org.springframework.beans.factory.annotation.Autowired

 class Wfh {

	//获得已申请信息汇总
	public static ysqhz(def _p, @Autowired AuthService authService) {
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		_p.IV_HOUSE_ID = HOUSE_ID
		def list=null
		def cb_his =_p.cb_his
		//是否查看历史数据
		if(cb_his){
			list = Dao.selectListAny("Wfh.get_hisdt",_p)
			
			return Model.newSuccess(list)
		}
		// Blanking the applicant id makes parseParams reset it to '%', so the summary is never
		// narrowed by applicant.
		_p.IV_BIANH_STAFF_ID=''
		parseParams(_p)
		list = Dao.selectListAny("Wfh.get_ysq_hz",_p)
		return Model.newSuccess(list)
	}
	//已申请信息明细
	public static get_ysq_mx(def _p) {
		def list = Dao.selectListAny("Wfh.get_ysq_mx",_p)
		return Model.newSuccess(list)
	}

	public static parseParams(def _p){
		//订单号
		if(!_p.IV_DANJ_NO) 		_p.IV_DANJ_NO ='%'
		//项目号
		if (!_p.IV_ZHUJ_CODE) 		_p.IV_ZHUJ_CODE = '%'
		//申请人
		if (!_p.IV_BIANH_STAFF_ID) 	_p.IV_BIANH_STAFF_ID = '%' 
		//商品类别
		if(!_p.IV_SHANGP_TYPE)		return _p.IV_SHANGP_TYPE = '%'

	}


}
