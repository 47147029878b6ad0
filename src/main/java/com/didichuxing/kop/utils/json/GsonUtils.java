/*
 * Builds one shared Gson instance and wraps its parsing and serialization so that failures come
 * back as null or false instead of exceptions. The static block registers a DataTypeAdapter for
 * map, list and ResponseBean.DefaultData types and adds a SafeTypeAdapterFactory that wraps the
 * other adapters. fromJson and toJson use that configured instance. The isJson* checks parse with
 * a plain JsonParser, so the registered adapters don't affect them.
 */
package com.didichuxing.kop.utils.json;

import com.didichuxing.kop.ResponseBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    /**
     * Set once in the static initializer; every method here reads this same instance.
     */
    private static Gson gson;
    private static DataTypeAdapter adapter = new DataTypeAdapter();

    static {
        gson = new GsonBuilder()
                .registerTypeAdapter(Map.class, adapter)
                .registerTypeAdapter(List.class, adapter)
                .registerTypeAdapter(new TypeToken<Map<String,Object>>(){}.getType(), adapter)
                .registerTypeAdapter(new TypeToken<List<Object>>(){}.getType(), adapter)
                .registerTypeAdapterFactory(new SafeTypeAdapterFactory())
                .registerTypeAdapter(ResponseBean.DefaultData.class, adapter)
                .registerTypeAdapter(new TypeToken<ResponseBean.DefaultData>(){}.getType(), adapter)
                .create();
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * 无异常提示的json解析
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        T bean = null;
        try {
            // Any exception, including malformed JSON, gives null. Gson also returns null for
            // empty input or a literal null, so a null result alone doesn't show that parsing
            // failed.
            bean = gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            bean = null;
        }
        return bean;
    }


    public static String toJson(Object o){
        String json;
        try {
            json = gson.toJson(o);
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    public static boolean isParsable(String json){
        boolean ok;
        try {
            // Parsing to Object accepts any JSON shape. Empty input or a literal null gives a null
            // object and so counts as not parsable.
            Object obj = gson.fromJson(json, Object.class);
            ok = obj != null;
        } catch (Exception e) {
            ok = false;
        }
        return ok;
    }

    public static boolean isJsonPrimitive(String json) {
        boolean ok;
        try {
            // Malformed input throws and lands in the catch as false. A well-formed object or
            // array gives false here because it isn't a primitive.
            JsonElement element = new JsonParser().parse(json);
            ok = element.isJsonPrimitive();
        } catch (Exception e) {
            ok = false;
        }
        return ok;
    }
    public static boolean isJsonObject(String json) {
        boolean ok;
        try {
            JsonElement element = new JsonParser().parse(json);
            ok = element.isJsonObject();
        } catch (Exception e) {
            ok = false;
        }
        return ok;
    }
    public static boolean isJsonArray(String json) {
        boolean ok;
        try {
            JsonElement element = new JsonParser().parse(json);
            ok = element.isJsonArray();
        } catch (Exception e) {
            ok = false;
        }
        return ok;
    }
}
