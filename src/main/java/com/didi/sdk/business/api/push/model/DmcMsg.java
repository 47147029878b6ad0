package com.didi.sdk.business.api.push.model;

import com.didi.sdk.business.api.listener.DmcDiPushListener;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A DMC push message: its type id, its JSON body, and the body read as the payload type that the
 * receiving listener declares (the T of its DmcDiPushListener&lt;T&gt;).
 */
public class DmcMsg<T> {

    private static final Gson GSON = new Gson();

    public final int id;
    public final String body;
    public final T data;

    /** From the long connection's UnifyReq. */
    public DmcMsg(UnifyReq req, DmcDiPushListener<T> listener) {
        this(req.id != null ? req.id : 0, req.msg_body, listener);
    }

    /** From a JSON message with the same fields as UnifyReq: "id" and "msg_body". */
    public DmcMsg(JSONObject json, DmcDiPushListener<T> listener) {
        this(json.optInt("id"), json.isNull("msg_body") ? null : json.optString("msg_body"), listener);
    }

    private DmcMsg(int id, String body, DmcDiPushListener<T> listener) {
        this.id = id;
        this.body = body;
        Type type = payloadType(listener.getClass());
        this.data = body != null && type != null ? GSON.<T>fromJson(body, type) : null;
    }

    public int getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public T getData() {
        return data;
    }

    /** The type argument that the listener's class (or a superclass) gives DmcDiPushListener. */
    private static Type payloadType(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == DmcDiPushListener.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return null;
    }
}
