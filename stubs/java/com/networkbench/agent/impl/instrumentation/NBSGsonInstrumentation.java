package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Stand-in for NetworkBench's Gson wrapper: hands on to Gson. */
public class NBSGsonInstrumentation {
    public static Object fromJson(Gson gson, String json, Type type) {
        return gson.fromJson(json, type);
    }
}
