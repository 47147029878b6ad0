package com.didi.sdk.cache;

/**
 * A store of byte entries by key.
 */
public interface CacheEngine {

    /** The entry of the key, or null when there is none. */
    LookupResult get(String key);

    void put(String key, LookupResult entry);

    void remove(String key);

    /**
     * The bytes of one entry.
     */
    class LookupResult {
        public byte[] bytes;

        public boolean isValid() {
            return bytes != null;
        }

        public boolean isExpired() {
            return false;
        }
    }
}
