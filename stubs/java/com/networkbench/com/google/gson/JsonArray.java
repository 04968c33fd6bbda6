package com.networkbench.com.google.gson;

import com.google.gson.JsonNull;

/** Stand-in for the agent's relocated Gson JsonArray: wraps com.google.gson.JsonArray. */
public class JsonArray extends JsonElement {
    public JsonArray() {
        this(new com.google.gson.JsonArray());
    }

    public JsonArray(com.google.gson.JsonArray a) {
        super(a);
    }

    /**
     * A new wrapper each call, unlike Gson's stored element.
     */
    public JsonElement get(int i) {
        return wrap(((com.google.gson.JsonArray) g).get(i));
    }

    public void add(JsonElement e) {
        ((com.google.gson.JsonArray) g).add(e == null ? JsonNull.INSTANCE : e.g);
    }
}
