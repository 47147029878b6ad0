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
}
