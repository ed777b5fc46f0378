/*
 * Handlers for a confirmation screen: the two reads add the cookie's warehouse id to the form and
 * return a named select's rows, while Pszcqr_Zcqr calls a stored procedure with form.zcdh and
 * turns any exception into a failure carrying the message.
 */
package com.pelvotro.psgl

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

class Tyzcqr {

	
	static def P_Get_PszcqrT(def form) {
		def HOUSE_ID=HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)//获取仓库
		form.HOUSE_ID=HOUSE_ID
		def list = Dao.selectListAny("Tyzcqr.P_Get_PszcqrT", form)
		return Model.newSuccess(list)
	}
	
	
	static def P_Get_Pspc_YpcB(def form) {
		def HOUSE_ID=HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)//获取仓库
		form.HOUSE_ID=HOUSE_ID
		def list = Dao.selectListAny("Tyzcqr.P_Get_Pspc_YpcB", form)
		return Model.newSuccess(list)
	}
	
	static def Pszcqr_Zcqr(def form) {
		def HOUSE_ID=HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)//获取仓库
		
		try{
			Dao.call("PKG_TMS_PROC.P_ZCD_CONFIRM",  [form.zcdh])
		}catch(Exception ex){
			def errmsg=""
			// keep only the first line of a multi-line error message
			if(ex.message?.contains("\n")){
			 // A newline just before 〗 is dropped first, so a closing bracket that wrapped onto
			 // the next line stays in the kept first line.
			 errmsg=ex.message.replace("\n〗","〗").readLines()[0]
			}else{
			 errmsg=ex.message
			}
			return Model.newFail(errmsg)
		}
		return Model.newSuccess(true)
	}

	
}
