package com.didi.hummer;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Hummer script engine's SDK entry: keeps the configuration of each namespace.
 */
public final class Hummer {
    private static final Map<String, HummerConfig> configs = new ConcurrentHashMap<>();

    private Hummer() {
    }

    public static void init(Context context, HummerConfig config) {
        configs.put(config.namespace != null ? config.namespace : "", config);
    }

    /** The configuration given for a namespace; null before init. */
    public static HummerConfig getConfig(String namespace) {
        return configs.get(namespace != null ? namespace : "");
    }
}
