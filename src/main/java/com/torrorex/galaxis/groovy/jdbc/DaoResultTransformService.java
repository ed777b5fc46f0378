/*
 * Applies each registered DaoResultConvert to each field of a row, in place. Converters run in
 * list order, and each one sees the value left by the one before. With no converter beans, the
 * empty default list stays and rows pass through unchanged.
 */
package com.torrorex.galaxis.groovy.jdbc;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 用所有 DaoResultConvert 转换一行查询结果 */
@Service
public class DaoResultTransformService {
    @Autowired(required = false)
    private List<DaoResultConvert> converts = List.of();

    public void convert(Map<String, Object> row) {
        for (Map.Entry<String, Object> entry : row.entrySet()) {
            for (DaoResultConvert convert : converts) {
                if (convert.isMatch(row, entry.getKey(), entry.getValue())) {
                    entry.setValue(convert.transform(row, entry.getKey(), entry.getValue()));
                }
            }
        }
    }
}
