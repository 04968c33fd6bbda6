package com.networkbench.com.google.gson;

import com.google.gson.JsonNull;

/** Stand-in for the agent's relocated Gson JsonObject: wraps com.google.gson.JsonObject. */
public class JsonObject extends JsonElement {
    public JsonObject() {
        this(new com.google.gson.JsonObject());
    }

    JsonObject(com.google.gson.JsonObject o) {
        super(o);
    }

    /**
     * New wrapper per call; equals is identity, not content as in Gson.
     */
    public JsonElement get(String key) {
        return wrap(((com.google.gson.JsonObject) g).get(key));
    }

    public void addProperty(String key, String value) {
        ((com.google.gson.JsonObject) g).addProperty(key, value);
    }

    public void add(String key, JsonElement value) {
        ((com.google.gson.JsonObject) g).add(key, value == null ? JsonNull.INSTANCE : value.g);
    }
}
