package com.didi.sdk.business.api;

/**
 * How a {@link KeyValueStore} makes its stores; the storage module's config extends it.
 */
public class StorageConfig {
}
