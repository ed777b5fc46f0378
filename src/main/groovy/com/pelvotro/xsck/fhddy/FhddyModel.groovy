package com.pelvotro.xsck.fhddy

/**
 * 装车复核 模型
 */
class FhddyModel implements Serializable{


}
