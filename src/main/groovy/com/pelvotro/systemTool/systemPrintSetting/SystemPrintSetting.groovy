/*
 * Serves print-setting lookups. Cached device entries are joined into a hand-built JSON success
 * string, while print plans come from a named query wrapped in a success Model.
 */
package com.pelvotro.systemTool.systemPrintSetting

import com.pelvotro.common.CacheService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.Model
import org.springframework.beans.factory.annotation.Autowired

class SystemPrintSetting {

    static def getAllDevice(@Autowired CacheService cacheService) {
        // Each cached value is spliced in as raw text, so an empty path gives "data":[].
        def devices = cacheService.getAllValueInPath(cacheService.DEVICE_APP_INFO_KEY)
        // 设备信息本身是 JSON 文本，直接拼接成数组返回
        def re = "{ \"success\": true, \"msg\":\"操作成功\", \"data\":" + "[" + devices.join(",") + "]}"
        return re
    }

    static Model getAllPrintPlan(){
        def plans = Dao.selectListAny("SystemPrintSetting.getAllPrintPlan")
        return Model.newSuccess(plans)
    }
}
