/*
 * Covers the dictionary, role, warehouse, user-menu, parameter, staff and print-setting handlers
 * over HTTP, reading with read() and writing with call(). Test data uses 'T'-prefixed codes.
 * cleanup deletes those rows, clears the admin user's role and removes the Redis keys a test
 * fills, so the tests do not depend on their order.
 */
package com.pelvotro.sys

import com.pelvotro.WebTest
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.data.redis.core.StringRedisTemplate

/** Dictionaries, roles, warehouses, user menus, parameters, staff and print settings through their routes. */
class SystemScreensTest extends WebTest {
    static final String ROUTE = '/com/pelvotro/'
    @Autowired
    StringRedisTemplate redis
    @Override
    void cleanup() {
        // Warehouse rows live in the DYENT schema and are found by the 'T仓' name because their ids
        // are generated.
        ["SYS_DICT where ENGLISH_NAME = 'T_COLOR'", "SYS_ROLE_LIST where JIAOS_ID like 'TR%'", "SYS_ROLE_GRANTRANGE where JIAOS_ID like 'TR%'",
         "SYS_METHOD_ROLE where JIAOS_ID like 'TR%'", "SYS_MENU_LIST_TMP where CAID_ID like 'T%'", "SYS_METHOD_LIST where CAID_ID like 'T%'",
         "DYENT.SYS_WH where WH_NAME like 'T仓%'", "SYS_PARAMS where PARAMS_CODE = 'T_P'", "SYS_PRINT_PLAN where FANGA_ID = 'T_PLAN'"].each {
            jdbc.update('delete from ' + it)
        }
        // userMenusAreThoseOfTheUsersRole gives admin role TR1; clearing it keeps the other tests
        // from seeing only that role's menus.
        jdbc.update("update JC_ZHIYDOC set JIAOS_ID = null where ZHIY_NO = 'admin'")
        redis.delete(['system:dict:T_COLOR:01', 'device:app:info:T1'])
    }


    Map read(String handler) {
        parse(get(ROUTE + handler, cookies))
    }

    @Test
    void dictGroupsTheRowsAndServesThemFromTheCache() {
        jdbc.update("insert into SYS_DICT values ('T_COLOR', '1', '红', 1), ('T_COLOR', '2', '绿', 2)")
        // The rows of one code become id/text pairs, in the order of the last column.
        assert read('sys/DictService@getDictByCode?dictCode=T_COLOR').data == [T_COLOR: [[id: '1', text: '红'], [id: '2', text: '绿']]]
        // Both entries still come back after the rows are deleted, so the answer is served from
        // the Redis entry filled by the first call.
        jdbc.update("delete from SYS_DICT where ENGLISH_NAME = 'T_COLOR'")
        assert read('sys/DictService@getDictByCode?dictCode=T_COLOR').data.T_COLOR.size() == 2
    }

    @Test
    void roleIsSavedGrantedAndRefusedOnABlankOrTakenName() {
        jdbc.update("insert into SYS_MENU_LIST_TMP(CAID_ID, CAID_NAME, FUJ_ID, PAIXU) values ('T1', '测试', '00', 1), ('T101', '子', 'T1', 2)")
        jdbc.update("insert into SYS_METHOD_LIST(CAID_ID, FANGF_NAME, PINGM_PICTURE, PAIXU) values ('T101', 'add', 'F2', 1), ('T101', 'del', 'F3', 2)")
        assert call(ROUTE + 'sys/Role@insertRole', [form: [JIAOS_ID: 'TR1', JIAOS_NAME: 'T角色']]).data == 1
        // A role name taken by another role is refused, and so is a blank id.
        assert call(ROUTE + 'sys/Role@insertRole', [form: [JIAOS_ID: 'TR2', JIAOS_NAME: 'T角色']]).msg == '角色名称已存在'
        assert call(ROUTE + 'sys/Role@insertRole', [form: [JIAOS_ID: '', JIAOS_NAME: 'x']]).msg == '参数错误'
        assert call(ROUTE + 'sys/Role@updateRole', [form: [JIAOS_ID: 'TR1', JIAOS_NAME: 'T新名']]).data == 1
        assert read('sys/Role@getRoleDetail?JIAOS_ID=TR1').data.JIAOS_NAME == 'T新名'
        // Granting only the child T101 leaves the parent T1 unchecked while the child is checked.
        call(ROUTE + 'sys/Role@saveRoleMenu', [JIAOS_ID: 'TR1', rows: [[JIAOS_ID: 'TR1', CAID_ID: 'T101']]])
        def root = read('sys/Role@getRoleCheckMenu?JIAOS_ID=TR1').data.find { it.id == 'T1' }
        assert !root.checked && root.children*.checked == [true]
        call(ROUTE + 'sys/Role@saveRoleMenuMethod', [JIAOS_ID: 'TR1', CAID_ID: 'T101', rows: [[JIAOS_ID: 'TR1', CAID_ID: 'T101', FANGF_NAME: 'add']]])
        // CHECKED is 1 for the granted method and 0 for the other, listed in PAIXU order.
        assert read('sys/Role@getRoleMenuMethod?JIAOS_ID=TR1&CAID_ID=T101').data.collect { [it.FANGF_NAME, it.CHECKED] } == [['add', 1], ['del', 0]]
    }

    @Test
    void userMenusAreThoseOfTheUsersRole() {
        jdbc.update("insert into SYS_MENU_LIST_TMP(CAID_ID, CAID_NAME, FUJ_ID, PAIXU) values ('T1', '测试', '00', 1), ('T2', '其它', '00', 2)")
        // TR1 is granted only T1, so T2 must not reach admin's menu list.
        jdbc.update("insert into SYS_ROLE_GRANTRANGE values ('TR1', 'T1', '01', 'Y')")
        jdbc.update("update JC_ZHIYDOC set JIAOS_ID = 'TR1' where ZHIY_NO = 'admin'")
        assert read('sys/User@getUserMenuList').data*.CAID_ID == ['T1']
    }

    @Test
    void warehouseIsInsertedUpdatedAndDeleted() {
        call(ROUTE + 'sys/SysWh@insert', [formData: [WH_NAME: 'T仓1']])
        call(ROUTE + 'sys/SysWh@insert', [formData: [WH_NAME: 'T仓2']])
        def ids = read('sys/SysWh@queryAll?page=1&limit=50').data.findAll { it.WH_NAME.startsWith('T仓') }*.WH_ID
        // Generated warehouse ids are 11 characters long.
        assert ids.size() == 2 && ids[0].size() == 11
        assert call(ROUTE + 'sys/SysWh@update', [formData: [WH_ID: ids[0], WH_NAME: 'T仓改']]).data == 1
        assert read("sys/SysWh@queryById?WH_ID=${ids[0]}").data.WH_NAME == 'T仓改'
        // data counts the deleted warehouses, here 2.
        assert call(ROUTE + 'sys/SysWh@batchDelete', [ids: ids]).data == 2
    }

    @Test
    void parameterForAnyOwnerOrOne() {
        // The row with a blank owner is the default value.
        jdbc.update("insert into SYS_PARAMS values ('T_P', '', '测试', 'ALL'), ('T_P', 'O1', '测试', 'O1V')")
        assert read('wms/sys/SysParamsService@getStringParamsByCode?paramsCode=T_P').data.paramsValue == 'ALL'
        // Given an owner id, that owner's row wins over the default.
        assert read('wms/sys/SysParamsService@getStringParamsByCode?paramsCode=T_P&ownerId=O1').data.paramsValue == 'O1V'
    }

    @Test
    void staffOfTheWarehouse() {
        // The session's warehouse has admin as its only staff.
        assert read('wms/sys/SysStaff@selectAll?page=1&limit=10').data*.ZHIY_NO == ['admin']
    }

    @Test
    void printPlansAndDevices() {
        jdbc.update("insert into SYS_PRINT_PLAN(FANGA_ID, FANGA_NAME) values ('T_PLAN', '入库单')")
        assert read('systemTool/systemPrintSetting/SystemPrintSetting@getAllPrintPlan').data.find { it.FANGA_ID == 'T_PLAN' }.FANGA_NAME == '入库单'
        // Devices are read from Redis keys under device:app:info:, each value parsed as JSON.
        redis.opsForValue().set('device:app:info:T1', '{"id":"T1"}')
        assert read('systemTool/systemPrintSetting/SystemPrintSetting@getAllDevice').data.contains([id: 'T1'])
    }
}
