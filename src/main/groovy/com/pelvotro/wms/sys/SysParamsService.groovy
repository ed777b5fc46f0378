/*
 * Looks up one system parameter by its code, optionally for a given owner.
 */
package com.pelvotro.wms.sys

import com.google.common.base.Strings
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.Model

class SysParamsService {

    static Object getStringParamsByCode(Object params) {
        // A null or empty ownerId is sent as "%", which a LIKE match treats as any owner.
        params.ownerId = Strings.isNullOrEmpty(params.ownerId) ? "%" : params.ownerId
        def data = Dao.selectOneAny("SysParamsMapper.getParamsByCode", params)
        return Model.newSuccess(data)
    }
}
