package com.didichuxing.dfbasesdk.utils;

import com.google.gson.Gson;

/**
 * JSON of the face SDK's data, written and read with Gson.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
