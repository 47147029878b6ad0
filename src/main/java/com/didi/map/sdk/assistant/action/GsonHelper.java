/*
 * Deserialises a JSON string into an instance of the given class using a new Gson.
 */
package com.didi.map.sdk.assistant.action;

import com.google.gson.Gson;

/**
 * JSON解析工具
 */
public class GsonHelper{

    public static <T> T fromJson(String json, Class<T> clasz){
        Gson gson = new Gson();
        return gson.fromJson(json, clasz);
    }


}
