/*
 * Parses an envelope whose data is a JSON array, building the type XResultList<clazz> so Gson
 * creates clazz elements.
 */
package com.jaltarix.http;

import com.google.gson.Gson;

import java.util.List;

/**
 * Envelope whose data is a list.
 */
public class XResultList<T> extends XResultBase {
    public List<T> data;

    public static <T> XResultList<T> fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, type(XResultList.class, clazz));
    }
}
