/*
 * Backs a tree-driven screen that maintains per-warehouse staff assignment rows of several kinds,
 * where each kind is picked by a prefix on the selected tree node id. Lookup methods run named Dao
 * statements, mostly with the warehouse id from the COOKIE_WH_ID cookie added to the incoming
 * params. get_data loads the rows under the selected node, and add, edit and delete write to a
 * table chosen by the same prefix. Every method returns a Model success wrapper. The methods
 * change the caller's params map in place by adding HOUSE_ID, name or a PageDb under page.
 */
package com.pelvotro.jczl.ryapb

import com.google.common.collect.Lists
import com.pelvotro.Consts
import com.torrorex.galaxis.Conv
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb


/**
 * Holds no fields; all members are static, and the only context shared between calls is the
 * warehouse cookie, which most methods read on their own.
 */
class Ryapb {

    /**
     * Copies the warehouse id into params so the named statement can filter by it, overwriting any
     * HOUSE_ID the caller sent. The eight getters that follow repeat this pattern, each with its
     * own statement name.
     */
    static def get_jhy_name(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Ryapb.get_jhy_name', params)
        return Model.newSuccess(list)
    }

    static def get_fuhy_name(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Ryapb.get_fuhy_name', params)
        return Model.newSuccess(list)
    }

    static def get_pdy_name(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Ryapb.get_pdy_name', params)
        return Model.newSuccess(list)
    }

    static def get_zcfhy_name(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Ryapb.get_zcfhy_name', params)
        return Model.newSuccess(list)
    }

    static def get_tsyw_name(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Ryapb.get_tsyw_name', params)
        return Model.newSuccess(list)
    }

    static def get_ltk_name(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Ryapb.get_ltk_name', params)
        return Model.newSuccess(list)
    }

    static def get_pdaqx_name(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Ryapb.get_pdaqx_name', params)
        return Model.newSuccess(list)
    }

    static def get_yez_name(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Ryapb.get_yez_name', params)
        return Model.newSuccess(list)
    }

    static def get_dps_name(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Ryapb.get_dps_name', params)
        return Model.newSuccess(list)
    }


    // The tree node id is a type prefix such as '_jhy_', optionally followed by a name;
    // a bare prefix matches every name.
    static def get_data(def params) {
        // The prefixes are tested in order and only the first match runs. None of the current
        // prefixes starts with another, so order makes no difference today. A new prefix that
        // begins with an existing one would have to be tested before it.
        def sel_tree_id = Conv.asString(params.sel_tree_id)
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        // An id that matches no prefix skips every branch, and this empty list is returned as a
        // success.
        def list = Lists.newArrayList()
        if (sel_tree_id.startsWith('_jhy_')) {
            // The bare prefix becomes '%', and otherwise the text after the prefix is kept.
            // Example: '_jhy_' gives '%', while '_jhy_ABC' gives substring(5), which is 'ABC'. The
            // branches below follow the same rule with their own prefix length.
            params.name = '_jhy_'.equals(sel_tree_id) ? '%' : sel_tree_id.substring('_jhy_'.length())
            list = Dao.selectListAny('Ryapb.get_jhy_data', params)
        } else if (sel_tree_id.startsWith('_wfh_')) {
            params.name = '_wfh_'.equals(sel_tree_id) ? '%' : sel_tree_id.substring('_wfh_'.length())
            list = Dao.selectListAny('Ryapb.get_wfh_data', params)
        } else if (sel_tree_id.startsWith('_pdy_')) {
            params.name = '_pdy_'.equals(sel_tree_id) ? '%' : sel_tree_id.substring('_pdy_'.length())
            list = Dao.selectListAny('Ryapb.get_pdy_data', params)
        } else if (sel_tree_id.startsWith('_zcfhy_')) {
            params.name = '_zcfhy_'.equals(sel_tree_id) ? '%' : sel_tree_id.substring('_zcfhy_'.length())
            list = Dao.selectListAny('Ryapb.get_zcfhy_data', params)
        } else if (sel_tree_id.startsWith('_tsyw_')) {
            params.name = '_tsyw_'.equals(sel_tree_id) ? '%' : sel_tree_id.substring('_tsyw_'.length())
            list = Dao.selectListAny('Ryapb.get_tsyw_data', params)
        } else if (sel_tree_id.startsWith('_ltk_')) {
            params.name = '_ltk_'.equals(sel_tree_id) ? '%' : sel_tree_id.substring('_ltk_'.length())
            list = Dao.selectListAny('Ryapb.get_ltk_data', params)
        } else if (sel_tree_id.startsWith('_pdaqx_')) {
            params.name = '_pdaqx_'.equals(sel_tree_id) ? '%' : sel_tree_id.substring('_pdaqx_'.length())
            list = Dao.selectListAny('Ryapb.get_pdaqx_data', params)
        } else if (sel_tree_id.startsWith('_yez_')) {
            // This branch sets no name, so the statement sees whatever name params already holds,
            // and any text after '_yez_' does not change the query.
            list = Dao.selectListAny('Ryapb.get_yez_data', params)
        } else if (sel_tree_id.startsWith('_dps_')) {
            params.name = '_dps_'.equals(sel_tree_id) ? '%' : sel_tree_id.substring('_dps_'.length())
            list = Dao.selectListAny('Ryapb.get_dps_data', params)
        }
        // Returns the list unpaged; unlike get_zygw, no PageDb is built here.
        return Model.newSuccess(list)
    }

    static def get_zygw(def params) {
        // The raw page and limit values are replaced in params by the PageDb, so the statement
        // gets the paging object. The same instance is then passed to Model.newSuccess along with
        // the rows.
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page = pageDb
        params.FLG
        // These three filters overwrite any caller values. ZHIY_NO and ZHUJ_CODE become '%' and
        // GANGWEI is fixed to '01'. No warehouse id is added here.
        params.ZHIY_NO = '%'
        params.ZHUJ_CODE = '%'
        params.GANGWEI = '01'
        def list = Dao.selectListAny('Ryapb.get_zygw', params)
        return Model.newSuccess(pageDb, list)
    }

    /**
     * Uses the same cookie-then-query pattern as the name getters, with a different statement.
     */
    static def get_jhy_quyu(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Ryapb.get_jhy_quyu', params)
        return Model.newSuccess(list)
    }

    static def get_jhy_clfz(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny('Ryapb.get_jhy_clfz', params)
        return Model.newSuccess(list)
    }


    /**
     * Reads the node id from params.form and the field values from the sub-map named after the
     * prefix (jhy, wfh, pdy and so on). HOUSE_ID always comes from the cookie, never from the
     * submitted data. An id that matches no branch, '_pdaqx_' included, inserts nothing and still
     * returns success.
     */
    static def add(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def sel_tree_id = params.form.sel_tree_id

        if (sel_tree_id.startsWith('_jhy_')) {
            def data = params.jhy
            // Whether ZHIY_NAME, ZHIY_ID and HOUSE_ID are all needed depends on the table. This
            // row also keeps ZHIYJH_FLG, which edit for this prefix never changes.
            Dao.insertAny('JC_ZHIYDOC_JHY', ['ZHIY_NAME'    : data.ZHIY_NAME,
                                             'JIANHYJH_ORDER': data.JIANHYJH_ORDER,
                                             'QUYU_NO'      : data.QUYU_NO,
                                             'ZHENGS_SIGN'  : data.ZHENGS_SIGN,
                                             'NOTES'        : data.NOTES,
                                             'ZUOY_ORDER'   : data.ZUOY_ORDER,
                                             'DSP_GROUP'    : data.DSP_GROUP,
                                             'XIEZJH_NUMBER': data.XIEZJH_NUMBER,
                                             'CHAIL_GROUP'  : data.CHAIL_GROUP,
                                             'ZHIYJH_FLG'   : data.ZHIYJH_FLG,
                                             'ZHIY_ID'      : data.ZHIY_ID,
                                             'HOUSE_ID'     : HOUSE_ID])
        } else if (sel_tree_id.startsWith('_wfh_')) {
            def data = params.wfh
            Dao.insertAny('JC_ZHIYDOC_FUHY', ['ZHIY_NAME'  : data.ZHIY_NAME,
                                              'FUHE_ORDER' : data.FUHE_ORDER,
                                              'NOTES'      : data.NOTES,
                                              'PEIS_DIRECT': data.PEIS_DIRECT,
                                              'TIH_WAY'    : data.TIH_WAY,
                                              'FUHE_TYPE'  : data.FUHE_TYPE,
                                              'ZHIY_ID'    : data.ZHIY_ID,
                                              'HOUSE_ID'   : HOUSE_ID])
        } else if (sel_tree_id.startsWith('_pdy_')) {
            def data = params.pdy
            Dao.insertAny('JC_ZHIYDOC_PDY', ['ZHIY_NAME'    : data.ZHIY_NAME,
                                             'QUYU_NO'      : data.QUYU_NO,
                                             'KUB'          : data.KUB,
                                             'XIANGD_START' : data.XIANGD_START,
                                             'ZHIY_ID'      : data.ZHIY_ID,
                                             'HOUSE_ID'     : HOUSE_ID])
        } else if (sel_tree_id.startsWith('_zcfhy_')) {
            def data = params.zcfhy
            // The submitted ZHIY_NAME is stored in the ZUOY_STAFF column of this table.
            Dao.insertAny('JC_ZHIYDOC_ZCFHY', ['PEIS_DIRECT' : data.PEIS_DIRECT,
                                               'ZUOY_STAFF'  : data.ZHIY_NAME,
                                               'ZHIY_ID'     : data.ZHIY_ID,
                                               'HOUSE_ID'    : HOUSE_ID])
        } else if (sel_tree_id.startsWith('_tsyw_')) {
            def data = params.tsyw
            Dao.insertAny('JC_ZHIYDOC_TSYW', ['LEIBIE'   : data.LEIBIE,
                                              'YEW_TYPE'  : data.YEW_TYPE,
                                              'ZHIY_NAME' : data.ZHIY_NAME,
                                              'ZHIY_ID'   : data.ZHIY_ID,
                                              'HOUSE_ID'  : HOUSE_ID])
        } else if (sel_tree_id.startsWith('_ltk_')) {
            def data = params.ltk
            Dao.insertAny('JC_ZHIYDOC_LTKCK', ['ZHIY_NAME'    : data.ZHIY_NAME,
                                               'JIANHYJH_ORDER': data.JIANHYJH_ORDER,
                                               'ZHANT_NO'     : data.ZHANT_NO,
                                               'ZHENGS_SIGN'  : data.ZHENGS_SIGN,
                                               'NOTES'        : data.NOTES,
                                               'ZUOY_ORDER'   : data.ZUOY_ORDER,
                                               'DSP_GROUP'    : data.DSP_GROUP,
                                               'XIEZJH_NUMBER': data.XIEZJH_NUMBER,
                                               'CHAIL_GROUP'  : data.CHAIL_GROUP,
                                               'ZHIYJH_FLG'   : data.ZHIYJH_FLG,
                                               'ZHIY_ID'      : data.ZHIY_ID,
                                               'HOUSE_ID'     : HOUSE_ID])
        } else if (sel_tree_id.startsWith('_yez_')) {
            def data = params.yez
            // Uses YEZ_ID together with ZHIY_ID, and these are the pair that edit and delete later
            // use to find the row.
            Dao.insertAny('JC_ZHIYDOC_YEZ', ['JIANH_STAFF': data.JIANH_STAFF,
                                             'JIANH_ORDER': data.JIANH_ORDER,
                                             'YEZ_ID'     : data.YEZ_ID,
                                             'ZHIY_ID': data.ZHIY_ID,
                                             'HOUSE_ID'   : HOUSE_ID])
        } else if (sel_tree_id.startsWith('_dps_')) {
            def data = params.dps
            // Stores only the area, the staff id and the warehouse. edit and delete for this
            // prefix find the row by QUYU_NO and HOUSE_ID alone.
            Dao.insertAny('JC_ZHIYDOC_DPS', ['QUYU_NO' : data.QUYU_NO, 'ZHIY_ID': data.ZHIY_ID, 'HOUSE_ID': HOUSE_ID])
        }
        // The empty list is returned as a success no matter which branch ran.
        return Model.newSuccess([])

    }

    /**
     * Most branches locate the row with ZHIY_ID, HOUSE_ID and *_OLD copies of key columns, while
     * writing the new values. This lets a key such as an order number be changed in place. The
     * form must therefore send both the old and the new value, or the where-clause matches
     * nothing.
     */
    static def edit(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def sel_tree_id = params.form.sel_tree_id
        if (sel_tree_id.startsWith('_jhy_')) {
            def data = params.jhy
            // Example: moving an entry from order 3 to 5 sends JIANHYJH_ORDER 5 and
            // JIANHYJH_ORDER_OLD 3, so the row with 3 is rewritten to 5. ZHIY_NAME and ZHIYJH_FLG
            // are not updated here.
            Dao.updateAny('JC_ZHIYDOC_JHY', [ 'QUYU_NO'      : data.QUYU_NO,
                                              'ZHENGS_SIGN'  : data.ZHENGS_SIGN,
                                              'NOTES'        : data.NOTES,
                                              'ZUOY_ORDER'   : data.ZUOY_ORDER,
                                              'DSP_GROUP'    : data.DSP_GROUP,
                                              'XIEZJH_NUMBER': data.XIEZJH_NUMBER,
                                              'CHAIL_GROUP'  : data.CHAIL_GROUP,
                                              'JIANHYJH_ORDER'  : data.JIANHYJH_ORDER
            ], ['ZHIY_ID':data.ZHIY_ID,'JIANHYJH_ORDER':data.JIANHYJH_ORDER_OLD,'HOUSE_ID'     : HOUSE_ID])
        } else if (sel_tree_id.startsWith('_wfh_')) {
            def data = params.wfh
            // FUHE_ORDER works like the order above: the row is found by FUHE_ORDER_OLD and given
            // the new FUHE_ORDER.
            Dao.updateAny('JC_ZHIYDOC_FUHY', [ 'NOTES'      : data.NOTES,
                                               'PEIS_DIRECT': data.PEIS_DIRECT,
                                               'TIH_WAY'    : data.TIH_WAY,
                                               'FUHE_TYPE'  : data.FUHE_TYPE,
                                               'FUHE_ORDER'  : data.FUHE_ORDER
            ], ['ZHIY_ID':data.ZHIY_ID,'FUHE_ORDER':data.FUHE_ORDER_OLD,'HOUSE_ID'     : HOUSE_ID])
        } else if (sel_tree_id.startsWith('_pdy_')) {
            def data = params.pdy
            // Both KUB and QUYU_NO are part of the match. Changing only KUB from A to B still
            // needs QUYU_NO_OLD equal to the current area, or no row is found.
            Dao.updateAny('JC_ZHIYDOC_PDY', [ 'KUB'          : data.KUB,
                                              'QUYU_NO'      : data.QUYU_NO,
                                              'XIANGD_START' : data.XIANGD_START,
            ], ['ZHIY_ID':data.ZHIY_ID,'KUB':data.KUB_OLD,'QUYU_NO':data.QUYU_NO_OLD,'HOUSE_ID'     : HOUSE_ID])
        } else if (sel_tree_id.startsWith('_zcfhy_')) {
            def data = params.zcfhy
            // PEIS_DIRECT is the only column set, and its old value is also the key, so this
            // rewrites the direction of one existing pairing.
            Dao.updateAny('JC_ZHIYDOC_ZCFHY', [ 'PEIS_DIRECT' : data.PEIS_DIRECT], ['ZHIY_ID':data.ZHIY_ID,'HOUSE_ID'     : HOUSE_ID,'PEIS_DIRECT':data.PEIS_DIRECT_OLD])
        } else if (sel_tree_id.startsWith('_tsyw_')) {
            def data = params.tsyw
            // LEIBIE and YEW_TYPE are matched on their old values and replaced together.
            Dao.updateAny('JC_ZHIYDOC_TSYW', [ 'LEIBIE'   : data.LEIBIE ,
                                               'YEW_TYPE'  : data.YEW_TYPE
            ], ['ZHIY_ID':data.ZHIY_ID,'HOUSE_ID'     : HOUSE_ID,'LEIBIE':data.LEIBIE_OLD,'YEW_TYPE':data.YEW_TYPE_OLD])
        } else if (sel_tree_id.startsWith('_ltk_')) {
            def data = params.ltk
            // Unlike the jhy branch, this one also writes ZHIYJH_FLG, while ZHIY_NAME is still
            // left unchanged.
            Dao.updateAny('JC_ZHIYDOC_LTKCK', [ 'JIANHYJH_ORDER': data.JIANHYJH_ORDER,
                                                'ZHANT_NO'     : data.ZHANT_NO,
                                                'ZHENGS_SIGN'  : data.ZHENGS_SIGN,
                                                'NOTES'        : data.NOTES,
                                                'ZUOY_ORDER'   : data.ZUOY_ORDER,
                                                'DSP_GROUP'    : data.DSP_GROUP,
                                                'XIEZJH_NUMBER': data.XIEZJH_NUMBER,
                                                'CHAIL_GROUP'  : data.CHAIL_GROUP,
                                                'ZHIYJH_FLG'   : data.ZHIYJH_FLG
            ], ['ZHIY_ID':data.ZHIY_ID,'HOUSE_ID'     : HOUSE_ID,'JIANHYJH_ORDER':data.JIANHYJH_ORDER_OLD])
        } else if (sel_tree_id.startsWith('_pdaqx_')) {
            def data = params.pdaqx
            // Writes PDA_LIMIT on the JC_ZHIYDOC row found by ZHIY_ID alone, with no warehouse
            // condition. The value therefore applies across warehouses. This is the only prefix
            // that edit handles but add and delete do not.
            Dao.updateAny('JC_ZHIYDOC', ['PDA_LIMIT': data.PDA_LIMIT], ['ZHIY_ID': data.ZHIY_ID])
        } else if (sel_tree_id.startsWith('_yez_')) {
            def data = params.yez
            // Only JIANH_ORDER changes, and the keys have no old copies, so YEZ_ID and ZHIY_ID
            // cannot be edited through this branch.
            Dao.updateAny('JC_ZHIYDOC_YEZ', ['JIANH_ORDER': data.JIANH_ORDER], ['ZHIY_ID': data.ZHIY_ID, 'YEZ_ID': data.YEZ_ID, 'HOUSE_ID': HOUSE_ID])
        } else if (sel_tree_id.startsWith('_dps_')) {
            def data = params.dps
            // Reassigns which staff id owns an area. The row is found by QUYU_NO and HOUSE_ID, so
            // each area is treated as having a single row per warehouse.
            Dao.updateAny('JC_ZHIYDOC_DPS', ['ZHIY_ID': data.ZHIY_ID], ['QUYU_NO' : data.QUYU_NO, 'HOUSE_ID': HOUSE_ID])
        }
        return Model.newSuccess([])

    }

    /**
     * Reads sel_tree_id and row at the top level of params, not under form as add and edit do.
     * Each branch deletes by the row's current key values plus the cookie warehouse. An id that
     * matches no branch, '_pdaqx_' included, deletes nothing and still returns success.
     */
    static def delete(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        def sel_tree_id = params.sel_tree_id
        def row = params.row
        if (sel_tree_id.startsWith('_jhy_')) {
            // This delete uses the same key set as the jhy branch of edit: ZHIY_ID and
            // JIANHYJH_ORDER within the warehouse.
            Dao.deleteAny('JC_ZHIYDOC_JHY', ['ZHIY_ID': row.ZHIY_ID, 'JIANHYJH_ORDER': row.JIANHYJH_ORDER, 'HOUSE_ID': HOUSE_ID])
        } else if (sel_tree_id.startsWith('_wfh_')) {
            Dao.deleteAny('JC_ZHIYDOC_FUHY', ['ZHIY_ID': row.ZHIY_ID, 'FUHE_ORDER': row.FUHE_ORDER, 'HOUSE_ID': HOUSE_ID])
        } else if (sel_tree_id.startsWith('_pdy_')) {
            // QUYU_NO and KUB both have to match, because one staff id can hold several area and
            // KUB pairs.
            Dao.deleteAny('JC_ZHIYDOC_PDY', ['ZHIY_ID': row.ZHIY_ID, 'QUYU_NO': row.QUYU_NO, 'KUB': row.KUB, 'HOUSE_ID': HOUSE_ID])
        } else if (sel_tree_id.startsWith('_zcfhy_')) {
            Dao.deleteAny('JC_ZHIYDOC_ZCFHY', ['ZHIY_ID': row.ZHIY_ID, 'PEIS_DIRECT': row.PEIS_DIRECT, 'HOUSE_ID': HOUSE_ID])
        } else if (sel_tree_id.startsWith('_tsyw_')) {
            // LEIBIE and YEW_TYPE together select a single entry among a staff member's rows.
            Dao.deleteAny('JC_ZHIYDOC_TSYW', ['ZHIY_ID': row.ZHIY_ID, 'LEIBIE': row.LEIBIE, 'YEW_TYPE': row.YEW_TYPE, 'HOUSE_ID': HOUSE_ID])
        } else if (sel_tree_id.startsWith('_ltk_')) {
            Dao.deleteAny('JC_ZHIYDOC_LTKCK', ['ZHIY_ID': row.ZHIY_ID, 'JIANHYJH_ORDER': row.JIANHYJH_ORDER, 'HOUSE_ID': HOUSE_ID])
        } else if (sel_tree_id.startsWith('_yez_')) {
            Dao.deleteAny('JC_ZHIYDOC_YEZ', ['ZHIY_ID': row.ZHIY_ID, 'YEZ_ID': row.YEZ_ID, 'HOUSE_ID': HOUSE_ID])
        } else if (sel_tree_id.startsWith('_dps_')) {
            // No staff id is matched, so the area's row in this warehouse is removed whoever it is
            // assigned to.
            Dao.deleteAny('JC_ZHIYDOC_DPS', ['QUYU_NO' : row.QUYU_NO, 'HOUSE_ID': HOUSE_ID])
        }
        return Model.newSuccess([])
    }

    /**
     * Passes params to the statement unchanged and returns a single record rather than a list. No
     * warehouse id is added.
     */
    static def get_zhiy_info(def params) {
        def data = Dao.selectOneAny('Ryapb.get_zhiy_info',params)
        return Model.newSuccess(data)
    }

    /**
     * Runs the statement with params as given; any warehouse filter has to come from the caller.
     */
    static def get_pdy_quyu(def params) {
        def list = Dao.selectListAny('Ryapb.get_pdy_quyu',params)
        return Model.newSuccess(list)
    }

    static def get_pdy_xd(def params) {
        def list = Dao.selectListAny('Ryapb.get_pdy_xd',params)
        return Model.newSuccess(list)
    }

    /**
     * Uses the same pass-through as the two lookups above. Its results are read alongside edit's
     * '_pdaqx_' branch, which writes PDA_LIMIT.
     */
    static def get_pdaqx(def params) {
        def list = Dao.selectListAny('Ryapb.get_pdaqx',params)
        return Model.newSuccess(list)
    }

    /**
     * Combines both patterns, adding the cookie warehouse id and replacing page with a PageDb that
     * is returned with the rows.
     */
    static def get_yez_no(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        PageDb pageDb = new PageDb(params.page,params.limit)
        params.page = pageDb
        def list = Dao.selectListAny('Ryapb.get_yez_no',params)
        return Model.newSuccess(pageDb,list)
    }

    /**
     * Works the same way as get_yez_no: the warehouse comes from the cookie and the PageDb is
     * placed in params.page, then returned for the paged area list.
     */
    static def get_dps_quyu(def params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        PageDb pageDb = new PageDb(params.page,params.limit)
        params.page = pageDb
        def list = Dao.selectListAny('Ryapb.get_dps_quyu',params)
        return Model.newSuccess(pageDb,list)
    }
}
