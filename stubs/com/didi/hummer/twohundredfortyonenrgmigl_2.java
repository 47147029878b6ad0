package com.didi.hummer;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Hummer script engine's SDK entry: keeps the configuration of each namespace.
 */
public final class twohundredfortyonenrgmigl_2 {
    private static final Map<String, twohundredfortyonecccsxyc_2> configs = new ConcurrentHashMap<>();

    private twohundredfortyonenrgmigl_2() {
    }

    public static void twohundredfortyonegpkjjra(Context context, twohundredfortyonecccsxyc_2 config) {
        configs.put(config.namespace != null ? config.namespace : "", config);
    }

    /** The configuration given for a namespace; null before init. */
    public static twohundredfortyonecccsxyc_2 getConfig(String namespace) {
        return configs.get(namespace != null ? namespace : "");
    }
}
