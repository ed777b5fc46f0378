/*
 * Checks the list, tree and save handlers of the base-data screens against rows seeded in
 * warehouse 01 and in 02. ROWS is inserted before each test. KEYS drives cleanup(), which deletes
 * every row whose key starts with T. Most assertions expect only the 01 rows, so these handlers
 * filter by the login warehouse. list() keeps only rows with a string value starting with T, so
 * other data in the database does not disturb the expected lists.
 */
package com.pelvotro.jczl

import com.pelvotro.WebTest
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** Base data screens of wms/bas and jczl through their routes, on rows of warehouse 01 and of another. */
class BaseDataTest extends WebTest {
    static final String ROUTE = '/com/pelvotro/'
    /**
     * Keys are table names, optionally with the columns the values fill; each value is a VALUES
     * clause inserted as written. Groovy map literals keep their order, so the tables are filled
     * in the order listed.
     */
    static final Map<String, String> ROWS = [
            BAS_CONTAINER: "('TC1', 'PALLET', 0, '01'), ('TC2', 'PALLET', 0, '02')",
            BAS_CUSTOMER : "('TCU1', '客户一', null, null, null, '01')",
            BAS_PLATFORM : "('TPF1', '月台一', '01')",
            'JC_SPZL(SHANGP_ID, SHANGP_NO, SHANGP_NAME, YEZ_ID)': "('TSKU1', 'N1', '商品一', 'TO1')",
            BAS_PACKAGE  : "('TPK1', 'TSKU1', 1, '1*10', '箱', 10), ('TPK2', 'TSKU1', 2, '1*1', '个', 1)",
            'JC_KUBIE(KUB, KUBIE_DESC)': "('TK', '冷库')",
            'JC_KUFANG(QUYU_NO, KUB)': "('TQ1', 'TK'), ('TQ2', 'TK')",
            JC_HUOW      : "('TH1', 'TQ1', 'TK', 'X1', 'Y'), ('TH2', 'TQ2', 'TK', 'X2', 'Y')",
            JC_CKBM      : "('TB1', '01', '仓储部'), ('TB2', '02', '其它')",
            JC_XTCS      : "('T_X', '01', '系统', '1'), ('T_X', '02', '系统', '2')",
            JC_YWCS      : "('T_Y', '01', '业务', '1'), ('T_Y', '02', '业务', '2')",
            JC_DDJ       : "('TD1', '01', '一号', 'Y'), ('TD2', '02', '二号', 'Y')",
            JC_PSFX      : "('TF1', '01', '东线'), ('TF2', '02', '西线')"]
    /**
     * JC_YEZZL is cleaned but not seeded, because the owners test creates TO1 and TO2 through the
     * save handler.
     */
    static final Map<String, String> KEYS = [BAS_CONTAINER: 'CONTAINER_ID', BAS_CUSTOMER: 'CUSTOMER_ID', BAS_PLATFORM: 'PLATFORM_ID',
            JC_SPZL: 'SHANGP_ID', BAS_PACKAGE: 'PACK_ID', JC_KUBIE: 'KUB', JC_KUFANG: 'QUYU_NO', JC_HUOW: 'HUOW_ID', JC_CKBM: 'BUM_ID',
            JC_XTCS: 'CANSHU_ID', JC_YWCS: 'CANSHU_ID', JC_DDJ: 'DDJ_NO', JC_PSFX: 'PEIS_DIRECT', JC_YEZZL: 'YEZ_ID']

    @Override
    void cleanup() {
        // Table and column are interpolated into the SQL text, giving, for example, delete from
        // JC_HUOW where HUOW_ID like 'T%'.
        KEYS.each { table, key -> jdbc.update("delete from $table where $key like 'T%'") }
    }

    @BeforeEach
    void rows() {
        ROWS.each { table, values -> jdbc.update("insert into $table values $values") }
    }

    List<Map> list(String handler) {
        def answer = parse(get(ROUTE + handler, cookies))
        assert answer.success
        // The inner it is a column value. A row such as one with containerId 'TC1' is kept, while
        // rows with no T-prefixed text are dropped.
        answer.data.findAll { it.values().any { it instanceof String && it.startsWith('T') } }
    }

    @Test
    void containersOfTheWarehouse() {
        assert list('wms/bas/BasContainer@selectContainer?page=1&limit=50')*.containerId == ['TC1']
    }

    @Test
    void customersOfTheWarehouse() {
        assert list('wms/bas/BasCustomer@selectAll?page=1&limit=50')*.customerName == ['客户一']
    }

    @Test
    void platforms() {
        assert list('wms/bas/BasPlatForm@selectAll?page=1&limit=50')*.platformName == ['月台一']
    }

    @Test
    void skusPagedByDefault() {
        def answer = parse(get(ROUTE + 'wms/bas/BasSku@selectAll', cookies))
        // Without page parameters, the SKU list still pages with limit 50.
        assert answer.pagination.limit == 50 && answer.data.find { it.skuId == 'TSKU1' }.skuName == '商品一'
    }

    @Test
    void packagesOfASku() {
        assert list('wms/bas/BasPackage@getSkuPackage?skuId=TSKU1')*.packUnit == ['箱', '个']
        assert list('wms/bas/BasPackage@getByPackIdAndSkuId?skuId=TSKU1&packId=TPK2')*.uom == [1]
    }

    @Test
    void ownersAreKeptInTheGridAndListedWhileActive() {
        def save = { Map body -> parse(json(ROUTE + 'jczl/ckda/Hzzlwh@save_list', body, cookies)).success }
        assert save(new: [[YEZ_ID: 'TO1', YEZ_NAME: '货主一'], [YEZ_ID: 'TO2', YEZ_NAME: '货主二']], edit: [])
        // Editing TO2 renames it and sets BEACTIVE to 'N'.
        assert save(new: [], edit: [[YEZ_ID: 'TO2', YEZ_NAME: '货主二改', BEACTIVE: 'N']])
        assert list('jczl/ckda/Hzzlwh@get_grid_list?page=1&limit=50').collect { [it.YEZ_NAME, it.BEACTIVE] } == [['货主一', 'Y'], ['货主二改', 'N']]
        // The owner list shows only the active TO1.
        assert list('wms/bas/BasOwner@selectOwner?page=1&limit=50')*.ownerId == ['TO1']
    }

    @Test
    void storageKinds() {
        assert list('jczl/Hwzl@kbjs')*.KUBIE_DESC == ['冷库']
    }

    @Test
    void roomTreeAndItsLocations() {
        // Tree IDs are built as '_' + KUB, and as '_' + KUB + '_' + QUYU_NO for the zones, which
        // are leaves.
        def kind = list('jczl/hwda/Kfhwzl@kbjs').find { it.id == '_TK' }
        assert kind.children*.id == ['_TK_TQ1', '_TK_TQ2'] && kind.children.every { it.leaf }
        assert list('jczl/hwda/Kfhwzl@kfinfobykuf?QUYU_NO=TQ2')*.HUOW_ID == ['TH2']
        assert list('jczl/hwda/Kfhwzl@kbinfobykub?KUB=TK')*.HUOW_ID == ['TH1', 'TH2']
    }

    @Test
    void warehouseTreeAndDepartments() {
        // Only warehouse 01 appears in the tree.
        assert parse(get(ROUTE + 'jczl/ckda/Ckzlwh@get_tree', cookies)).data*.id == ['01']
        // The expected name belongs to an existing warehouse row rather than a T row, so this uses
        // parse() directly instead of list().
        assert parse(get(ROUTE + 'jczl/ckda/Ckzlwh@get_cangku?page=1&limit=5', cookies)).data*.WH_NAME == ['总仓']
        assert list('jczl/ckda/Ckzlwh@get_grid_list?HOUSE_ID=01')*.BUM_NAME == ['仓储部']
    }

    @Test
    void systemParametersOfTheWarehouse() {
        assert list('jczl/ckda/Xtcswh@get_grid_list?page=1&limit=50')*.CANSHU_VALUE == ['1']
    }

    @Test
    void businessParametersOfTheWarehouse() {
        assert list('jczl/ckda/Ywcswh@get_grid_list?page=1&limit=50')*.CANSHU_VALUE == ['1']
    }

    @Test
    void stackerCranesOfTheWarehouse() {
        assert list('jczl/ltkda/Ddjzlwh@get_grid_list?page=1&limit=50')*.DDJ_NAME == ['一号']
    }

    @Test
    void deliveryDirectionsOfTheWarehouse() {
        // Only TF1 of warehouse 01 is listed, as [id, text].
        assert list('jczl/psda/Fxlxwh@get_tree').collect { [it.id, it.text] } == [['TF1', '东线']]
    }
}
