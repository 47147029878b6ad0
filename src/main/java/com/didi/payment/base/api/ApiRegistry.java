package com.didi.payment.base.api;

import java.util.HashMap;
import java.util.Map;

/** The pay pieces' shared services, one of each kind, registered by the flow that sets them up. */
public final class ApiRegistry {
    private static final Map<Class<?>, Object> APIS = new HashMap<>();

    private ApiRegistry() {
    }

    /** Registers the api under each interface it implements. */
    public static synchronized void register(Object api) {
        for (Class<?> type : api.getClass().getInterfaces()) {
            APIS.put(type, api);
        }
    }

    public static synchronized <T> T get(Class<T> type) {
        return type.cast(APIS.get(type));
    }
}
