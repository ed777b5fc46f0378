/*
 * Runs ad-hoc SQL on the connection taken from a MyBatis SqlSession. It builds generic inserts,
 * updates and deletes from column-to-value maps, returns parameterised queries as lists of row
 * maps, reads result-column metadata, and calls stored procedures. Each statement method prepares
 * into the shared pstmt field, binds values through setParam and closes the statement and result
 * set via closeAll, while the connection stays open for later calls. The database type is read
 * once at construction by unwrapping the data source. When it is Oracle and Dao.autoDateConvert()
 * is on, date and timestamp parameters are converted using the table's column metadata, which is
 * why each write method records its table name before binding.
 */
package com.torrorex.galaxis.groovy.jdbc;

import com.baomidou.dynamic.datasource.DynamicRoutingDataSource;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.torrorex.galaxis.ReflectUtil;
import com.torrorex.galaxis.groovy.jdbc.utils.DaoExecuterDeleteUtils;
import com.torrorex.galaxis.groovy.jdbc.utils.DaoExecuterInsertUtils;
import com.torrorex.galaxis.groovy.jdbc.utils.DaoExecuterUpdateUtils;
import com.torrorex.galaxis.groovy.jdbc.utils.DbValueUtils;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.CommonDataSource;

import lombok.SneakyThrows;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.ibatis.session.SqlSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DaoExecuter {

    private static final Logger log = LoggerFactory.getLogger(DaoExecuter.class);

    /**
     * conn, pstmt and rs are shared by every method, and each call overwrites pstmt and rs, so an
     * instance handles one statement at a time.
     */
    private Connection conn = null;
    private PreparedStatement pstmt = null;
    private ResultSet rs = null;
    /**
     * Compared against "oracle" and "mysql"; it stays null when getDbType cannot read it, and then
     * no date conversion happens.
     */
    private String dbType = null;
    private String tableName = null;

    /**
     * 默认情况下sqlSession直接单将通过session.getConnection获取conn
     */
    DaoExecuter(SqlSession sqlSession) {
        // A failure here is logged and thrown on, so no caller works on a null connection.
        try {
            this.conn = sqlSession.getConnection();
            // Resolved once here; every later call reuses this value.
            this.dbType = getDbType(sqlSession.getConfiguration().getEnvironment().getDataSource());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            closeAll();
            throw new RuntimeException(e);
        }
    }

    /**
     * 执行增删改语句,返回影响行数
     */
    private int execute(String sql, List<DaoParam> params) throws SQLException {
        // Sets auto-commit to the value it already has, so the caller's transaction mode is left
        // unchanged.
        setAutoCommit(conn.getAutoCommit());
        pstmt = conn.prepareStatement(sql);
        setParam(params);
        // Returns the affected row count; the statement stays open until the calling method's
        // finally block runs closeAll.
        return pstmt.executeUpdate();
    }


    public List<Map<String, Object>> executeQuery(String sql, List<DaoParam> params) throws SQLException {
        setAutoCommit(conn.getAutoCommit());
        List<Map<String, Object>> reList;
        ResultSetMetaData md = null;
        try {
            pstmt = conn.prepareStatement(sql);
            setParam(params);
            rs = pstmt.executeQuery();
            reList = new ArrayList<>();
            md = rs.getMetaData();
            int columnCount = md.getColumnCount(); //获取列的数量
            while (rs.next()) {
                // Keys come from getColumnName, so if two columns share a name the later one's
                // value replaces the earlier, and HashMap keeps no column order.
                Map<String, Object> rowData = new HashMap();
                for (int i = 1; i <= columnCount; i++) {
                    rowData.put(md.getColumnName(i), rs.getObject(i));
                }
                reList.add(rowData);
            }
        } finally {
            // Runs even when preparing or reading throws, closing rs and pstmt but not the
            // connection.
            closeAll();
        }
        return reList;
    }


    /**
     * Returns each result column's name mapped to its database type name; the statement is only
     * prepared, never run.
     */
    public Map<String, String> executeQueryGetMeta(String sql, List<DaoParam> params) throws SQLException {
        setAutoCommit(conn.getAutoCommit());
        Map<String, String> metaMap;
        ResultSetMetaData md = null;
        try {
            pstmt = conn.prepareStatement(sql);
            setParam(params);
            metaMap = new HashMap();
            // Metadata comes from the prepared statement itself, so no rows are fetched.
            md = pstmt.getMetaData();
            int columnCount = md.getColumnCount(); //获取列的数量
            for (int i = 1; i <= columnCount; i++) {
                metaMap.put(md.getColumnName(i), md.getColumnTypeName(i));
            }
        } finally {
            closeAll();
        }
        return metaMap;
    }


    private void executeCall(String procedureName, List params) {
        //存储过程
        StringBuilder sql = new StringBuilder();

        List<String> prepareList = new ArrayList<>();
        List<Object> valueList = new ArrayList<>();
        // One placeholder per argument; for params [5, "x"] and procedure p the text becomes "
        // call p(?,?) ", and a null or empty list gives " call p() ".
        if (params != null && params.size() > 0) {
            for (Object in : params) {
                prepareList.add("?");
                valueList.add(in);
            }
        }
        sql.append(" call " + procedureName + "(" + Joiner.on(",").join(prepareList) + ") ");

        QueryRunner run = new QueryRunner();
        try {
            // Runs on the shared connection through QueryRunner, so pstmt and rs are not touched
            // and closeAll is not needed.
            run.execute(conn, sql.toString(), valueList.toArray());
        } catch (SQLException e) {
            String errMsg = e.toString();
            String sqlErrMsg = errMsg.split("\n")[0];
            log.error("ExecuteCall Error : {}", errMsg);
            String[] sqlErrMsgArray = sqlErrMsg.split(":");
            // Only the first line of the error text is kept; for "E: CODE: bad input" the three
            // colon-separated parts give " bad input", while fewer than three parts rethrow the
            // whole first line.
            if (sqlErrMsgArray.length >= 3) throw new RuntimeException(sqlErrMsgArray[sqlErrMsgArray.length - 1]);
            throw new RuntimeException(sqlErrMsg);
        }
    }


    /**
     * 调用存储过程-无参数
     */
    @SneakyThrows
    public void call(String procedureName) {
        executeCall(procedureName, null);
    }

    /**
     * 调用存储过程-有参数
     */
    @SneakyThrows
    public void call(String procedureName, List params) {
        executeCall(procedureName, params);
    }

    /**
     * 任意表插入
     */
    @SneakyThrows
    public int insertAny(String tableName, Map<String, Object> fieldAndValue) {
        int rz = 0;
        try {
            // Stored before binding because setParam and parseParamValue look up this table's
            // column types while setting values.
            this.tableName = tableName;
            List<Map<String, Object>> fieldAndValueList = Lists.newArrayList();
            // The single map is wrapped in a list so the same SQL and parameter builders as the
            // batch insert produce a one-row insert.
            fieldAndValueList.add(fieldAndValue);
            String sql = DaoExecuterInsertUtils.getInsertAnySql(tableName, fieldAndValueList, dbType);
            List<DaoParam> values = DaoExecuterInsertUtils.getInsertAnyParams(fieldAndValueList);
            rz = execute(sql, values);
        } finally {
            closeAll();
        }
        return rz;
    }


    /**
     * 任意表插入--批量
     */
    @SneakyThrows
    public int insertAnyBatch(String tableName, List<Map<String, Object>> fieldAndValueList) {
        int rz = 0;
        try {
            this.tableName = tableName;
            String sql = DaoExecuterInsertUtils.getInsertAnySql(tableName, fieldAndValueList, dbType);
            List<DaoParam> values = DaoExecuterInsertUtils.getInsertAnyParams(fieldAndValueList);
            // All rows go through one executeUpdate, so rz is the total affected count reported
            // for that statement.
            rz = execute(sql, values);
        } finally {
            closeAll();
        }
        return rz;
    }


    /**
     * 任意表更新
     */
    @SneakyThrows
    public int updateAny(String tableName, Map<String, Object> sets, Map<String, Object> wheres) {
        int rz = 0;
        try {
            this.tableName = tableName;
            String sql = DaoExecuterUpdateUtils.getUpdateAnySql(tableName, sets, wheres);
            List<DaoParam> values = DaoExecuterUpdateUtils.getUpdateAnyParams(sets, wheres);
            // Parameters come back as one list, so the SET and WHERE values must line up with the
            // placeholder order in the built SQL.
            rz = execute(sql, values);
        } finally {
            closeAll();
        }
        return rz;
    }


    /**
     * 任意表删除
     */
    @SneakyThrows
    public int deleteAny(String tableName, Map<String, Object> wheres) {
        int rz = 0;
        try {
            this.tableName = tableName;
            String sql = DaoExecuterDeleteUtils.getDeleteAnySql(tableName, wheres);
            List<DaoParam> values = DaoExecuterDeleteUtils.getDeleteAnyParams(wheres);
            rz = execute(sql, values);
        } finally {
            closeAll();
        }
        return rz;
    }


    /**
     * 任意表通过主键删除
     */
    @SneakyThrows
    public int deleteByIds(String tableName, String idField, List<Object> ids) {
        int rz = 0;
        try {
            this.tableName = tableName;
            String sql = DaoExecuterDeleteUtils.getDeleteByIdsSql(tableName, idField, ids);
            List<DaoParam> values = DaoExecuterDeleteUtils.getDeleteByIdsParams(idField, ids);
            rz = execute(sql, values);
        } finally {
            closeAll();
        }
        return rz;
    }


    /**
     * 设值
     */
    private void setParam(List<DaoParam> values) throws SQLException {
        Map<String, String> columnsTypeMap = null;
        // Column types are loaded only for Oracle with the conversion flag on; otherwise every
        // value is bound exactly as given.
        if ("oracle".equals(dbType) && Dao.autoDateConvert()) {
            columnsTypeMap = getColumnsType(tableName);
            log.info("date类型自动转换:{}", tableName);
        }
        int n = 0;
        // values must not be null; parameter indices start at 1, so the first DaoParam binds to
        // placeholder 1 through ++n.
        for (DaoParam param : values) {
            // An empty type map, as when the table is not found, skips conversion here instead of
            // reaching the exception in parseParamValue.
            if (columnsTypeMap != null && columnsTypeMap.size() > 0) {
                parseParamValue(param, columnsTypeMap);
            }
            pstmt.setObject(++n, param.getColValue());
        }
    }


    /**
     * 解开动态数据源及代理数据源,读取实际数据源的数据库类型
     */
    private String getDbType(CommonDataSource dataSource) {
        String dbType = null;
        if (dataSource instanceof DynamicRoutingDataSource) {
            // Replaces the routing wrapper with the data source it currently routes to.
            dataSource = ((DynamicRoutingDataSource) dataSource).determineDataSource();
        }
        if ("com.p6spy.engine.spy.P6DataSource".equals(dataSource.getClass().getName())) {
            // Unwraps the P6Spy wrapper by reading its realDataSource field reflectively; the
            // ItemDataSource check below unwraps one more layer the same way.
            dataSource = (CommonDataSource) ReflectUtil.getValue(dataSource, "realDataSource");
        }
        if ("com.baomidou.dynamic.datasource.ds.ItemDataSource".equals(dataSource.getClass().getName())) {
            dataSource = (CommonDataSource) ReflectUtil.getValue(dataSource, "realDataSource");
        }
        try {
            // Any failure, including a missing field or null value, is logged and leaves dbType
            // null.
            dbType = ReflectUtil.getValue(dataSource, "dbTypeName").toString();
        } catch (Exception ex) {
            log.error("获取数据库类型失败");
        }
        return dbType;
    }


    private Map<String, String> getColumnsType(String tableName) throws SQLException {
        Map<String, String> columns = new HashMap<>();
        // This local rs hides the field, so closeAll never closes it; the finally block below
        // does.
        ResultSet rs = null;
        try {
            DatabaseMetaData metaData = conn.getMetaData();
            // Passing null for schema and column pattern matches every schema and column of the
            // named table.
            rs = metaData.getColumns(conn.getCatalog(), null, tableName, null);
            while (rs.next()) {
                String colName = rs.getString("COLUMN_NAME");
                String colType = rs.getString("TYPE_NAME");
                // Names are stored lower-cased so parseParamValue can look them up
                // case-insensitively.
                columns.put(colName.toLowerCase(), colType);
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
        return columns;
    }


    private void parseParamValue(DaoParam param, Map<String, String> columnsTypeMap) throws SQLException {
        if (tableName == null) throw new RuntimeException("表名不能为空");
        // Lower-cased to match the keys from getColumnsType, so "CREATE_TIME" and "create_time"
        // find the same column.
        String colName = param.getColName().toLowerCase();
        Object colValue = param.getColValue();
        // Null values are bound as null without any type lookup.
        if (colValue == null) {
            return;
        }
        if (columnsTypeMap == null || columnsTypeMap.size() == 0) {
            throw new RuntimeException("未找到字段类型,请检查表名是否正确");
        }
        String colType = columnsTypeMap.get(colName);
        if (colType == null) {
            throw new RuntimeException("未找到字段类型,请检查字段名是否正确");
        }
        if ("mysql".equals(dbType)) {
            // For MySQL, TIME columns get a java.sql.Time and DATE, DATETIME and TIMESTAMP all get
            // a java.sql.Timestamp.
            if ("TIMESTAMP".equals(colType) || "DATETIME".equals(colType) || "DATE".equals(colType) || "TIME".equals(colType)) {
                if ("TIME".equals(colType)) {
                    Time time = DbValueUtils.toTime(colValue);
                    param.setColValue(time);
                } else {
                    Timestamp timestamp = DbValueUtils.toTimestamp(colValue);
                    param.setColValue(timestamp);
                }
            }
        } else if ("oracle".equals(dbType)) {
            // The prefix match also accepts type names with text after the base name, such as
            // precision or time-zone qualifiers.
            if (colType.startsWith("TIMESTAMP") || colType.startsWith("DATE")) {
                Timestamp timestamp = DbValueUtils.toTimestamp(colValue);
                param.setColValue(timestamp);
            }
        }
    }


    @SneakyThrows
    private void setAutoCommit(boolean autoCommit) {
        // Through @SneakyThrows a SQLException leaves unchecked, without a throws clause.
        conn.setAutoCommit(autoCommit);
    }


    /**
     * Close failures are logged, not thrown, so they cannot hide an exception already in flight;
     * the fields are not reset, and the connection is left open.
     */
    private void closeAll() {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException e) {
                log.error("error", e);
            }
        }
        if (pstmt != null) {
            try {
                pstmt.close();
            } catch (SQLException e) {
                log.error("error", e);
            }
        }
    }
}
