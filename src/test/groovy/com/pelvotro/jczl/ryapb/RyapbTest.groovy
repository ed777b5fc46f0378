/*
 * Exercises the Ryapb handlers over HTTP, and the DictService dictionaries with RYAPB_ codes,
 * checking the results through the same routes. The selected tree id picks which schedule a call
 * works on: '_jhy_' or '_pdy_'. A name may follow the id and filters the listing. cleanup removes
 * the schedule rows written under ZHIY_ID '1' and the 'T'-prefixed dictionary source rows. It also
 * deletes the cached dictionary keys for warehouses 01 and 02, so a dictionary call reads the rows
 * the test inserts.
 */
package com.pelvotro.jczl.ryapb

import com.pelvotro.WebTest
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.data.redis.core.StringRedisTemplate

/** The staff schedule: assignments per branch of the tree, and the dictionaries DictService takes from it. */
class RyapbTest extends WebTest {
    /**
     * Handler URLs are ROUTE followed by the method name after '@'.
     */
    static final String ROUTE = '/com/pelvotro/jczl/ryapb/Ryapb@'
    @Autowired
    StringRedisTemplate redis

    @Override
    void cleanup() {
        // The schedule rows have no 'T' prefix, so both tables are cleared by the fixed ZHIY_ID
        // the tests use.
        ['JC_ZHIYDOC_JHY', 'JC_ZHIYDOC_PDY'].each { jdbc.update("delete from $it where ZHIY_ID = '1'") }
        ["JC_PSFX where PEIS_DIRECT", "JC_KUBIE where KUB", "JC_LTK_ZHANT where ZHANT_NO"].each { jdbc.update("delete from $it like 'T%'") }
        // Dictionaries are cached in Redis per code and warehouse suffix. Without deleting both
        // suffixes, the dictionary test would read entries left from an earlier run instead of its
        // own rows.
        redis.delete(['RYAPB_PEIS_DIRECT', 'RYAPB_KUB', 'RYAPB_ZHANT_NO'].collectMany { ['system:dict:' + it + ':01', 'system:dict:' + it + ':02'] })
    }

    /**
     * Returns the data list of get_data for one tree id; an empty list means nothing matched.
     */
    List<Map> data(String selTreeId) {
        parse(get(ROUTE + 'get_data?sel_tree_id=' + selTreeId, cookies)).data
    }

    @Test
    void pickerIsAddedEditedListedByNameAndDeleted() {
        // The add goes in under the bare '_jhy_' id while the edit uses '_jhy_' plus the name.
        // JIANHYJH_ORDER_OLD lets the edit find the row by its previous order '1' and move it to
        // '2'.
        call(ROUTE + 'add', [form: [sel_tree_id: '_jhy_'], jhy: [ZHIY_ID: '1', ZHIY_NAME: '管理员', JIANHYJH_ORDER: '1', QUYU_NO: 'Q1']])
        call(ROUTE + 'edit', [form: [sel_tree_id: '_jhy_管理员'], jhy: [ZHIY_ID: '1', JIANHYJH_ORDER: '2', JIANHYJH_ORDER_OLD: '1', QUYU_NO: 'Q2']])
        assert parse(get(ROUTE + 'get_jhy_name', cookies)).data*.ZHIY_NAME == ['管理员']
        // HOUSE_ID '01' is not in any request body, so it comes from the session's wh_id cookie.
        assert data('_jhy_管理员').collect { [it.JIANHYJH_ORDER, it.QUYU_NO, it.HOUSE_ID] } == [['2', 'Q2', '01']]
        assert data('_jhy_别人').empty
        // Unlike add and edit, delete takes the tree id and the row at the top level of the body
        // rather than inside form.
        call(ROUTE + 'delete', [sel_tree_id: '_jhy_', row: [ZHIY_ID: '1', JIANHYJH_ORDER: '2']])
        assert data('_jhy_').empty
    }

    @Test
    void counterIsMatchedOnTheOldKindAndRoom() {
        call(ROUTE + 'add', [form: [sel_tree_id: '_pdy_'], pdy: [ZHIY_ID: '1', ZHIY_NAME: '管理员', QUYU_NO: 'Q1', KUB: 'K1']])
        // The row is matched by QUYU_NO_OLD and KUB_OLD, so area and kind can both change in one
        // edit, with XIANGD_START set in the same call.
        call(ROUTE + 'edit', [form: [sel_tree_id: '_pdy_'], pdy: [ZHIY_ID: '1', QUYU_NO: 'Q2', KUB: 'K2', QUYU_NO_OLD: 'Q1', KUB_OLD: 'K1', XIANGD_START: '03']])
        assert data('_pdy_').collect { [it.KUB, it.QUYU_NO, it.XIANGD_START] } == [['K2', 'Q2', '03']]
    }

    @Test
    void dictionariesOfDirectionsKindsAndStations() {
        jdbc.update("insert into JC_PSFX values ('TF1', '01', '东线'), ('TF2', '02', '西线')")
        jdbc.update("insert into JC_KUBIE(KUB, KUBIE_DESC) values ('TK', '冷库')")
        jdbc.update("insert into JC_LTK_ZHANT values ('TZ1', '01', 'O1', '一号站台')")
        // The closure rewrites the wh_id cookie to ask as another warehouse; the 01 and 02
        // direction rows below show the same code answering per warehouse.
        def dict = { String code, String wh = '01' -> parse(get('/com/pelvotro/sys/DictService@getDictByCode?dictCode=' + code,
                cookies.replace('wh_id=01', 'wh_id=' + wh))).data[code] }
        assert dict('RYAPB_PEIS_DIRECT') == [[id: 'TF1', text: '东线']]
        assert dict('RYAPB_PEIS_DIRECT', '02') == [[id: 'TF2', text: '西线']]
        // contains is used instead of equality because JC_KUBIE may hold kinds besides the
        // inserted one.
        assert dict('RYAPB_KUB').contains([id: 'TK', text: '冷库'])
        assert dict('RYAPB_ZHANT_NO') == [[id: 'TZ1', text: '一号站台']]
    }
}
