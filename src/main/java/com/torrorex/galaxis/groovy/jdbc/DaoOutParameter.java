/*
 * Commons DbUtils OutParameter that takes a java.sql.Types code and the Java class of the value.
 */
package com.torrorex.galaxis.groovy.jdbc;

import org.apache.commons.dbutils.OutParameter;

/** 存储过程的输出参数, 调用后由 getValue() 取值 */
public class DaoOutParameter<T> extends OutParameter<T> {
    public DaoOutParameter(int sqlType, Class<T> javaType) {
        super(sqlType, javaType);
    }
}
