/*
 * Manages menu records and their methods: it reads the menu list and turns it into a tree, reads
 * one menu or its methods, saves a menu with its methods, and deletes them. save writes the menu
 * row to SYS_MENU_LIST_TMP first, then upserts each method into SYS_METHOD_LIST, and returns the
 * summed affected-row counts.
 */
package com.pelvotro.sys

import com.pelvotro.TreeUtils
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.voResolver.VoHelper
import com.torrorex.galaxis.mvc.Model

import javax.validation.Valid

import org.springframework.beans.factory.annotation.Autowired

/**
 * @describe: 菜单
 */
class Menu {

    static def getMenu(def params) {
        def list = Dao.selectListAny("SysMenu.getMenu", params)
        def tree = TreeUtils.listToTree(list)
        return Model.newSuccess(tree)
    }

    static def getMenuDetail(def params) {
        def detail = Dao.selectOneAny("SysMenu.getMenuDetail", params)
        return Model.newSuccess(detail)
    }

    static def getMethod(def params) {
        def data = Dao.selectListAny("SysMenu.getMethod", params)
        return Model.newSuccess(data)
    }

    static def save(@Valid MenuModel model, @Autowired VoHelper voHelper) {

        def rz = 0

        def formVo = voHelper.groupByTable(model.form, "SYS_MENU_LIST_TMP")
        def detail = Dao.selectOneAny("SysMenu.getMenuDetail", [CAID_ID: model.form.CAID_ID])
        // An existing CAID_ID is updated, unless the form sets IS_INSERT to '1', which is refused
        // as a duplicate menu code.
        if (detail) {
            if (model.form.IS_INSERT == '1') {
                return Model.newFail("菜单代码已存在")
            }

            rz = Dao.updateAny("SYS_MENU_LIST_TMP", formVo, [CAID_ID: formVo.CAID_ID])
        } else {
            rz = Dao.insertAny("SYS_MENU_LIST_TMP", formVo)
        }

        for (MenuModel.Method method in model.methods) {
            // PINGM_PICTURE is copied from KUAIJ_KEY before grouping, so the stored row and both
            // lookups below use the same key.
            method.PINGM_PICTURE = method.KUAIJ_KEY
            def methodVo = voHelper.groupByTable(method, "SYS_METHOD_LIST")
            def sameName = Dao.selectOneAny("SysMenu.getMethodByName", [CAID_ID: method.CAID_ID, FANGF_NAME: method.FANGF_NAME])
            // A FANGF_NAME already used under this menu with a different PINGM_PICTURE fails at
            // once and rolls back what this save wrote.
            if (sameName && (sameName.PINGM_PICTURE != method.PINGM_PICTURE)) {
                throw new RuntimeException("方法名已存在")
            }

            // Methods are matched on CAID_ID plus PINGM_PICTURE; a match is updated, otherwise a
            // new row is inserted.
            def sameKey = Dao.selectOneAny("SysMenu.getMethodByKey", [CAID_ID: method.CAID_ID, PINGM_PICTURE: method.PINGM_PICTURE])
            if (sameKey) {
                rz += Dao.updateAny("SYS_METHOD_LIST", methodVo, [CAID_ID: methodVo.CAID_ID, PINGM_PICTURE: method.PINGM_PICTURE])
            } else {
                rz += Dao.insertAny("SYS_METHOD_LIST", methodVo)
            }
        }
        return Model.newSuccess(rz)
    }


    static def deleteMenu(def params) {

        def CAID_ID = params.CAID_ID
        def rz = Dao.deleteAny("SYS_MENU_LIST_TMP", [CAID_ID: CAID_ID])
        // Also removes every method of the menu; rz is the sum of both delete counts.
        rz += Dao.deleteAny("SYS_METHOD_LIST", [CAID_ID: CAID_ID])
        return Model.newSuccess(rz)

    }

    static def deleteMethod(@Valid MenuModel.Method method) {
        // Deletion matches on FANGF_NAME, whereas save matches existing methods on PINGM_PICTURE.
        def rz = Dao.deleteAny("SYS_METHOD_LIST", [CAID_ID: method.CAID_ID, FANGF_NAME: method.FANGF_NAME])
        return Model.newSuccess(rz)
    }
}
