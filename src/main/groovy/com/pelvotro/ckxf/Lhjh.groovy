/*
 * Static request handlers for a picking workflow. Each one reads the warehouse id from a cookie,
 * calls the current user's getZhiyId, and copies request values into the params map. It then runs
 * a named Dao query, a stored procedure with VARCHAR out parameters, or a plain SQL string, and
 * wraps the result with Model.newSuccess or Model.newFail. Procedure exceptions are caught and
 * returned as a failure carrying the first line of the message, while listToTree reshapes query
 * rows into a two-level tree.
 */
package com.pelvotro.ckxf

import com.google.common.collect.Maps
import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.design.db.StringUtils
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.jdbc.DaoOutParameter
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import org.springframework.beans.factory.annotation.Autowired

import java.sql.Types

class Lhjh{
    /**
     * Mutates and returns the given rows in order. Each row becomes a non-leaf node, and one leaf
     * is appended to its existing or new children list; that leaf has the row's id value as its id
     * and the row's SL field as its text.
     */
    static List<Map> listToTree(List<Map> list, def id, def text, def parent) {
        List treeList = new ArrayList()
        for (Map treeNode:list) {
            List children = treeNode.get("children")
            if (children == null){
                children = new ArrayList()
            }

            Map child = Maps.newLinkedHashMap()
            child.put("id", treeNode.get(id))
            child.put("text", treeNode.get("SL"))
            child.put("leaf", true)

            children.add(child)
            treeNode.put("children", children)
            treeNode.put("id", treeNode.get(id)+ treeNode.get(id))
            treeNode.put("text", "[" +  treeNode.get(id) + "] " + treeNode.get(text))
            treeNode.put("leaf", false)
            treeList.add(treeNode)
        }

        return treeList
    }

    def static P_Get_Lhjh_Rws_Cx(def params,@Autowired AuthService  authService){
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        params.HOUSE_ID = HOUSE_ID
        // Rows are filtered by the cookie's HOUSE_ID and then shaped into the tree keyed on SN
        // with TITLE as the label.
        def  list = Dao.selectListAny("Lhjh.P_Get_Lhjh_Rws_Cx",params)
        def tree = listToTree(list,"SN","TITLE","SN")
        Model.newSuccess(tree)
    }

    def static P_Get_Lhjh_RwryAndFpd_Cx(def params,@Autowired AuthService  authService){
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        params.HOUSE_ID = HOUSE_ID
        // The query reads the picker id under ZUOY_STAFF_ID, so jhyID is copied to that key.
        params.ZUOY_STAFF_ID = params.jhyID
        def list = Dao.selectListAny("Lhjh.P_Get_Lhjh_RwryAndFpd_Cx",params)
        Model.newSuccess(list)
    }

    def static P_Get_Lhjh_Rwmx_Cx(def params,@Autowired AuthService  authService){
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        params.ZHIY_ID = params.jhyID
        params.HOUSE_ID = HOUSE_ID
        // A non-blank second part means the list number is built from two fields, so tb_rwdh1 "AB"
        // plus tb_rwdh2 "123" gives "AB123". Otherwise the ready value ov_fpdh is used.
        if(!StringUtils.isBlank(params.tb_rwdh2)){
            params.FENPD_NO = params.tb_rwdh1 + params.tb_rwdh2
        }else{
            params.FENPD_NO = params.ov_fpdh
        }
        def list = Dao.selectListAny("Lhjh.P_Get_Lhjh_Rwmx_Cx",params)
        Model.newSuccess(list)
    }

    def static tb_gh_change(def params,@Autowired AuthService  authService){
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        params.HOUSE_ID = HOUSE_ID
        // Two checks run in order: p_Get_gh must find the job number, then P_Get_Lhjh_Jhy_Cx must
        // find the picker role. An empty result from either stops with its own failure message,
        // and only the second query's rows are returned.
        def list = Dao.selectListAny("Lhjh.p_Get_gh",params)
        if(list.size() == 0){
           return  Model.newFail("此工号不存在!")
        }
          list =  Dao.selectListAny("Lhjh.P_Get_Lhjh_Jhy_Cx",params)
        if(list.size() == 0){
            return  Model.newFail("此工号不具备【零货拣货员】权限！")
        }
           Model.newSuccess(list)
    }

    def static p_Get_gh(def params,@Autowired AuthService  authService){
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        params.HOUSE_ID = HOUSE_ID
        // This runs only the existence check from tb_gh_change and returns its rows.
        def list = Dao.selectListAny("Lhjh.p_Get_gh",params)
        if(list.size() == 0){
            return  Model.newFail("此工号不存在!")
        }
        Model.newSuccess(list)
    }

    def static P_Lhjh_Sq(def params,@Autowired AuthService  authService){
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        if(!StringUtils.isBlank(params.tb_rwdh2)){
            params.FENPD_NO = params.tb_rwdh1 + params.tb_rwdh2
        }else{
            params.FENPD_NO = params.ov_fpdh
        }
        // The out values are read only after the call succeeds and go back as a list in the order
        // fpno, isnew, hpnum.
        DaoOutParameter ov_fpno = new DaoOutParameter(Types.VARCHAR,String.class)
        DaoOutParameter ov_isnew = new DaoOutParameter(Types.VARCHAR,String.class)
        DaoOutParameter on_hpnum = new DaoOutParameter(Types.VARCHAR,String.class)

        try{

            // Arguments are positional and must follow the procedure's parameter order; the list
            // number goes third and the warehouse id last.
            Dao.call("PKG_CK_PICK.P_OBTAIN",[params.jhyID,"3",params.FENPD_NO,null,params.yzID,ov_fpno,ov_isnew,on_hpnum,HOUSE_ID])

        }catch (Exception ex){
            // The newline before 〗 is removed first, so a closing bracket on its own line stays
            // with the text. For example, "err A\n〗\ndetail" becomes "err A〗".
            def errmsg = ""
            if(ex.getMessage()?.contains('\n')){// keep the message only up to its first line break
                errmsg = ex.getMessage().replace('\n〗','〗').readLines()[0]
            }else{
                errmsg = ex.getMessage()
            }
            return Model.newFail(errmsg)
        }
        Model.newSuccess([ov_fpno.value,ov_isnew.value,on_hpnum.value])
    }

    def static p_nfh_Get_js(def params,@Autowired AuthService  authService){
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Lhjh.p_nfh_Get_js",params)
        if(list.size() == 0){
            return  Model.newFail("帐号或密码错误，请检查！")
        }
        // The ZHIY_ID from the first row of the credential query is passed as zhiy_ID to the
        // permission query. The name in the response comes from that second query's first row.
        def zhiy_ID  = list[0].ZHIY_ID
        params.zhiy_ID = zhiy_ID
        list =  Dao.selectListAny("Lhjh.p_nfh_Get_js_",params)
        if(list.size() == 0){
            return  Model.newFail("该用户不具备解锁的权限！")
        }

        Model.newSuccess(["js_flag":true,"ZHIY_ID":zhiy_ID,"ZHIY_NAME":list[0].ZHIY_NAME])
    }

    def static P_Lhjh_Cpqr(def params,@Autowired AuthService  authService){
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        DaoOutParameter ov_typeid = new DaoOutParameter(Types.VARCHAR,String.class)
        DaoOutParameter ov_ykno = new DaoOutParameter(Types.VARCHAR,String.class)
        DaoOutParameter ov_hint = new DaoOutParameter(Types.VARCHAR,String.class)
        try{
            // Unlike P_Lhjh_Sq, the list number is taken straight from ov_fpdh and the fourth
            // argument is an empty string. The response carries only ov_typeid and ov_ykno.
            Dao.call("PKG_CK_PICK.P_CONFIRM_NEW",[params.ov_fpdh,"3",params.jhyID,"",params.yzID,ov_typeid,ov_ykno,ov_hint,HOUSE_ID])

        }catch (Exception ex){
            def errmsg = ""
            if(ex.getMessage()?.contains('\n')){// keep the message only up to its first line break
                errmsg = ex.getMessage().replace('\n〗','〗').readLines()[0]
            }else{
                errmsg = ex.getMessage()
            }
            return Model.newFail(errmsg)
        }
        Model.newSuccess([ov_typeid.value,ov_ykno.value])
    }

    def static P_GET_SYSCS(def params,@Autowired AuthService  authService){
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        // quotes are doubled so the cookie value stays inside the SQL string literal
        def sql = "select FNC_UTL_GETSYSCS('LHNFHSYJM_FLG', '" + HOUSE_ID?.toString()?.replace("'", "''") + "') from dual"
        // The statement returns one value for the LHNFHSYJM_FLG setting of this warehouse; the
        // rows are returned unchanged.
        def list = Dao.executeQuery(sql,params)
        Model.newSuccess(list)
    }

    def static P_Lhjh_Glrq(def params,@Autowired AuthService  authService){
        HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        DaoOutParameter ov_nfh_flg = new DaoOutParameter(Types.VARCHAR,String.class)
        DaoOutParameter ov_danj_no = new DaoOutParameter(Types.VARCHAR,String.class)
        DaoOutParameter ov_pxno = new DaoOutParameter(Types.VARCHAR,String.class)
        try{
            // This procedure call takes no warehouse id. Its five inputs come from the request,
            // and the three outs are returned in call order.
            Dao.call("PKG_AIO_TASK.P_MATCH",[params.zzxbh, params.ov_fpdh, params.zylb, params.jhyID,params.quyu,ov_nfh_flg,ov_danj_no,ov_pxno])

        }catch (Exception ex){
            def errmsg = ""
            if(ex.getMessage()?.contains('\n')){// keep the message only up to its first line break
                errmsg = ex.getMessage().replace('\n〗','〗').readLines()[0]
            }else{
                errmsg = ex.getMessage()
            }
            return Model.newFail(errmsg)
        }
        Model.newSuccess([ov_nfh_flg.value,ov_danj_no.value,ov_pxno.value])
    }

    def static AddOrChangeBox(def params,@Autowired AuthService  authService){
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        authService.getCurrentUser().getZhiyId()
        // isAdd is tested by Groovy truth. Null, false, 0 or an empty string choose P_REMATCH, and
        // any other value, the string "false" included, chooses P_ADDMATCH.
        def isAdd = params.isAdd
        try{
            if(isAdd){
                Dao.call("PKG_AIO_TASK.P_ADDMATCH",[params.fenpd_no, params.txt_oldBox,params.txt_newBox, HOUSE_ID])
            }else{
                Dao.call("PKG_AIO_TASK.P_REMATCH",[params.txt_oldBox,params.txt_newBox,HOUSE_ID])
            }

        }catch (Exception ex){
            def errmsg = ""
            if(ex.getMessage()?.contains('\n')){// keep the message only up to its first line break
                errmsg = ex.getMessage().replace('\n〗','〗').readLines()[0]
            }else{
                errmsg = ex.getMessage()
            }
            return Model.newFail(errmsg)
        }
        // No out parameters exist here, so success carries only true.
        Model.newSuccess(true)
    }

}
