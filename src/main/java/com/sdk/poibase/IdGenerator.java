package com.sdk.poibase;

import java.util.UUID;

/**
 * Ids of search sessions and requests, unique on this device.
 */
public final class IdGenerator {

    private IdGenerator() {
    }

    /** A new id, led by prefix when one is given. */
    public static String generate(String prefix) {
        String id = UUID.randomUUID().toString().replace("-", "");
        return prefix == null ? id : prefix + id;
    }
}
