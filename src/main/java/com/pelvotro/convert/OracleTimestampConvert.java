/*
 * Converts Oracle driver TIMESTAMP values in DAO result rows into java.sql.Timestamp, matching on
 * the value's type alone and ignoring the row and field name.
 */
package com.pelvotro.convert;

import com.torrorex.galaxis.groovy.jdbc.DaoResultConvert;

import java.sql.SQLException;
import java.util.Map;

import lombok.SneakyThrows;
import oracle.sql.TIMESTAMP;

import org.springframework.stereotype.Component;

/**
 * <p>Oracle特殊类型转换为timestamp</p>
 */
@Component
public class OracleTimestampConvert implements DaoResultConvert {

    @Override
    public boolean isMatch(Map<String, Object> entity, String field, Object value) {
        return value instanceof TIMESTAMP;
    }

    @Override
    @SneakyThrows(value = {SQLException.class})
    public Object transform(Map<String, Object> entity, String field, Object value) {
        // timestampValue can throw SQLException, which SneakyThrows rethrows unchecked.
        return ((TIMESTAMP) value).timestampValue();
    }

}
