package com.networkbench.com.google.gson;

/** Stand-in for the agent's relocated Gson JsonParser: hands on to com.google.gson.JsonParser. */
public class JsonParser {
    public JsonElement parse(String json) {
        return JsonElement.wrap(com.google.gson.JsonParser.parseString(json));
    }
}
