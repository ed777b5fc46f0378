package com.pelvotro

/**
 * 常用工具类
 * */

class GroovyUtils {
	/**
	 * 复制Groovy bean
	 * @param source
	 * @param target
	 * @return
	 */
    static copyProperties(source,target) {
        (source instanceof Map ? source : source.properties).each{k,v->
            if(target.hasProperty(k)&&!(k in ['class','metaClass'])) {
                target[k]=v
            }
        }
    }
}
