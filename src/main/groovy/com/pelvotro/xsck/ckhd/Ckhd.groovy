/*
 * Answers outbound screens for the warehouse held in the request cookie, with a lookup list and a
 * grid built from two queries.
 */
package com.pelvotro.xsck.ckhd

import com.pelvotro.Consts
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model

class Ckhd {

    static Object data_huoz(Object params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // The warehouse comes from the cookie and overwrites any HOUSE_ID the client sent.
        params.HOUSE_ID = HOUSE_ID
        def list = Dao.selectListAny("Ckhd.data_huoz", params)
        return Model.newSuccess(list)
    }

    static Object bindGrid(Object params) {
        def HOUSE_ID = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        // Stored under lowercase house_id here, unlike data_huoz, and shared by both queries
        // below.
        params.house_id = HOUSE_ID
        def list1 = Dao.selectListAny("Ckhd.get_shouh", params)
        // A null or empty first result returns an empty-string success and skips the second query.
        if (!list1) {
            return Model.newSuccess("")
        }
        if (list1.size() < 1) {
            return Model.newSuccess("")
        }
        def list2 = Dao.selectListAny("Ckhd.get_danj", params)
        if (!list2) {
            return Model.newSuccess("")
        }

        for (item1 in list1) {
            for (item2 in list2) {

            }
        }
        return Model.newSuccess("")
    }
}
