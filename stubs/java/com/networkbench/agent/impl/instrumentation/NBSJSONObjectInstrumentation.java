package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for NetworkBench's org.json wrapper: hands on to JSONObject; null text is a JSONException. */
public class NBSJSONObjectInstrumentation {
    public static JSONObject init(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("no JSON text");
        }
        return new JSONObject(json);
    }
}
