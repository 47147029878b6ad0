// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The engine's global functions. Where native code would hand out C pointers, this stand-in
 * hands out handles of the Java objects that it keeps.
 */
public class swig_hawiinav_didi {
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static ApolloCallBack apolloCallBack;

    static long register(Object object) {
        long handle = nextHandle.getAndIncrement();
        objects.put(handle, object);
        return handle;
    }

    /** Sets the callback the engine asks for its toggles; an unknown pointer clears it. */
    public static void SetApolloCallBack(long callBack) {
        Object object = objects.get(callBack);
        apolloCallBack = object instanceof ApolloCallBack ? (ApolloCallBack) object : null;
    }

    /**
     * Opens a parser over a route response. The route server's format is decoded by the native
     * library only; this stand-in's parser holds an empty response (no routes).
     */
    public static SWIGTYPE_p_void Nav_CreatePbParser(byte[] data, int length, int timeSeconds) {
        return new SWIGTYPE_p_void(register(new RGPbData_t()));
    }

    /** Points out at the response the parser holds; an unknown handle gives null. */
    public static void Nav_GetPbData(SWIGTYPE_p_void parser, RGPbData_t_pp out) {
        Object object = objects.get(SWIGTYPE_p_void.getCPtr(parser));
        out.value = object instanceof RGPbData_t ? (RGPbData_t) object : null;
    }

    public static void Nav_DestroyPbParser(SWIGTYPE_p_void parser) {
        objects.remove(SWIGTYPE_p_void.getCPtr(parser));
    }
}
