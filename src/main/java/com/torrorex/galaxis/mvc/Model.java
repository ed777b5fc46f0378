/*
 * Uniform response envelope built by static factories that set success and msg. The paged
 * newSuccess also copies the page number, size and total from a PageDb into the pagination map.
 * Lombok's chained setters return this, so each factory builds the object in one expression.
 */
package com.torrorex.galaxis.mvc;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 统一的接口返回对象: success / msg / data, 分页查询时带 pagination
 */
@Data
@Accessors(chain = true)
public class Model<T> implements Serializable {
    private boolean success;
    private String msg;
    private T data;
    private Map<String, Object> pagination;

    public static <T> Model<T> newSuccess() {
        return newSuccess(null);
    }

    public static <T> Model<T> newSuccess(T data) {
        return new Model<T>().setSuccess(true).setMsg("操作成功").setData(data);
    }

    public static <T> Model<T> newSuccess(PageDb page, T data) {
        // A LinkedHashMap keeps insertion order, so serialized output lists page, limit, total in
        // that order.
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("page", page.getCurrent());
        pagination.put("limit", page.getSize());
        pagination.put("total", page.getTotal());
        return Model.newSuccess(data).setPagination(pagination);
    }

    public static <T> Model<T> newFail(String msg) {
        return new Model<T>().setSuccess(false).setMsg(msg);
    }
}
