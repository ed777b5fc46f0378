/*
 * Static handlers for role maintenance: listing and reading roles, building a role's menu tree
 * with granted menus marked, reading and replacing its menu and menu-method grants, and creating,
 * updating and deleting roles. Grant reads and saves are scoped by the warehouse id taken from a
 * cookie, so requests need that cookie. Each save replaces grants by first deleting the role's
 * existing rows in that scope and then batch-inserting the submitted rows. Results go back wrapped
 * in Model.newSuccess, or Model.newFail for rejected input.
 */
package com.pelvotro.sys

import com.pelvotro.Consts
import com.pelvotro.TreeUtils
import com.torrorex.galaxis.Conv
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.voResolver.VoHelper
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

import org.springframework.beans.factory.annotation.Autowired

class Role {

    static getRole(params) {
        def list = Dao.selectListAny('SysRole.getRole', params)
        return Model.newSuccess(list)
    }

    /**
     * Uses the same query as getRole but reads a single row.
     */
    static getRoleDetail(params) {
        def list = Dao.selectOneAny('SysRole.getRole', params)
        return Model.newSuccess(list)
    }

    static getRoleCheckMenu(params) {
        // With no role id, an empty result is returned and no query runs.
        if (!params.JIAOS_ID) { return Model.newSuccess([]) }
        def whId = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def list = Dao.selectListAny('SysMenu.getMenu', params)
        def roleMenu = Dao.selectListAny('SysRole.getRoleMenu', [whId: whId, JIAOS_ID: params.JIAOS_ID])
        // mark every menu that is already granted to the role
        for (menu in list) {
            menu.checked = false
            String menuId = Conv.asString(menu.get('ID'))
            // Each menu is compared against every grant, with both ids turned to strings by
            // Conv.asString; e.g. menu ID 12 is checked when any grant has CAID_ID "12".
            for (grant in roleMenu) {
                String grantedId = Conv.asString(grant.get('CAID_ID'))
                if (menuId.equals(grantedId)) { menu.checked = true }
            }
        }
        // Flags are set on the flat list before it becomes a tree, so the tree nodes carry them.
        def tree = TreeUtils.listToTree(list)
        return Model.newSuccess(tree)
    }

    static getRoleMenuMethod(params) {
        // Both the role id and the menu id are required; otherwise an empty list is returned.
        if (!params.JIAOS_ID || !params.CAID_ID) { return Model.newSuccess([]) }
        def whId = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def list = Dao.selectListAny('SysRole.getRoleMenuMethod', [CAID_ID: params.CAID_ID, JIAOS_ID: params.JIAOS_ID, whId: whId])
        return Model.newSuccess(list)
    }

    static saveRoleMenu(params) {
        def whId = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def rows = params.rows
        def JIAOS_ID = params.JIAOS_ID
        // All grants for the role in this warehouse are removed first, so the submitted rows
        // become the full set.
        def rz = Dao.deleteAny('SYS_ROLE_GRANTRANGE', [JIAOS_ID: JIAOS_ID, HOUSE_ID: whId])
        // Each row is marked active and stamped with the cookie's warehouse, overriding any
        // submitted HOUSE_ID.
        for (row in rows) { row.HUOD_FLG = 'Y'; row.HOUSE_ID = whId }
        // The result is deleted plus inserted counts, e.g. 3 removed and 5 inserted gives 8.
        rz += Dao.insertAnyBatch('SYS_ROLE_GRANTRANGE', rows)
        return Model.newSuccess(rz)
    }

    static saveRoleMenuMethod(params) {
        def whId = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def rows = params.rows
        def JIAOS_ID = params.JIAOS_ID
        def CAID_ID = params.CAID_ID
        // Only this menu's method grants for the role and warehouse are cleared, leaving other
        // menus untouched.
        def rz = Dao.deleteAny('SYS_METHOD_ROLE', [JIAOS_ID: JIAOS_ID, CAID_ID: CAID_ID, HOUSE_ID: whId])
        // With no rows, only the delete runs, leaving the menu with no method grants.
        if (rows.size() > 0) {
            for (row in rows) { row.HUOD_FLG = 'Y'; row.HOUSE_ID = whId }
            rz += Dao.insertAnyBatch('SYS_METHOD_ROLE', rows)
        }
        return Model.newSuccess(rz)
    }

    /** 新增一个角色
     */
    static insertRole(RoleDlgModel model, @Autowired VoHelper voHelper) {
        def formData = model.form
        if (!( formData.JIAOS_ID && formData.JIAOS_NAME)) {
            return Model.newFail('参数错误')
        }

        // The id and the name must each be unused; the id is checked first.
        def sameId = Dao.selectListAny('SysRole.getRole', [JIAOS_ID: formData.JIAOS_ID])
        if (sameId.size() > 0) { return Model.newFail('角色ID已存在') }
        def sameName = Dao.selectListAny('SysRole.getRole', [JIAOS_NAME: formData.JIAOS_NAME])
        if (sameName.size() > 0) { return Model.newFail('角色名称已存在') }
        // The form is mapped to SYS_ROLE_LIST values by voHelper before the insert.
        def formVo = voHelper.groupByTable(model.form, 'SYS_ROLE_LIST')
        def rz = Dao.insertAny('SYS_ROLE_LIST', formVo)
        return Model.newSuccess(rz)
    }
    /** 更新角色
     */
    static updateRole(RoleDlgModel model, @Autowired VoHelper voHelper) {
        def formData = model.form
        if (!( formData.JIAOS_ID && formData.JIAOS_NAME)) {
            return Model.newFail('参数错误')
        }

        def sameName = Dao.selectListAny('SysRole.getRole', [JIAOS_NAME: formData.JIAOS_NAME])
        if (sameName.size() > 1) { return Model.newFail('角色名称已存在') }
        // A single match passes only if it is this same role, e.g. keeping its own name; a name
        // held by another id fails.
        if (sameName.size() == 1) {
            def record = sameName.get(0)
            if (record.JIAOS_ID != formData.JIAOS_ID ) { return Model.newFail('角色名称已存在') }
        }

        def formVo = voHelper.groupByTable(model.form, 'SYS_ROLE_LIST')
        // The row to update is chosen by JIAOS_ID from the mapped values.
        def rz = Dao.updateAny('SYS_ROLE_LIST', formVo, [JIAOS_ID: formVo.JIAOS_ID])
        return Model.newSuccess(rz)
    }

    static deleteRole(params) {
        def rz = Dao.deleteAny('SYS_ROLE_LIST', [JIAOS_ID: params.JIAOS_ID])
        // The count sums rows removed from both tables.
        rz += Dao.deleteAny('kh_jc_jszd', [JIAOS_ID: params.JIAOS_ID])
        return Model.newSuccess(rz)
    }

}
