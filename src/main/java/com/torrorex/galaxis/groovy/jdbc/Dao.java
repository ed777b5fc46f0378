/*
 * Gives static access to MyBatis for code that holds no injected beans. Spring creates a Dao bean
 * with JdbcProperties and calls setApplicationContext, which stores the context in a static field.
 * Every static method gets the SqlSessionFactory from that context, opens a fresh SqlSession, and
 * delegates to DaoExecuter or to the session itself. Each closes the session in finally. Because
 * all state is static, the bean must be set up before the first call, destroy clears it, and a
 * second context replaces the first for every caller.
 */
package com.torrorex.galaxis.groovy.jdbc;

import com.baomidou.dynamic.datasource.DynamicRoutingDataSource;
import com.torrorex.galaxis.Conv;
import com.torrorex.galaxis.ReflectUtil;
import com.torrorex.galaxis.YvanUtil;
import com.torrorex.galaxis.groovy.JdbcProperties;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.CommonDataSource;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.util.Assert;

/**
 * 数据访问静态辅助类
 */
public class Dao implements ApplicationContextAware, DisposableBean {

    private static final Logger log = LoggerFactory.getLogger(Dao.class);

    /**
     * Shared by all static methods; null before injection and after destroy.
     */
    private static ApplicationContext applicationContext = null;
    /**
     * Set by the constructor; within this class only autoDateConvert reads it.
     */
    private static JdbcProperties properties = null;

    public Dao(JdbcProperties properties) {
        Dao.properties = properties;
    }

    public static boolean autoDateConvert() {
        // Defaults to true when no properties were given or the flag is unset.
        if (properties != null && properties.getAutoDateConvert() != null) { return properties.getAutoDateConvert(); }
        return true;
    }

    public static List<Map<String, Object>> executeQuery(String sql, Map<String, Object> params) throws SQLException {
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            List<DaoParam> daoParams = new ArrayList<>();
            // Each map entry becomes a DaoParam in the map's iteration order, with the key kept as
            // the parameter name.
            for(Map.Entry<String,Object> entry:params.entrySet()){
                daoParams.add(new DaoParam(entry.getKey(),entry.getValue()));
            }
            return new DaoExecuter(sqlSession).executeQuery(sql,daoParams);
        } finally {
            sqlSession.close();
        }
    }

    public static Map<String, String> executeQueryGetMeta(String sql, List<Map<String,String>> params) throws SQLException {
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            List<DaoParam> daoParams = new ArrayList<>();
            for(Map<String,String> entry:params){
                DaoParam daoParam;
                // Each entry needs TYPE, KEY and VALUE. A DATE value is read by Conv.asLong as
                // epoch milliseconds, so "86400000" becomes a Timestamp one day after the epoch;
                // any other type is passed on as a String.
                if(entry.get("TYPE").equals("DATE")){
                    Long value = Conv.asLong(entry.get("VALUE"));
                    daoParam = new DaoParam(entry.get("KEY"),new Timestamp(value));
                }else{
                    daoParam = new DaoParam(entry.get("KEY"), new String(entry.get("VALUE")));
                }
                daoParams.add(daoParam);
            }
            return new DaoExecuter(sqlSession).executeQueryGetMeta(sql,daoParams);
        } finally {
            sqlSession.close();
        }
    }

    public static void call(String procedureName) {
        assertContextInjected();
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            new DaoExecuter(sqlSession).call(procedureName);
        } finally {
            sqlSession.close();
        }
    }

    /**
     * The positional list goes to DaoExecuter.call as is; UserService.login uses it with input
     * values followed by DaoOutParameter entries.
     */
    public static void call(String procedureName, List params) {
        assertContextInjected();
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            new DaoExecuter(sqlSession).call(procedureName, params);
        } finally {
            sqlSession.close();
        }
    }

    public static int insertAny(String tableName, Map<String, Object> params) {
        // Extra columns from a DaoExtention bean are merged into the caller's own map and
        // overwrite keys with the same name. If the bean is missing or throws, the exception is
        // dropped and the insert runs with the map as given.
        try {
            /* 增加其他字段 */
            params.putAll(applicationContext.getBean(DaoExtention.class).insertSqlFields());
        } catch (Exception e) {
        }

        // Checked only after the merge attempt: with no context, the merge fails silently and this
        // assertion then throws IllegalStateException.
        assertContextInjected();
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            return new DaoExecuter(sqlSession).insertAny(tableName, params);
        } finally {
            sqlSession.close();
        }
    }

    public static int insertAnyBatch(String tableName, List<Map<String, Object>> paramsList) {
        try {
            /* 增加其他字段 */
            Map<String, Object> map = applicationContext.getBean(DaoExtention.class).insertSqlFields();
            for (Map<String, Object> params : paramsList) {
                params.putAll(map);
            }
        } catch (Exception e) {
        }

        assertContextInjected();
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            return new DaoExecuter(sqlSession).insertAnyBatch(tableName, paramsList);
        } finally {
            sqlSession.close();
        }
    }

    public static int updateAny(String tableName, Map<String, Object> sets, Map<String, Object> wheres) {

        try {
            /* 增加其他字段 */
            sets.putAll(applicationContext.getBean(DaoExtention.class).updateSqlFields());
        } catch (Exception e) {
        }

        assertContextInjected();
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            return new DaoExecuter(sqlSession).updateAny(tableName, sets, wheres);
        } finally {
            sqlSession.close();
        }
    }

    public static int deleteAny(String tableName, Map<String, Object> wheres) {
        assertContextInjected();
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            return new DaoExecuter(sqlSession).deleteAny(tableName, wheres);
        } finally {
            sqlSession.close();
        }
    }

    public static int deleteByIds(String tableName, String idField, List<Object> ids) {
        assertContextInjected();
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            return new DaoExecuter(sqlSession).deleteByIds(tableName, idField, ids);
        } finally {
            sqlSession.close();
        }
    }

    public static int save(String sqlId, Map<String, Object> params) {
        assertContextInjected();
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            // Runs a mapped statement by its id rather than generated SQL, and returns the
            // affected row count.
            return sqlSession.update(sqlId, params);
        } finally {
            sqlSession.close();
        }
    }

    public static int remove(String sqlId, Map<String, Object> params) {
        assertContextInjected();
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            // Works like save, but runs the statement through SqlSession.delete.
            return sqlSession.delete(sqlId, params);
        } finally {
            sqlSession.close();
        }
    }

    @SuppressWarnings("unchecked")
    public static Object selectListAny(String sqlId) {
        // Passes null so the mapped statement runs without parameters.
        return selectListAny(sqlId, null);
    }

    @SuppressWarnings("unchecked")
    public static Object selectListAny(String sqlId, Map<String, Object> params) {
        assertContextInjected();
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            List<Map<String, Object>> result = sqlSession.selectList(sqlId, params);
            // List results go through DaoResultTransformService before they are returned;
            // selectOneAny skips this step.
            convert(result);
            return result;
        } finally {
            sqlSession.close();
        }
    }

    @SuppressWarnings("unchecked")
    public static Object selectOneAny(String sqlId) {
        return selectOneAny(sqlId, null);
    }

    @SuppressWarnings("unchecked")
    public static Object selectOneAny(String sqlId, Map<String, Object> params) {
        assertContextInjected();
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            // The single result is returned as MyBatis gives it, without the row conversion that
            // selectListAny applies.
            return sqlSession.selectOne(sqlId, params);
        } finally {
            sqlSession.close();
        }
    }

    public static Object execInsertSql(String sqlId, Map<String, Object> params) {
        assertContextInjected();
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            // The affected row count comes back boxed as an Object.
            return sqlSession.insert(sqlId, params);
        } finally {
            sqlSession.close();
        }
    }

    public static Object execUpdateSql(String sqlId, Map<String, Object> params) {
        assertContextInjected();
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            return sqlSession.update(sqlId, params);
        } finally {
            sqlSession.close();
        }
    }

    private static void convert(List<Map<String, Object>> result) {
        DaoResultTransformService daoResultTransformService = applicationContext.getBean(DaoResultTransformService.class);
        // Null rows are skipped; Map rows go straight to the transform service, and any other row
        // object is first turned into a map with YvanUtil.entityToMap.
        for (Object row : result) {
            if (row == null) {
                continue;
            }
            if (row instanceof Map) {
                daoResultTransformService.convert((Map) row);
            } else {
                Map<String, Object> dataRow = YvanUtil.entityToMap(row);
                daoResultTransformService.convert(dataRow);
            }
        }
    }

    private static void assertContextInjected() {
        // Throws IllegalStateException with this message when the context was never set or was
        // cleared by destroy.
        Assert.state(applicationContext != null, "applicationContext属性未注入");
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        log.info("set applicationContext to Dao:" + applicationContext);
        // A second context is accepted but logged, and the last one set serves every static call.
        if (Dao.applicationContext != null) {
            log.warn("Dao中的ApplicationContext被覆盖, 原有ApplicationContext为:" + Dao.applicationContext);
        }
        Dao.applicationContext = applicationContext;
    }

    @Override
    public void destroy() throws Exception {
        log.info("clear Dao applicationContext:" + applicationContext);
        // Clearing both fields makes later calls that assert the context fail at once, instead of
        // reaching into a context that is shutting down.
        applicationContext = null;
        properties = null;
    }

    public static String getDbType() {
        SqlSessionFactory sqlSessionFactory = applicationContext.getBean(SqlSessionFactory.class);
        CommonDataSource dataSource;
        // The session is opened only to reach the configured DataSource and is closed at once by
        // try-with-resources.
        try (SqlSession sqlSession = sqlSessionFactory.openSession()) {
            dataSource = sqlSession.getConfiguration().getEnvironment().getDataSource();
        }
        String dbType = null;
        // Unwrapping runs in a fixed order. The dynamic router is resolved to the data source it
        // picks for the current call, then a p6spy wrapper and an ItemDataSource wrapper are each
        // replaced by their realDataSource field.
        if (dataSource instanceof DynamicRoutingDataSource) {
            dataSource = ((DynamicRoutingDataSource) dataSource).determineDataSource();
        }
        // Matched by class name rather than instanceof, so this code needs no compile-time
        // reference to p6spy.
        if ("com.p6spy.engine.spy.P6DataSource".equals(dataSource.getClass().getName())) {
            dataSource = (CommonDataSource) ReflectUtil.getValue(dataSource, "realDataSource");
        }
        if ("com.baomidou.dynamic.datasource.ds.ItemDataSource".equals(dataSource.getClass().getName())) {
            dataSource = (CommonDataSource) ReflectUtil.getValue(dataSource, "realDataSource");
        }
        try {
            // dbTypeName is read by reflection from whatever data source remains; if the read
            // fails, the error is logged and null is returned.
            dbType = ReflectUtil.getValue(dataSource, "dbTypeName").toString();
        } catch (Exception ex) {
            log.error("获取数据库类型失败");
        }
        return dbType;
    }
}
