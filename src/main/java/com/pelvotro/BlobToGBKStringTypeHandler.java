/*
 * Converts between Java strings and GBK-encoded binary columns for MyBatis: parameters are written
 * as GBK bytes, and each reader fetches the blob from a result set or callable statement, reads
 * all of it, and decodes it as GBK. @SneakyThrows lets the checked UnsupportedEncodingException
 * escape without being declared.
 */
package com.pelvotro;

import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import lombok.SneakyThrows;
import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

public class BlobToGBKStringTypeHandler extends BaseTypeHandler<String> {

    @Override
    @SneakyThrows
    public void setNonNullParameter(PreparedStatement ps, int i, String parameter, JdbcType jdbcType) throws SQLException {
        ps.setBytes(i, parameter.getBytes("GBK"));
    }

    @Override
    @SneakyThrows
    public String getNullableResult(ResultSet resultSet, String columnName) throws SQLException {
        Blob blob = resultSet.getBlob(columnName);
        // A SQL NULL column is returned as an empty string, not as null.
        if(blob == null) return "";
        // Blob positions start at 1, so this copies every byte starting from the first.
        byte[] arr = blob.getBytes(1, (int) blob.length());
        return new String(arr, "GBK");
    }

    @Override
    @SneakyThrows
    public String getNullableResult(ResultSet resultSet, int columnIndex) throws SQLException {
        Blob blob = resultSet.getBlob(columnIndex);
        if(blob == null) return "";
        byte[] arr = blob.getBytes(1, (int) blob.length());
        return new String(arr, "GBK");
    }

    @Override
    @SneakyThrows
    public String getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        Blob blob = cs.getBlob(columnIndex);
        if(blob == null) return "";
        byte[] arr = blob.getBytes(1, (int) blob.length());
        return new String(arr, "GBK");
    }

}
