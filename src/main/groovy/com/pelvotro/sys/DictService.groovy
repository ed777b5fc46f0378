/*
 * Returns dictionary entries for a requested dictCode, grouped by ENGLISH_NAME into id/text pairs.
 * The raw row list is cached as JSON under a key built from the code and the warehouse. On a miss, a fixed set of
 * codes go to their own named queries, every other code goes to the generic dictionary query, and
 * the result is cached for one day.
 */
package com.pelvotro.sys

import com.google.common.collect.LinkedHashMultimap
import com.google.common.collect.Multimap
import com.pelvotro.Consts
import com.pelvotro.common.CacheService
import com.torrorex.galaxis.YvanUtil
import com.torrorex.galaxis.groovy.annotation.NoTransaction
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

import java.util.concurrent.TimeUnit

import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Autowired

class DictService {
    static log = LoggerFactory.getLogger(DictService.class)

    static CACHE_PREFIX = "system:dict:"

    @NoTransaction
    static def getDictByCode(def params,
                             @Autowired CacheService cacheService) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.HOUSE_ID = HOUSE_ID
        def list = new ArrayList()
        // The key holds dictCode and HOUSE_ID, so each warehouse gets its own cached rows.
        def cacheKey = CACHE_PREFIX + params.dictCode + ':' + HOUSE_ID
        log.info('cacheKey--->' + cacheKey)
        def dictJsonStr = cacheService.get(cacheKey)
        if (dictJsonStr) {
            list = YvanUtil.jsonToList(dictJsonStr)
        } else {
            if ("PDCYLR_KUB".equals(params.dictCode)) {
                list = Dao.selectListAny("Pdcylr.get_kub_dict", params)
            } else if ("pdjh_kub".equals(params.dictCode)) {
                list = Dao.selectListAny("Pdjh.get_kub_dict", params)
            } else if ("RYAPB_PEIS_DIRECT".equals(params.dictCode)) {
                list = Dao.selectListAny("Ryapb.get_peis_direct", params)
            } else if ("RYAPB_KUB".equals(params.dictCode)) {
                list = Dao.selectListAny("Ryapb.get_pdy_kub", params)
            } else if ("RYAPB_ZHANT_NO".equals(params.dictCode)) {
                // For this code only, YEZ_ID is forced to "%", replacing any value the caller
                // sent.
                params.YEZ_ID = "%"
                list = Dao.selectListAny("Ryapb.get_ltkjhy_quyu", params)
            } else if ("GUIZYP_FLG_All".equals(params.dictCode)) {
                list = Dao.selectListAny("Pdjh.GUIZYP_FLG_All", params)
            } else if ("HZJXS_YEZ".equals(params.dictCode)) {
                list = Dao.selectListAny("Hzjxssj.get_yz_list", params)
            } else if("ROADWAY".equals(params.dictCode)){  //巷道
                list = Dao.selectListAny("Ltkxdyk.P_Get_Ltkxdyk_Xd_Cx", params)
            }else {
                list = Dao.selectListAny("Dict.getDictByCode", params)
            }
            // An empty result is cached too, as the non-empty string "[]", so it counts as a hit
            // and is served until it expires.
            cacheService.set(cacheKey, YvanUtil.toJson(list), 1, TimeUnit.DAYS)
        }
        // LinkedHashMultimap keeps groups and entries in first-seen order and ignores a repeated
        // identical id/text pair under one name. For example, rows (A,1,x), (A,2,y), (B,1,z)
        // become {A:[{id:1,text:x},{id:2,text:y}], B:[{id:1,text:z}]}.
        Multimap mm = LinkedHashMultimap.create()
        for (sysDictList in list) {
            def item = [id: sysDictList.ZHIDZ, text: sysDictList.ZHID_CONTENT]
            mm.put(sysDictList.ENGLISH_NAME, item)
        }
        return Model.newSuccess(mm.asMap())
    }
}
