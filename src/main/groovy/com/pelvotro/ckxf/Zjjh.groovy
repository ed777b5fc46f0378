/*
 * Serves the whole-case picking screens. Each static method reads the warehouse id from a cookie
 * and adds it and other request values to a parameter map. It then runs a named query, calls a
 * stored procedure or executes SQL, and wraps the outcome with Model.newSuccess or Model.newFail.
 * P_Zjjh_Sq, P_Zjjh_Cpqr, P_Lhjh_Glrq and P_Zjjh_Tpxjzljh pass positional arguments to procedures
 * and return their results, and failures are reduced to a one-line message by a repeated catch
 * block. Several methods write keys into the caller's params map, and the class keeps no state
 * between calls.
 */
package com.pelvotro.ckxf

import com.google.common.collect.Maps
import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.design.db.StringUtils
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.jdbc.DaoOutParameter
import com.torrorex.galaxis.groovy.jdbc.utils.DbValueUtils
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

import org.springframework.beans.factory.annotation.Autowired

class Zjjh {
	/**
	 * 整件拣货-检索任务树
	 * @param authService
	 * @return* rows:[{***}]
	 */
	static P_Get_Zjjh_Rws_Cx(@Autowired AuthService authService){
		// The warehouse id comes from the request cookie rather than the user record, and it goes
		// to the query as read.
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		authService.getCurrentUser().getZhiyId()
		def list = Dao.selectListAny('Zjjh.P_Get_Zjjh_Rws_Cx',['HOUSE_ID':HOUSE_ID])
		// SN is passed as both id and parent, and listToTree never reads parent, so the result is
		// one level of task nodes with a single leaf child each.
		def tree = listToTree(list,'SN','TITLE','SN')
		
		return Model.newSuccess(tree)
	}
	
	/**
	 * list转tree
	 * @param list list数据源
	 * @param id 节点id对应的字段
	 * @param text 节点text对应的字段
	 * @param parent 节点的父节点对应的字段
	 * @return tree
	 */
	static List<Map> listToTree(List<Map> list,def id,def text,def parent){
		// Builds a two-level tree without nesting rows under each other: every input row becomes a
		// branch node with one new leaf child, so n rows give n branches. The input maps
		// themselves are modified and returned in the list.
		List treeList = new ArrayList()
		for(Map vo in list) {
			// An existing children list on the row is reused, so a row that already has children
			// keeps them and gains the new leaf at the end.
			List children = vo.get('children')
			if(children==null) children = new ArrayList()
			Map child=	Maps.newLinkedHashMap()
			// The leaf takes the row's raw id, and its text comes from the SL field, not from the
			// text argument.
			child.put('id', vo.get(id))
			child.put('text', vo.get('SL'))
			child.put('leaf', true)
			children.add(child)
			vo.put("children", children)
			// The branch id is the id value joined to itself, so a string id 'R7' gives the branch
			// 'R7R7' while its leaf stays 'R7', which keeps the two ids distinct.
			vo.put("id", vo.get(id)+vo.get(id))
			// The branch text puts the id in brackets before the text field, e.g. '[R7] Task'.
			vo.put("text", "["+vo.get(id)+"] "+vo.get(text))
			vo.put('leaf', false)
			treeList.add(vo)
		} 
		return treeList
	}
	/**
	 * 整件拣货-检索人员和发片单号
	 * @param params jhyID:拣货员ID
	 * @param authService
	 * @return* rows:[{***}]
	 */
	static P_Get_Zjjh_RwryAndFpd_Cx(def params,@Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		params.HOUSE_ID = HOUSE_ID
		// The query receives the picker id under ZUOY_STAFF_ID, copied from the request's jhyID.
		params.ZUOY_STAFF_ID = params.jhyID
		def list = Dao.selectListAny('Zjjh.P_Get_Zjjh_RwryAndFpd_Cx',params)

		return Model.newSuccess(list)
	}
	/**
	 * 整件拣货-检索任务明细
	 * @param params tb_rwdh2：任务单号第二段,tb_rwdh1：任务单号第一段，ov_fpdh：发片单号;jhyID=拣货员ID
	 * @param authService
	 * @return* rows:[{***}]
	 */
	static P_Get_Zjjh_Rwmx_Cx(def params,@Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		// ZHIY_ID for the query is the picker chosen in the request, not the logged-in user read
		// just above.
		params.ZHIY_ID = params.jhyID
		params.HOUSE_ID = HOUSE_ID
		// The allocation number joins the two task-number halves when the second half is filled
		// in, e.g. 'A' and '0042' give 'A0042'; otherwise the separately entered ov_fpdh is used
		// as is.
		if(!StringUtils.isBlank(params.tb_rwdh2)){
			params.FENPD_NO = params.tb_rwdh1 + params.tb_rwdh2
		}else{
			params.FENPD_NO = params.ov_fpdh
		}
		def list = Dao.selectListAny('Zjjh.P_Get_Zjjh_Rwmx_Cx',params)

		return Model.newSuccess(list)
	}

	static tb_gh_change(def params,@Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		params.HOUSE_ID = HOUSE_ID
		// Two checks run in order. The staff number must first exist in the Lhjh lookup, and then
		// the Zjjh query must return it as a whole-case picker. The first empty result stops with
		// its own message, and on success the picker rows are returned.
		def list = Dao.selectListAny('Lhjh.p_Get_gh',params)
		if(list.size() == 0){
			return Model.newFail('此工号不存在!')
		}
		list = Dao.selectListAny('Zjjh.P_Get_Zjjh_Jhy_Cx', params)
		if(list.size() == 0){
			return Model.newFail('此工号不具备【整件拣货员】权限！')
		}
		return Model.newSuccess(list)
	}
	/**
	 * 整件拣货-工号修改
	 * @param params
	 * @param authService
	 * @return
	 */
	static p_Get_gh(def params,@Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		params.HOUSE_ID = HOUSE_ID
		// An empty result is reported as an unknown staff number; otherwise all matching rows are
		// returned.
		def list = Dao.selectListAny('Zjjh.p_Get_gh',params)
		if(list.size() == 0){
			return Model.newFail('此工号不存在!')
		}
		return Model.newSuccess(list)
	}
	/**
	 * 整件拣货-扫描条码申请分配单号
	 * @param params yzID：验证ID,jhyID：ZHIY_ID
	 * @param authService
	 * @return
	 */
	static P_Zjjh_Sq(def params,@Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		// Uses the same allocation-number rule as P_Get_Zjjh_Rwmx_Cx, but the value only becomes a
		// procedure argument and is not put into a query.
		if(!StringUtils.isBlank(params.tb_rwdh2)){
			params.FENPD_NO = params.tb_rwdh1 + params.tb_rwdh2
		}else{
			params.FENPD_NO = params.ov_fpdh
		}
		// 声明返回参数
		DaoOutParameter ov_fpno = new DaoOutParameter(java.sql.Types.VARCHAR, String.class)
		DaoOutParameter ov_isnew = new DaoOutParameter(java.sql.Types.VARCHAR, String.class)
		DaoOutParameter on_hpnum = new DaoOutParameter(java.sql.Types.VARCHAR, String.class)
		try {
			// Arguments are positional and must stay in the order the procedure declares them; the
			// out parameters sit between the request values and HOUSE_ID.
			Dao.call('PKG_CK_PICK.P_OBTAIN',[params.jhyID,'1',params.FENPD_NO,null,params.yzID,ov_fpno,ov_isnew,on_hpnum,HOUSE_ID])
		} catch (Exception ex) {
			def errmsg = ''
			// A message with line breaks first loses any break directly before a closing 〗, so a
			// bracketed part split across lines stays whole, and then only its first line is kept.
			// A null message fails the safe-call check and is passed to newFail as it is.
			if(ex.getMessage()?.contains('\n')){
				errmsg = ex.getMessage().replace('\n〗','〗').readLines()[0]
			}else{
				errmsg = ex.getMessage()
			}
			return Model.newFail(errmsg)
		}
		return Model.newSuccess([ov_fpno.value,ov_isnew.value,on_hpnum.value])
	}

	/**
	 * 二阶解锁
	 * @param params
	 * @param authService
	 * @return js_flag:true, ZHIY_ID：用户ID，ZHIY_NAME：用户名
	 */
	static p_nfh_Get_js(def params,@Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		params.HOUSE_ID = HOUSE_ID
		// The first query checks the submitted account and password. Its first row's ZHIY_ID is
		// then added to params so the second query can check that user's unlock permission.
		def list = Dao.selectListAny('Zjjh.p_nfh_Get_js',params)
		if(list.size()==0){
			return Model.newFail('帐号或密码错误，请检查！')
		}
		def zhiy_ID = list[0].ZHIY_ID
		params.zhiy_ID = zhiy_ID
		list = Dao.selectListAny('Zjjh.p_nfh_Get_js_',params)
		if(list.size()==0){
			return Model.newFail('该用户不具备解锁的权限！')
		}
		// Returns the unlocking user's id and the name from the permission row, not the logged-in
		// user.
		return Model.newSuccess(['js_flag':true,'ZHIY_ID':zhiy_ID,'ZHIY_NAME':list[0].ZHIY_NAME])
	}
	/**
	 * 整件拣货-按商品和分配单号检索
	 * @param params spid：商品ID，fpdh：分配单号
	 * @param authService
	 * @return rows:[{***}]
	 */
	static P_Get_Zjjh_Slxg_Cx(def params,@Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		params.HOUSE_ID = HOUSE_ID
		params.ZYFLG = 'N'
		// Only the product id and allocation number vary with the request; the two flags and the
		// area value are fixed here before the query runs.
		params.SHANGP_ID = params.spid
		params.DTFLG = 'N'
		params.QUYU_NO = '%'
		params.FENPD_NO = params.fpdh
		def list = Dao.selectListAny('Zjjh.P_Get_Zjjh_Slxg_Cx',params)
		return Model.newSuccess(list)
	}
	/**
	 * 整件拣货-货品确认
	 * @param params ov_fpdh：分配单号，jhyID：拣货员ID
	 * @param authService
	 * @return [ov_typeid, ov_ykno]
	 */
	static P_Zjjh_Cpqr(def params,@Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		DaoOutParameter ov_typeid = new DaoOutParameter(java.sql.Types.VARCHAR, String.class)
		DaoOutParameter ov_ykno = new DaoOutParameter(java.sql.Types.VARCHAR, String.class)
		DaoOutParameter ov_hint = new DaoOutParameter(java.sql.Types.VARCHAR, String.class)
		try {
			// Apart from the request values and HOUSE_ID, the procedure gets the fixed '1' and an
			// empty string in positions two and four.
			Dao.call('PKG_CK_PICK.P_CONFIRM_NEW',[
				params.ov_fpdh,'1',params.jhyID,'',params.yzID,ov_typeid,ov_ykno,ov_hint,HOUSE_ID
			])
		} catch (Exception ex) {
			def errmsg = ''
			if(ex.getMessage()?.contains('\n')){
				errmsg = ex.getMessage().replace('\n〗','〗').readLines()[0]
			}else{
				errmsg = ex.getMessage()
			}
			return Model.newFail(errmsg)
		}
		return Model.newSuccess([ov_typeid.value,ov_ykno.value])
	}
	/**
	 * 功能描述: 获取系统参数二阶解锁标记
	 */
	static P_GET_SYSCS(def params,@Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		// 单引号转义，防止SQL注入
		def sql = "select FNC_UTL_GETSYSCS('LHNFHSYJM_FLG', '"+(''+HOUSE_ID).replace("'", "''")+"') from dual"
		def list = Dao.executeQuery(sql,params)
		return Model.newSuccess(list)
	}

	/**
	 * 整件拣货-零货申请验证
	 * @param params
	 * @param authService
	 * @return [ov_nfh_flg, ov_danj_no, ov_pxno]
	 */
	static P_Lhjh_Glrq(def params,@Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		DaoOutParameter ov_nfh_flg = new DaoOutParameter(java.sql.Types.VARCHAR, String.class) //是否二阶解锁标记
		DaoOutParameter ov_danj_no = new DaoOutParameter(java.sql.Types.VARCHAR, String.class) //单据号码FPD
		DaoOutParameter ov_pxno = new DaoOutParameter(java.sql.Types.VARCHAR, String.class)
		try {
			// Unlike the other procedure calls here, P_MATCH receives no warehouse argument; its
			// three out values are returned in declaration order.
			Dao.call('PKG_AIO_TASK.P_MATCH',[
				params.zzxbh,params.ov_fpdh,params.zylb,params.jhyID,params.quyu,ov_nfh_flg,ov_danj_no,ov_pxno
			])
		} catch (Exception ex) {
			def errmsg = ''
			if(ex.getMessage()?.contains('\n')){
				errmsg = ex.getMessage().replace('\n〗','〗').readLines()[0]
			}else{
				errmsg = ex.getMessage()
			}
			return Model.newFail(errmsg)
		}
		return Model.newSuccess([ov_nfh_flg.value,ov_danj_no.value,ov_pxno.value])
	}
	/**
	 * 整件拣货-托盘上架终拣交接
	 * @param params
	 * @param authService
	 * @return yn true or false
	 */
	static P_Zjjh_Tpxjzljh(def params,@Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		params.HOUSE_ID = HOUSE_ID
		// Reuses the product search query with the caller's params as given, without the fixed
		// flags that P_Get_Zjjh_Slxg_Cx adds. It requires exactly one row, so none or several both
		// count as an invalid pallet number.
		def list = Dao.selectListAny('Zjjh.P_Get_Zjjh_Slxg_Cx',params)
		if(list.size() != 1){
			return Model.newFail('无效托盘号！')
		}
		try {
			// The procedure receives the LIUS_NO and ZHANT_NO of that single row, and success
			// returns true.
			Dao.call('PKG_WCS_ECS.P_CKEND',[list[0]['LIUS_NO'],list[0]['ZHANT_NO']])
		} catch (Exception ex) {
			def errmsg = ''
			if(ex.getMessage()?.contains('\n')){
				errmsg = ex.getMessage().replace('\n〗','〗').readLines()[0]
			}else{
				errmsg = ex.getMessage()
			}
			return Model.newFail(errmsg)
		}
		return Model.newSuccess(true)
	}
	/**
	 * 整件拣货-撤销前校验
	 * @param authService
	 * @return yn true or false
	 */
	static P_Zjjh_Jgmjy(def params,@Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		try {
			// The check procedure rejects only by raising an error, so reaching the end means the
			// allocation number passed and true is returned.
			Dao.call('PKG_DACG_CHECK.P_CHECK_ZJJH_YJM',[
				params.ov_fpdh,'SQ'
			])
		} catch (Exception ex) {
			def errmsg = ''
			if(ex.getMessage()?.contains('\n')){
				errmsg = ex.getMessage().replace('\n〗','〗').readLines()[0]
			}else{
				errmsg = ex.getMessage()
			}
			return Model.newFail(errmsg)
		}
		return Model.newSuccess(true)
	}
	/**
	 * 整件拣货-逐行更新实拣数量
	 * @param params data：明细行
	 * @param authService
	 * @return yn true or false
	 */
	static P_Zjjh_Slxg_Qr(def params,@Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		def list = params.data
		try {
			// Each detail row is copied into a fresh map with only the four fields the update
			// needs and updated on its own. An exception stops the loop, so rows after the failing
			// one are not sent.
			for (int i=0;i<list.size();i++){
				Map m = Maps.newLinkedHashMap()
				m.put('danj_no',list[i].DANJ_NO)
				m.put('hanghao',list[i].HANGHAO)
				m.put('shij_num',list[i].SHIJ_NUM)
				m.put('zuijjh_flg',list[i].ZUIJJH_FLG)
				Dao.execUpdateSql('Zjjh.P_Zjjh_Slxg_Qr', m)
			}
		} catch (Exception ex) {
			def errmsg = ''
			if(ex.getMessage()?.contains('\n')){
				errmsg = ex.getMessage().replace('\n〗','〗').readLines()[0]
			}else{
				errmsg = ex.getMessage()
			}
			return Model.newFail(errmsg)
		}
		return Model.newSuccess(true)
	}
	/**
	 * 智能领料_jy 汇总查询
	 * @param params
	 */
	static P_Get_Zjjh_Smyjm_Hz_Cx(def params, @Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		// Both intelligent-issue queries only add HOUSE_ID and pass the request params straight
		// through.
		params.HOUSE_ID = HOUSE_ID
		def list = Dao.selectListAny('Zjjh.P_Get_Zjjh_Smyjm_Hz_Cx',params)
		return Model.newSuccess(list)
	}
	/**
	 * 智能领料_jy 明细查询
	 * @param params
	 */
	static P_Get_Zjjh_Smyjm_Mx_Cx(def params, @Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		params.HOUSE_ID = HOUSE_ID
		def list = Dao.selectListAny('Zjjh.P_Get_Zjjh_Smyjm_Mx_Cx',params)
		return Model.newSuccess(list)
	}
	/**
	 * 智能领料_jy 加过门
	 * @param params,authService
	 */
	static P_Get_Zjjh_Smjgm_Save(def params, @Autowired AuthService authService){
		def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
		def ZHIY_ID = authService.getCurrentUser().getZhiyId()
		params.HOUSE_ID = HOUSE_ID
		def rows = params.rows
		try {
			// 值加引号并转义单引号，防止SQL注入
			def sql = "delete from JG_CK where ruckd_no='"+(''+params.ruckd).replace("'", "''") + "' and shangp_id='"+(''+params.spid).replace("'", "''") + "'"
			Dao.executeQuery(sql,[:])
			for (r in rows) {

				// The operator name comes from params.name while the operator id is the logged-in
				// user. The timestamp is taken for each row as it is inserted, and LOT,
				// SF_HR_TRANS and SHIYCEXP_FLG get fixed values.
				Dao.insertAny("JG_CK",["RUCKD_NO":r.RUCKD_NO,
									"JIANG_CD":r.JIANG_CD,
									"CAOZ_STAFF":params.name,
									"OPER_DATE":DbValueUtils.toTimestamp(new Date()),
									"DANW_ID":r.DANW_ID,
									"SHANGC_FLG":r.SHANGC_FLG,
									"JIANG_TYPE":r.JIANG_TYPE,
									"SHANGP_ID":r.SHANGP_ID,
									"FENPD_NO":r.FENPD_NO,
									"LOT":null,
									"SF_HR_TRANS":"否",
									"YEZ_ID":r.YEZ_ID,
									"SHIYCEXP_FLG":"N",
									"HOUSE_ID":HOUSE_ID,
									"CAOZ_STAFF_ID":ZHIY_ID
				])
			}
		} catch (Exception ex) {
			def errmsg = ''
			if(ex.getMessage()?.contains('\n')){
				errmsg = ex.getMessage().replace('\n〗','〗').readLines()[0]
			}else{
				errmsg = ex.getMessage()
			}
			return Model.newFail(errmsg)
		}
		return Model.newSuccess(true)
	}
}
