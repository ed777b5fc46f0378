/*
 * Exercises the common setting, report setting and report tool handlers by JSON POST and by GET.
 * Every row uses an exact T_ key, and cleanup() removes those keys from all six tables before and
 * after each test. The assertions check the affected-row counts or messages the handlers return
 * and the rows their queries read back.
 */
package com.pelvotro.config.tool

import com.pelvotro.WebTest
import org.junit.jupiter.api.Test

/** Common settings, report settings and the report tool through their routes. */
class ConfigToolsTest extends WebTest {
    static final String ROUTE = '/com/pelvotro/config/tool/'
    @Override
    void cleanup() {
        // Each entry is a full WHERE clause because these keys are exact values rather than
        // prefixes.
        ["SYS_FLDLIST where ZHID_NAME = 'T_F1'", "SYS_BASEDATA_SCHPLAN where FANGA_TYPE = 'T_B'", "SYS_PRINT_PLAN where FANGA_ID = 'T_P'",
         "JC_CXFANGA where FANGA_NO = 'T_R'", "JC_CXTJ where FANGA_NO = 'T_R'", "JC_CXHZ where FANGA_NO = 'T_R'"].each { jdbc.update('delete from ' + it) }
    }


    @Test
    void commonSettingSavesInsertsThenUpdatesAndDeletes() {
        // One save with three lists inserts one row into each and reports 3 affected rows.
        assert call(ROUTE + 'CommonSetting@save', [sysFldlists: [[ZHID_NAME: 'T_F1', XIANSH_CH: '字段']],
                sysBasedataSchplans: [[FANGA_TYPE: 'T_B', FANGA_NAME: '基础', FANGA_SQL: 'select 1']],
                sysPrintPlans: [[FANGA_ID: 'T_P', FANGA_NAME: '打印', MOBANB_FILE: '<模板/>']]]).data == 3
        // Saving an existing FANGA_TYPE updates it in place; the query below returns only the new
        // name and SQL.
        assert call(ROUTE + 'CommonSetting@save', [sysBasedataSchplans: [[FANGA_TYPE: 'T_B', FANGA_NAME: '基础二', FANGA_SQL: '选 2']]]).data == 1
        assert parse(get(ROUTE + 'CommonSetting@docQuery?FANGA_TYPE=T_B', cookies)).data == [[FANGA_TYPE: 'T_B', FANGA_NAME: '基础二', FANGA_SQL: '选 2']]
        assert parse(get(ROUTE + 'CommonSetting@printQuery?FANGA_ID=T_P', cookies)).data[0].MOBANB_FILE == '<模板/>'
        // A row without its key is refused with a message naming the list, the index and the
        // field.
        assert call(ROUTE + 'CommonSetting@save', [sysPrintPlans: [[FANGA_NAME: '无代码']]]).msg == 'sysPrintPlans[0].FANGA_ID must not be blank'
        assert call(ROUTE + 'CommonSetting@deleteRows', [sysFldlists: ['T_F1'], sysBasedataSchplans: ['T_B'], sysPrintPlans: ['T_P']]).data == 3
    }

    @Test
    void reportSettingSavesThePlanWithItsLinesAndRunsItsQuery() {
        // The plan, one condition line and two group lines add up to 4.
        assert call(ROUTE + 'ReportSetting@save', [jcCxfanga: [FANGA_NO: 'T_R', FANGA_NAME: '报表', FANGA_SQL: 'select 1'], isEdit: '1',
                jcCxtjList: [[FANGA_NO: 'T_R', BIANHAO: '1', CHINESE_NAME: '条件']],
                jcCxhzList: [[FANGA_NO: 'T_R', BIANHAO: '1', ENGLISH_NAME: 'FANGA_NO'], [FANGA_NO: 'T_R', BIANHAO: '2', ENGLISH_NAME: 'X']]]).data == 4
        assert parse(get(ROUTE + 'ReportSetting@reportSettingQuery2?FANGA_NO=T_R', cookies)).data*.BIANHAO == ['1', '2']
        assert call(ROUTE + 'ReportSetting@deleteGroupRows', [FANGA_NO: 'T_R', BIANHAO: '2']).data == 1
        // An empty body deletes nothing and answers with a message, not a count of 0.
        assert call(ROUTE + 'ReportSetting@deleteQueryRows', [:]).msg == '没有删除数据'
        // reportQuery expects the statement URL-encoded as UTF-8 and then Base64-encoded, so both
        // steps are needed in this order.
        def sql = URLEncoder.encode("select FANGA_NAME from JC_CXFANGA where FANGA_NO = 'T_R'", 'UTF-8').bytes.encodeBase64().toString()
        assert call(ROUTE + 'ReportSetting@reportQuery', [sql: sql]).data == [[FANGA_NAME: '报表']]
    }

    @Test
    void queryMetaNamesTheColumnTypesAndRunsNothing() {
        jdbc.update("insert into JC_CXFANGA(FANGA_NO, FANGA_NAME) values ('T_R', '报表')")
        // Parameters are bound by KEY with their TYPE. The answer maps each column to its type
        // name, for example GENGX_TIME to DATETIME.
        assert call(ROUTE + 'ReportSetting@execQuerySqlGetMeta', [sql: 'select FANGA_NO, GENGX_TIME from JC_CXFANGA where FANGA_NO = ?',
                params: [[KEY: 'FANGA_NO', TYPE: 'VARCHAR', VALUE: 'T_R']]]).data == [FANGA_NO: 'VARCHAR', GENGX_TIME: 'DATETIME']
        call(ROUTE + 'ReportSetting@execQuerySqlGetMeta', [sql: "delete from JC_CXFANGA where FANGA_NO = 'T_R'", params: []])
        // The delete statement given above left the row in place, as the count of 1 shows.
        assert jdbc.queryForObject("select count(*) from JC_CXFANGA where FANGA_NO = 'T_R'", Integer) == 1
    }

    @Test
    void sqlCheckPassesAQueryAndNamesEachFault() {
        assert call(ROUTE + 'ReportSetting@sqlCheck', [FANGA_SQL: 'select * from JC_CXHZ']).msg == '语法检查通过'
        def msg = call(ROUTE + 'ReportSetting@sqlCheck', [FANGA_SQL: 'select * from NO_SUCH_TABLE', ZAIXMX_SQL: 'selec 1']).msg
        // Each failing statement adds its database error, joined by 、, so the missing table and
        // the error in ZAIXMX_SQL both appear.
        assert msg.startsWith("Table 'wms.NO_SUCH_TABLE' doesn't exist、") && msg.contains("near 'selec 1'")
    }

    @Test
    void reportToolListsAndDeletesPlans() {
        jdbc.update("insert into JC_CXFANGA(FANGA_NO, FANGA_NAME) values ('T_R', '报表')")
        // Paged listing of plans by FANGA_NO; only the T_R plan matches.
        assert parse(get(ROUTE + 'ReportTool@reportQuery?FANGA_NO=T_R&page=1&limit=5', cookies)).data*.FANGA_NAME == ['报表']
        assert call(ROUTE + 'ReportTool@deleteRows', [selectIds: ['T_R']]).data == 1
    }
}
