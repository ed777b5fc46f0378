/*
 * Serves the urgent restocking quick-pick screen with lookups for staff, goods and lots, and a
 * save that writes a restocking document. Every method reads the warehouse id from a cookie, not
 * from the request. The lookups add it to params before running a named query. Save gets a
 * document number, inserts the header, then the details, then calls two stored procedures.
 */
package com.pelvotro.bhgl.jjbhkp

import com.pelvotro.Consts
import com.torrorex.galaxis.StringUtils
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.jdbc.DaoOutParameter
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

import java.sql.Types

/**
 * 紧急备货快捡
 */
class Jjbhkp {

	/**
	 * 获取制单员
	 */
	static get_zhiy(params){
		//仓库信息
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		params.HOUSE_ID = HOUSE_ID
		def list = Dao.selectListAny('Jjbhkp.get_zhiy',params)
		return Model.newSuccess(list)
	}
	/**
	 * 获取商品信息
	 * @return
	 */
	static get_sp(params){
		//page
		PageDb pageDb = new PageDb(params.page,params.limit)
		// The PageDb replaces the raw page number in params, so the named query receives the
		// paging object, and the same object is returned with the rows.
		params.page = pageDb
		//仓库信息
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		params.HOUSE_ID = HOUSE_ID
		def list = Dao.selectListAny('Jjbhkp.get_sp',params)
		return Model.newSuccess(pageDb,list)
	}

	/**
	 * 获取批号信息
	 * @return
	 */
	static get_lot(params){
		//page
		PageDb pageDb = new PageDb(params.page,params.limit)
		params.page = pageDb
		//仓库信息
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		params.HOUSE_ID = HOUSE_ID
		def list = Dao.selectListAny('Jjbhkp.get_lot',params)
		return Model.newSuccess(pageDb,list)
	}

	/**
	 * 保存紧急备货单并调用补货过程
	 * @return
	 */
	static save(params){
		//仓库信息
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def hz = params.hz
		//生成流水号
		DaoOutParameter ov_seqno = new DaoOutParameter(Types.VARCHAR,String.class)
		Dao.call("PRC_UTL_GETSEQNO",["BHD","N",ov_seqno,HOUSE_ID])
		// Fails before any insert, so a missing number leaves no header or detail rows behind.
		if(StringUtils.isBlank(ov_seqno.value)){
			throw new RuntimeException("流水号获取失败")
		}
		def newDjbh = ov_seqno.value //流水号
		//生成单据
		Dao.save("Jjbhkp.insert_zdbhkp_xz_hz",[
			'DANJ_NO'    : newDjbh,
			'BUH_STAFF'    : hz.BUHY,
			'CAOZ_STAFF'    : hz.CAOZY,
			'BHKP_TYPE'    : hz.BHKP_TYPE, //BHKP_TYPE 01手动 02自动 03急商
			'BH_KIND'      : '1', //补货单类型
			'HOUSE_ID'    : HOUSE_ID,
		])
		// Line numbers start at 1 and follow the order of the mx list.
		def i = 1
		for(mx in params.mx){

			//插入bhd_mx
			def data = [
				'DANJ_NO'    : newDjbh,
				'HANGHAO'    : i,
				'SHANGP_ID'  : mx.SHANGP_ID, //商品编码
				'KUBIE_TO'   : mx.KUBIE_TO,  //To库区
				'NUM'        : mx.NUM,       //箱数
				'HUOW_ID'    : mx.HUOW_ID,  //To库位
				'TUOP_BARCODE' : mx.TUOP_BARCODE, //To托盘
				'LOT': mx.LOT,
				'YEZ_ID' : mx.YEZ_ID
			]
			Dao.save("Jjbhkp.insert_zdbhkp_xz_mx",data)
			i++
		}
		DaoOutParameter ov_result = new DaoOutParameter(Types.VARCHAR,String.class)
		// Both procedures run only after the header and every detail row are saved, P_BH_ZDBHKP
		// before P_BH_JJBHKP.
		Dao.call("PKG_BH_MAIN.P_BH_ZDBHKP",[newDjbh,ov_result,HOUSE_ID])
		Dao.call("PKG_BH_MAIN.P_BH_JJBHKP",[newDjbh,HOUSE_ID])

		//返回单号
		return Model.newSuccess('DANJ_NO':newDjbh)
	}


}
