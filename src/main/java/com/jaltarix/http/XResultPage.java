package com.jaltarix.http;

import com.google.gson.Gson;

/**
 * Envelope whose data is one page: {"page":1,"totalPages":n,…,"data":[…]}.
 */
public class XResultPage<T> extends XResultBase {
    public XPage<T> data;

    public static <T> XResultPage<T> fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, type(XResultPage.class, clazz));
    }
}
