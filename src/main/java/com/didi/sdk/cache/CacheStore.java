package com.didi.sdk.cache;

/**
 * A cache of byte entries that can also be emptied and whose entries can be marked expired and
 * evicted.
 */
public interface CacheStore extends CacheEngine {

    void clear();

    void markExpired(String key, boolean isExpired);

    void evictExpired();
}
