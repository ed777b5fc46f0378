/*
 * Static CRUD handlers for warehouse records, each routed to the "ent" data source by @DS and each
 * returning a success Model. Reads use named mapped queries, while writes go straight to
 * DYENT.SYS_WH keyed by WH_ID. Inserts draw a new id from IdService and stamp both timestamps.
 */
package com.pelvotro.sys

import com.baomidou.dynamic.datasource.annotation.DS
import com.pelvotro.service.IdService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.groovy.jdbc.utils.DbValueUtils
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

import org.joda.time.DateTime
import org.springframework.beans.factory.annotation.Autowired

/**
 * <p>
 * 仓库
 * </p >
 */
class SysWh {

    @DS("ent")
    static queryAll(params) {
        // 用分页对象替换原始的 page 参数
        PageDb pageDb = new PageDb(params.page, params.limit)
        // The query gets the PageDb in place of the raw page number, and the same object is
        // returned alongside the list.
        params.page = pageDb

        def list = Dao.selectListAny('SysWh.queryAll', params)
        return Model.newSuccess(pageDb, list)
    }

    @DS("ent")
    static queryById(params) {
        def list = Dao.selectListAny('SysWh.queryById', [WH_ID: params.WH_ID])
        // An unmatched id gives an empty list, so list[0] evaluates to null in Groovy.
        return Model.newSuccess(list[0])
    }

    @DS("ent")
    static insert(params, @Autowired IdService idService) {
        def formData = params.formData
        formData.WH_ID = idService.execute('WH')

        def now = DbValueUtils.toTimestamp(new DateTime())
        formData.CREATE_AT = now
        formData.UPDATE_AT = now

        def rz = Dao.insertAny('DYENT.SYS_WH', params.formData)
        return Model.newSuccess(rz)
    }

    @DS("ent")
    static update(params) {
        def formData = params.formData
        formData.UPDATE_AT = DbValueUtils.toTimestamp(new DateTime())

        // Removing CREATE_AT keeps the stored creation time from being overwritten by submitted
        // data.
        formData.remove('CREATE_AT')
        def rz = Dao.updateAny('DYENT.SYS_WH', formData, [WH_ID: formData.WH_ID])
        return Model.newSuccess(rz)
    }

    @DS("ent")
    static delete(params) {
        def rz = Dao.deleteAny('DYENT.SYS_WH', [WH_ID: params.WH_ID])
        return Model.newSuccess(rz)
    }

    @DS("ent")
    static batchDelete(params) {
        def rz = Dao.deleteByIds('DYENT.SYS_WH', 'WH_ID', params.ids)
        return Model.newSuccess(rz)
    }
}
