/*
 * Checks that routes written as class@method reach Groovy handlers. Menu@save binds and validates
 * its JSON body and keeps nothing when it refuses. WotuGroovyService reports unknown classes and
 * methods by message. Each test logs in on its own through login(). rows() runs cleanup() first so
 * leftovers from an aborted run don't collide with the inserts, then adds a two-level menu and one
 * field row.
 */
package com.pelvotro.sys

import com.pelvotro.WebTest
import com.torrorex.galaxis.groovy.WotuGroovyService
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired

import static org.junit.jupiter.api.Assertions.assertThrows

/** Groovy handlers reached through groovyrouter/routes.yml, and the Dao under them. */
class RouteTest extends WebTest {
    @Autowired
    WotuGroovyService groovyService

    @BeforeEach
    void rows() {
        cleanup()
        // T101 hangs under T1 through FUJ_ID, and T1 sits under the root '00'.
        jdbc.update("insert into SYS_MENU_LIST_TMP(CAID_ID,CAID_NAME,FUJ_ID,PAIXU) values('T1','测试','00',1),('T101','子菜单','T1',2)")
        jdbc.update("insert into SYS_FLDLIST(ZHID_NAME,XIANSH_CH) values('T_FIELD','测试字段')")
    }

    @Override
    void cleanup() {
        jdbc.update("delete from SYS_MENU_LIST_TMP where CAID_ID like 'T%'")
        jdbc.update("delete from SYS_METHOD_LIST where CAID_ID like 'T%'")
        jdbc.update("delete from SYS_FLDLIST where ZHID_NAME = 'T_FIELD'")
    }

    @Test
    void getMenuAnswersTheTreeFromTheRows() {
        def tree = parse(get('/com/pelvotro/sys/Menu@getMenu', login())).data
        def root = tree.find { it.id == 'T1' }
        // The node text is the id in brackets followed by the name, and a node with children is
        // not a leaf.
        assert root.text == '[T1] 测试' && !root.leaf
        assert root.children*.id == ['T101']
    }

    @Test
    void saveBindsTheJsonBodyAndRefusesABlankRequiredField() {
        def cookies = login()
        // CAID_NAME is missing, so validation refuses with a message that starts with the field's
        // path.
        def refused = parse(json('/com/pelvotro/sys/Menu@save', [form: [CAID_ID: 'T2', CAID_CLASS: '1'], methods: []], cookies))
        assert !refused.success && refused.msg.startsWith('form.CAID_NAME ')
        def saved = parse(json('/com/pelvotro/sys/Menu@save',
                [form: [CAID_ID: 'T2', CAID_NAME: '新', CAID_CLASS: '1', FUJ_ID: 'T1'], methods: [[CAID_ID: 'T2', FANGF_NAME: 'add', KUAIJ_KEY: 'F2']]], cookies))
        // The save answers 2 for a menu with one method.
        assert saved.data == 2
        // The KUAIJ_KEY sent in the body is stored in PINGM_PICTURE.
        assert jdbc.queryForObject("select PINGM_PICTURE from SYS_METHOD_LIST where CAID_ID='T2'", String) == 'F2'
    }

    @Test
    void saveRefusingATakenMethodNameKeepsTheMenuAsItWas() {
        // An existing 'add' method on T1 makes the second method in the body a duplicate.
        jdbc.update("insert into SYS_METHOD_LIST(CAID_ID, FANGF_NAME, PINGM_PICTURE) values ('T1', 'add', 'F2')")
        def resp = json('/com/pelvotro/sys/Menu@save', [form: [CAID_ID: 'T1', CAID_NAME: '改', CAID_CLASS: '1'],
                methods: [[CAID_ID: 'T1', FANGF_NAME: 'edit', KUAIJ_KEY: 'F4'], [CAID_ID: 'T1', FANGF_NAME: 'add', KUAIJ_KEY: 'F3']]], login())
        assert parse(resp).msg == '方法名已存在'
        // Neither the rename nor the 'edit' method survives the refusal, so nothing of a refused
        // save is kept.
        assert jdbc.queryForObject("select CAID_NAME from SYS_MENU_LIST_TMP where CAID_ID = 'T1'", String) == '测试'
        assert jdbc.queryForList("select FANGF_NAME from SYS_METHOD_LIST where CAID_ID = 'T1'", String) == ['add']
    }

    @Test
    void saveRefusesAnExistingMenuCodeOnInsert() {
        // IS_INSERT '1' marks a new menu, so an existing CAID_ID is refused. Without the flag the
        // same id is updated, as in the previous test.
        def resp = json('/com/pelvotro/sys/Menu@save', [form: [CAID_ID: 'T1', CAID_NAME: 'x', CAID_CLASS: '1', IS_INSERT: '1'], methods: []], login())
        assert parse(resp).msg == '菜单代码已存在'
    }

    @Test
    void unknownClassOrMethodFailsReadably() {
        // Arguments go in as an Object array, here holding one empty map.
        assert assertThrows(RuntimeException) { groovyService.execute('com/pelvotro/sys/Menu', 'nosuch', [[:]] as Object[]) }
                .message == '方法不存在:com/pelvotro/sys/Menu@nosuch'
        assert assertThrows(RuntimeException) { groovyService.execute('com/pelvotro/sys/NoSuch', 'getMenu', [[:]] as Object[]) }
                .message == '类不存在:com/pelvotro/sys/NoSuch'
    }

    @Test
    void testSqlReturnsTheFieldRows() {
        // /test/sql answers the SYS_FLDLIST rows.
        def rows = parse(get('/test/sql', login())).data
        assert rows.find { it.ZHID_NAME == 'T_FIELD' }.XIANSH_CH == '测试字段'
    }
}
