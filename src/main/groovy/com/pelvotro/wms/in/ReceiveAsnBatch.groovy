/*
 * Backs receiving-ASN requests: one method returns a page of ASN detail rows filtered by the
 * warehouse cookie and the current user, and the other starts the inbound receiving flow from a
 * validated model. The two methods share no state.
 */
package com.pelvotro.wms.in

import com.pelvotro.Consts
import com.pelvotro.bpm.BpmService
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.YvanUtil
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.HttpUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

import javax.validation.Valid

import org.springframework.beans.factory.annotation.Autowired

class ReceiveAsnBatch {
    static def queryReceAsnDetails(def params, @Autowired AuthService authService) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        // params.page is replaced by the PageDb, so the query and the response use the same paging
        // object.
        params.page = pageDb
        params.whId = HttpUtils.getCookieValue(Consts.COOKIE_WH_ID)
        params.userId = authService.getCurrentUser().getZhiyId()
        def list = Dao.selectListAny("ReceiveAsn.queryReceAsnDetails", params)
        return Model.newSuccess(pageDb, list)
    }

    static def affirmReceAsn(@Valid ReceiveAsnModel model, @Autowired BpmService bpmService) {
        // The model is turned into a map before being passed to the flow.
        bpmService.startByPath(InboundBpmConfig.RECV_PATH, InboundBpmConfig.RECV_FLOW_ID, YvanUtil.entityToMap(model))
        return Model.newSuccess([])
    }
}
