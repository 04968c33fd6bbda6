package com.jaltarix.http;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Envelope fields shared by XResult, XResultList and XResultPage: {"code":0,"msg":"…","data":…}.
 */
public class XResultBase {
    //状态码
    public int code;
    //状态描述
    public String msg;

    /**
     * Generic type such as XResultPage&lt;PostDerailsEntity&gt; for Gson.
     */
    public static Type type(Class<?> raw, Type... args) {
        return TypeToken.getParameterized(raw, args).getType();
    }
}
