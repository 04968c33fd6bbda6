package com.networkbench.com.google.gson;

/** Stand-in for the agent's relocated Gson: wraps a com.google.gson element. */
public class JsonElement {
    final com.google.gson.JsonElement g;

    JsonElement(com.google.gson.JsonElement g) {
        this.g = g;
    }

    static JsonElement wrap(com.google.gson.JsonElement e) {
        if (e == null) return null;
        if (e.isJsonObject()) return new JsonObject(e.getAsJsonObject());
        if (e.isJsonArray()) return new JsonArray(e.getAsJsonArray());
        return new JsonElement(e);
    }

    /**
     * Returns a new wrapper, unlike Gson, which returns this same object.
     */
    public JsonObject getAsJsonObject() {
        return new JsonObject(g.getAsJsonObject());
    }

    public JsonArray getAsJsonArray() {
        return new JsonArray(g.getAsJsonArray());
    }

    public String getAsString() {
        return g.getAsString();
    }

    @Override
    public String toString() {
        return g.toString();
    }
}
