/*
 * Static shortcuts that pass straight through to Model's factories; the paged newSuccess has no
 * shortcut here.
 */
package com.torrorex.galaxis.mvc;

/**
 * Model 的静态构造入口
 */
public class ModelOps {
    public static <T> Model<T> newSuccess() {
        return Model.newSuccess();
    }

    public static <T> Model<T> newSuccess(T data) {
        return Model.newSuccess(data);
    }

    public static <T> Model<T> newFail(String msg) {
        return Model.newFail(msg);
    }
}
