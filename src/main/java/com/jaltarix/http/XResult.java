package com.jaltarix.http;

import com.google.gson.Gson;

/**
 * Envelope whose data is one object.
 */
public class XResult<T> extends XResultBase {
    public T data;

    public static <T> XResult<T> fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, type(XResult.class, clazz));
    }
}
