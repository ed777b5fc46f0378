/*
 * Static request handlers for a batch screen, each reading the warehouse id from a cookie, running
 * a named SQL statement or stored procedure through Dao, and wrapping the outcome in
 * Model.newSuccess. Most handlers write HOUSE_ID into the caller's params map in place, so the map
 * that reaches Dao is the request map itself. The grid loader runs three levels of queries and
 * reuses that one map, setting a filter key before each deeper query. The write handlers either
 * update rows directly or call stored procedures with positional arguments whose order must match
 * the procedure signature.
 */
import com.google.common.collect.Maps
import com.pelvotro.Consts
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import org.springframework.beans.factory.annotation.Autowired

/**
 * 前台 - 波次播种
 */
class Bcxf {

    /**
     * Builds a two-level LinkedHashMap: the outer key is PSFX, COUNT_DANJ, SUM_PGS and SUM_ZHJS
     * joined by "&&". Each outer value maps "PSFX&&THFS&&COUNT_DANJ&&SUM_PGS&&SUM_ZHJS" to its HZ
     * rows. For example, PSFX "A", COUNT_DANJ 3, SUM_PGS 10 and SUM_ZHJS 2 give the outer key
     * "A&&3&&10&&2". Insertion order follows the query order.
     */
    static def load_primary_grid(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        // Without TJ every pattern is "%%"; with TJ "12", each of the three fields is matched
        // against "%12%".
        if (params.TJ == null) {
            params.YEWDJ_NO = "%%"
            params.DANW_NAME = "%%"
            params.DANW_NAM = "%%"
        } else {
            params.YEWDJ_NO = "%" + params.TJ + "%"
            params.DANW_NAME = "%" + params.TJ + "%"
            params.DANW_NAM = "%" + params.TJ + "%"
        }

        def psfxList = Dao.selectListAny('Bcxf.sql_data_PSFX_CX', params)

        Map psfxMap = Maps.newLinkedHashMap()
        for (psfx in psfxList) {
            // Must be set before the THFS query so that query filters by the current PSFX. The
            // value is overwritten on each pass and stays in params after the loop.
            params.PSFX = psfx.PSFX
            // A repeated composite key is skipped, so the first row with that key wins and its
            // inner queries are not rerun.
            if (psfxMap.get(psfx.PSFX + "&&" + psfx.COUNT_DANJ + "&&" + psfx.SUM_PGS + "&&" + psfx.SUM_ZHJS) == null) {
                Map thfsMap = Maps.newLinkedHashMap()
                def thfsList = Dao.selectListAny('Bcxf.sql_data_THFS_CX', params)
                for (thfs in thfsList) {
                    // Set so the HZ query filters by both PSFX and THFS. THFS left over from the
                    // previous PSFX group remains in params until it is overwritten.
                    params.THFS = thfs.THFS
                    if (thfsMap.get(thfs.PSFX + "&&" + thfs.THFS + "&&" + psfx.COUNT_DANJ + "&&" + psfx.SUM_PGS + "&&" + psfx.SUM_ZHJS) == null) {
                        def hzList = Dao.selectListAny('Bcxf.sql_data_HZ_CX', params)
                        thfsMap.put(thfs.PSFX + "&&" + thfs.THFS + "&&" + psfx.COUNT_DANJ + "&&" + psfx.SUM_PGS + "&&" + psfx.SUM_ZHJS, hzList)
                    }
                }
                psfxMap.put(psfx.PSFX + "&&" + psfx.COUNT_DANJ + "&&" + psfx.SUM_PGS + "&&" + psfx.SUM_ZHJS, thfsMap)
            }
        }
        Model.newSuccess(psfxMap)
    }

    /**
     * Same shape as the p_Get_ handlers below: add HOUSE_ID to params, run one named select, and
     * return its rows.
     */
    static def p_Get_DJS(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Bcxf.sql_data_DJS', params)
        Model.newSuccess(list)
    }

    static def p_Get_rwck(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Bcxf.p_Get_rwck', params)
        Model.newSuccess(list)
    }

    static def p_Get_bhrw(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Bcxf.p_Get_bhrw', params)
        Model.newSuccess(list)
    }

    static def p_Get_bcxfhz(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Bcxf.p_Get_bcxfhz', params)
        Model.newSuccess(list)
    }

    static def p_Get_bcxfmx(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Bcxf.p_Get_bcxfmx', params)
        Model.newSuccess(list)
    }

    static def p_Get_sxxg(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Bcxf.p_Get_sxxg', params)
        Model.newSuccess(list)
    }

    static def p_Get_rw(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Bcxf.p_Get_rw', params)
        Model.newSuccess(list)
    }

    /**
     * Takes no params and adds no warehouse id, so the query runs without a HOUSE_ID filter.
     */
    static def p_Get_fw() {
        def list = Dao.selectListAny('Bcxf.p_Get_fw')
        Model.newSuccess(list)
    }

    /**
     * Joins summary rows onto detail rows on BOCI_NO and DANJ_NO by a nested scan. Detail rows
     * with no match keep their own DANW fields. If several summary rows match, the last one's
     * values remain.
     */
    static def p_Get_dwrwhz(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Bcxf.p_Get_dwrwhz', params)
        def list2 = Dao.selectListAny('Bcxf.p_Get_dwrw', params)
        for (r in list) {
            for (r2 in list2) {
                if (r2.BOCI_NO == r.BOCI_NO && r2.DANJ_NO == r.DANJ_NO) {
                    r2.DANW_NAME = r.DANW_NAME
                    r2.DANW_NO = r.DANW_NO
                }
            }
        }
        Model.newSuccess(list2)
    }

    static def p_Get_bczt(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Bcxf.p_Get_bczt', params)
        Model.newSuccess(list)
    }

    static def p_Get_rzxx(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Bcxf.p_Get_rzxx', params)
        Model.newSuccess(list)
    }

    static def p_Get_cwxx(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Bcxf.p_Get_cwxx', params)
        Model.newSuccess(list)
    }

    /**
     * Builds a fresh map, so only XUHAOList and the cookie warehouse id reach the update; the
     * update result is returned.
     */
    static def update_cwxx(params) {
        def XUHAOList = params.XUHAOList
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        Map m = Maps.newLinkedHashMap()
        m.put('XUHAOList', XUHAOList)
        m.put('HOUSE_ID', HOUSE_ID)
        def rz = Dao.execUpdateSql('Bcxf.update_cwxx', m)
        Model.newSuccess(rz)
    }

    static def bhxf_StoredProcedure(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // Arguments are positional: batch number first, then warehouse id.
        Dao.call('PKG_CK_PHALLOC.P_LOT_BEFOREBCXF_BH', [params.BOCI_NO, HOUSE_ID])
        Model.newSuccess([])
    }

    /**
     * The update for this DANJ_NO writes fixed BOCI_NO and ZUOY_STATE values, and it runs before
     * the procedure is called.
     */
    static def chadan_StoredProcedure(params) {
        Map m = Maps.newLinkedHashMap()
        m.put("BOCI_NO", "00000005")
        m.put("ZUOY_STATE", "D1")
        m.put("DANJ_NO", params.DANJ_NO)
        Dao.execUpdateSql('Bcxf.update_cdcl', m)
        Dao.call('PKG_CK_TASK.P_CDDD_EXEC', [params.DANJ_NO, params.YEWDJ_NO])
        Model.newSuccess([])
    }

    /**
     * Runs one update per element of data, with no batching; an empty list runs none and still
     * returns success.
     */
    static def update_jh_order(params) {
        def data = params['data']
        for (a in data) {
            Map m = Maps.newLinkedHashMap()
            m.put('DANJ_NO', a.DANJ_NO)
            m.put('JIANH_ORDER', a.JIANH_ORDER)
            Dao.execUpdateSql('Bcxf.update_jh_order', m)
        }
        Model.newSuccess([])
    }

    /**
     * 播种下发
     * */
    static def p_bcxf(params, @Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // The current user's ZHIY_ID is the fifth procedure argument, after three fixed flags.
        def ZHIY_ID = authService.getCurrentUser().getZhiyId()
        Dao.call('PKG_CK_TASK.P_BCXF_EXEC', [params.BOCI_NO, "%", "1", "0", ZHIY_ID, HOUSE_ID])
        Model.newSuccess([])
    }

    /**
     * 波次播种下发
     * */
    static def bcxf_bz(params, @Autowired AuthService authService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def ZHIY_ID = authService.getCurrentUser().getZhiyId()

        // Same procedure call as p_bcxf; the two updates and the owner check follow it.
        Dao.call('PKG_CK_TASK.P_BCXF_EXEC', [params.BOCI_NO, "%", "1", "0", ZHIY_ID, HOUSE_ID])

        Map m = Maps.newLinkedHashMap()
        m.put("BOCI_NO", params.BOCI_NO)
        m.put("HOUSE_ID", HOUSE_ID)

        Dao.execUpdateSql('Bcxf.sql_bz_up_kpdhz', m)

        Dao.execUpdateSql('Bcxf.sql_bz_up_bclsbhz', m)

        // The owner count is checked only after the procedure and both updates have executed. A
        // count of 2 raises the exception naming the batch.
        def count = Dao.selectOneAny('Bcxf.sql_bz_yz_count', m)
        if (count > 1) {
            throw new RuntimeException("波次【" + params.BOCI_NO + "】为播种订单,一个波次只允许含有一个业主!")
        }
        Model.newSuccess([])
    }

    /**
     * 波次作车区分配
     * */
    static def zcqss(params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)

        // Arguments are the batch number, the warehouse id and a fixed "Y", in that order.
        Dao.call('PKG_CK_ZCQASSIGN.P_ZCQ_EXEC', [params.BOCI_NO, HOUSE_ID, "Y"])

        Model.newSuccess([])
    }

    /**
     * Returns the literal "ok" as the success payload.
     */
    static def ok() {
        Model.newSuccess("ok")
    }
}
