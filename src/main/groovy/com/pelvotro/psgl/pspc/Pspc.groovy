/*
 * Static request handlers that each take a parameter map p and either run a named select query
 * through Dao or call a stored procedure in PKG_TMS_PROC. Most handlers first read the warehouse
 * id from a cookie and pass it on. Paged queries all follow one order: build a PageDb from p.page
 * and p.limit, replace p.page with it, run the query, then return the PageDb and the rows
 * together. Procedure handlers return an empty success list.
 */
package com.pelvotro.psgl.pspc

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.jdbc.DaoOutParameter
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

import java.sql.Types

class Pspc {
	//树形数据
	static Object getTree(Object p) {
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)//查询默认仓库
		// HOUSE_ID is written into p so the named query receives the cookie's warehouse; the
		// cookie value is passed as it comes, with no check for absence.
		p.HOUSE_ID = HOUSE_ID

		def list = Dao.selectListAny('PsglPspc.get_tree',p)
		return Model.newSuccess(list)
	}
	//待分pspc未拆分列表
	static Object get_pspc_wpc(Object p){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)//查询默认仓库
		p.HOUSE_ID = HOUSE_ID

		// The PageDb must be built before p.page is overwritten, because it reads the raw page
		// number from that key; the query then receives the PageDb object under p.page.
		PageDb pageDb = new PageDb(p.page,p.limit)
		p.page = pageDb
		def list = Dao.selectListAny('PsglPspc.get_pspc_wpc',p)

		return Model.newSuccess(pageDb,list)
	}
	
	//一配单头表数据
	static Object get_pspc_ypdT(Object p){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)//查询默认仓库
		p.HOUSE_ID = HOUSE_ID

		PageDb pageDb = new PageDb(p.page,p.limit)
		p.page = pageDb
		def list = Dao.selectListAny('PsglPspc.get_pspc_ypdT',p)

		return Model.newSuccess(pageDb,list)
	}
	//一配单body表数据
	static Object get_pspc_ypdB(Object p){
		// No warehouse id is set here, so only the keys already in p reach the query.
		PageDb pageDb = new PageDb(p.page,p.limit)
		p.page = pageDb
		def list = Dao.selectListAny('PsglPspc.get_pspc_ypdB',p)

		return Model.newSuccess(pageDb,list)
	}
	
	//配送外车分表头
	static Object get_pspc_pswxfT_ps(Object p){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)//查询默认仓库
		p.HOUSE_ID = HOUSE_ID

		PageDb pageDb = new PageDb(p.page,p.limit)
		p.page = pageDb
		def list = Dao.selectListAny('PsglPspc.get_pspc_pswxfT_ps',p)
		return Model.newSuccess(pageDb,list)
	}
	
	//配送外车分表身
	static Object get_pspc_pswxfB(Object p){
		PageDb pageDb = new PageDb(p.page,p.limit)
		p.page = pageDb
		def list = Dao.selectListAny('PsglPspc.get_pspc_pswxfB',p)
		return Model.newSuccess(pageDb,list)
	}
	
	//拆分按钮
	static Object P_PS_ZT(Object p){
		// Only DANJ_NO is passed; the caller gets an empty success list unless the call throws.
		Dao.call('PKG_TMS_PROC.P_PS_ZT',[p.DANJ_NO])
		return Model.newSuccess([])
	}
	
	//添加一配单货组
	static Object AddYpdHz(Object p){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)//查询默认仓库

		// The procedure takes four arguments, the last an out parameter typed as VARCHAR with
		// String as its Java type.
		DaoOutParameter ov_zhuangcd_no = new DaoOutParameter(Types.VARCHAR,String.class) //最后单号
		Dao.call('PKG_TMS_PROC.P_ADD_ZCDHZ',[p.TRANSPORT_TYPE,p.CAOZ_STAFF,HOUSE_ID,ov_zhuangcd_no])

		return Model.newSuccess([])
	}
	
	//删除未配完的一配单货组
	static Object DelYpdHz(Object p){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)//查询默认仓库
		
		Dao.call('PKG_TMS_PROC.P_DELETE_ZCDHZ',[HOUSE_ID,p.ZHUANGCD_NO])
		return Model.newSuccess([])
	}
	
	//添加一配单明细
	static Object AddYpdMx(Object p){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)//查询默认仓库
		// Makes one procedure call per entry of p.wps. Each call shares HOUSE_ID, ZHUANGCD_NO and
		// lbList, adds that entry's DANJ_NO and CHAIF_ORDER, and ends with the fixed flag 'N'. An
		// empty wps makes no call, and calls before a failing one are not undone here.
		for(def w : p.wps){
			Dao.call('PKG_TMS_PROC.P_ADD_ZCDMX',[HOUSE_ID,p.ZHUANGCD_NO,w.DANJ_NO,w.CHAIF_ORDER,p.lbList,'N'])
		}
		
		return Model.newSuccess([])
	}
	
	//删除一配单明细
	static Object DelYpdMx(Object p){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)//查询默认仓库
		
		Dao.call('PKG_TMS_PROC.P_DELETE_ZCDMX',[HOUSE_ID,p.DANJ_NO,p.CHAIF_ORDER,p.ZHUANGCD_NO])
		return Model.newSuccess([])
	}
	
	//开配单头表
	static Object get_kpdmxT(Object p){
		// This query is not paged, so the whole list is returned.
		def list = Dao.selectListAny('PsglPspc.get_kpdmxT',p)
		return Model.newSuccess(list)
	}
	
	//开配单body表
	static Object get_kpdmxB(Object p){
		PageDb pageDb = new PageDb(p.page,p.limit)
		p.page = pageDb
		def list = Dao.selectListAny('PsglPspc.get_kpdmxB',p)
		return Model.newSuccess(pageDb,list)
	}
	
	//开配单讲装车的添加的框
	static Object get_kpdmxB_zcd(Object p){
		PageDb pageDb = new PageDb(p.page,p.limit)
		p.page = pageDb
		def list = Dao.selectListAny('PsglPspc.get_kpdmxB_zcd',p)
		return Model.newSuccess(pageDb,list)
	}
	
	//开配单讲未装车的添加的框
	static Object get_kpdmxB_wzc(Object p){
		PageDb pageDb = new PageDb(p.page,p.limit)
		p.page = pageDb
		def list = Dao.selectListAny('PsglPspc.get_kpdmxB_wzc',p)
		return Model.newSuccess(pageDb,list)
	}
	
	//获取未配单讲的明细
	static Object get_addmx_djmx(Object p){
		
		def list = Dao.selectListAny('PsglPspc.get_addmx_djmx',p)
		return Model.newSuccess(list)
	}
	
	//装车顺序调整
	static Object get_pspc_zcsxtz(Object p){
		def list = Dao.selectListAny('PsglPspc.get_pspc_zcsxtz',p)
		return Model.newSuccess(list)
	}
	
	//一配单body表数据
	static Object get_pspc_ypdB_2(Object p){
		// Runs the same named query as get_pspc_ypdB but builds no PageDb, so p.page passes
		// through untouched and the full list is returned.
		def list = Dao.selectListAny('PsglPspc.get_pspc_ypdB',p)
		return Model.newSuccess(list)
	}
	
	//保存修改订单顺序装车顺序
	static Object SaveOrder(Object p){
		// Each item updates the PS_ZCD_MX rows that match the shared ZHUANGCD_NO and the item's
		// DANJ_NO, setting ZHANGC_ORDER. For example, two items give two updates, run in list
		// order.
		for(def item : p.list){
			Dao.updateAny('PS_ZCD_MX',[ZHANGC_ORDER:item.ZHANGC_ORDER],[ZHUANGCD_NO:p.ZHUANGCD_NO,DANJ_NO:item.DANJ_NO])
		}
		return Model.newSuccess([])
	}

	//装车顺序调整上移下移
	static Object MoveYpdMx(Object p){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)//查询默认仓库
		// ZHUANGCD_NO_OLD is passed last, after the target ZHUANGCD_NO, DANJ_NO and CHAIF_ORDER.
		Dao.call('PKG_TMS_PROC.P_MOVE_ZCDMX',[HOUSE_ID,p.ZHUANGCD_NO,p.DANJ_NO,p.CHAIF_ORDER,p.ZHUANGCD_NO_OLD])
		return Model.newSuccess([])
	}
	
	//配送与自提转换订单
	static Object UpdatePsOrTy(Object p){
		// No warehouse id is read here; only the three request fields are passed.
		Dao.call('PKG_TMS_PROC.P_TP_CHG',[p.DANJ_NO,p.CHAIF_ORDER,p.TRANSPORT_TYPE])
		return Model.newSuccess([])
	}
	
}
