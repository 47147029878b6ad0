/*
 * Holds no members; the private constructor blocks any instance.
 */
package com.didi.sdk.foundation.storage.config;

public final class StorageDefaults {

    private StorageDefaults() {
    }
}
