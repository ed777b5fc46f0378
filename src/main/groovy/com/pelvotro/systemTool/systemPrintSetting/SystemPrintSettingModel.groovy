package com.pelvotro.systemTool.systemPrintSetting

/**
 * 打印设置
 *
 */
class SystemPrintSettingModel implements Serializable {
}
