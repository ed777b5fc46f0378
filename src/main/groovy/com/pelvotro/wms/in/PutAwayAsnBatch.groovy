/*
 * Serves the ASN put-away screen: one method pages through put-away detail rows with a named
 * query, and the other hands a confirmed batch to the workflow engine.
 */
package com.pelvotro.wms.in

import com.pelvotro.bpm.BpmService
import com.torrorex.galaxis.YvanUtil
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb
import javax.validation.Valid
import org.springframework.beans.factory.annotation.Autowired

class PutAwayAsnBatch {

    /**
     * 分页查询ASN单上架明细
     */
    static Object queryPutDetails(Object params) {
        PageDb pageDb = new PageDb(params.page, params.limit)
        // The PageDb replaces the raw page number, so the query and the reply share one paging
        // object.
        params.page = pageDb
        def list = Dao.selectListAny("PutAwayAsn.queryPutDetails", params)
        return Model.newSuccess(pageDb, list)
    }

    /**
     * 批量上架确认
     */
    static Object batchConfirm(@Valid PutAwayAsnModel model, @Autowired BpmService bpmService) {
        //启动上架流程
        bpmService.startByPath(InboundBpmConfig.PUT_PATH, InboundBpmConfig.PUT_FLOW_ID, YvanUtil.entityToMap(model))
        // Returns an empty success right away; the put-away work runs inside the started flow.
        return Model.newSuccess([])
    }

}
