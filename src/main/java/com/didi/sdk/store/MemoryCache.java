/*
 * Thread-safe map from string keys to values, each stamped with its insertion time and an expiry
 * setting. Every read, write and removal locks the map itself. Expiry is only reported through
 * isExpired and never removes an entry, so get keeps returning a stale value until its key is
 * overwritten or removed.
 */
package com.didi.sdk.store;

import androidx.collection.SimpleArrayMap;

/**
 * A thread-safe memory cache whose entries can expire.
 */
class MemoryCache<T> {
    private static final int INITIAL_CAPACITY = 32;
    public static final int NEVER_EXPIRE = -1;
    public static final int USE_DEFAULT = -2;

    private SimpleArrayMap<String, Entry> cache;

    private class Entry {
        private T value;
        private long expireMillis;
        /**
         * Set when the entry is built, which is at put time.
         */
        private long timestamp;

        public Entry(T value, long expire) {
            this.value = value;
            this.expireMillis = expire;
            this.timestamp = System.currentTimeMillis();
        }

        public T getValue() {
            return value;
        }

        public boolean isExpired() {
            if (expireMillis == NEVER_EXPIRE) {
                return false;
            } else if (expireMillis == USE_DEFAULT) {
                // entries stored with USE_DEFAULT always count as expired
                return true;
            } else {
                // Strictly greater: with expireMillis 5000 stored at time t, the entry is still
                // fresh at t+5000 and expired from t+5001.
                return System.currentTimeMillis() - timestamp > expireMillis;
            }
        }
    }

    public MemoryCache() {
        cache = new SimpleArrayMap<String, Entry>(INITIAL_CAPACITY);
    }

    /**
     *
     * @param expire use -1 to never expire
     */
    public void put(String key, T value, long expire) {
        // Built outside the lock so only the map update is serialized; a later put for the same
        // key replaces the entry and restarts its clock.
        Entry entry = new Entry(value, expire);
        synchronized (cache) {
            cache.put(key, entry);
        }
    }

    public void remove(String key) {
        synchronized (cache) {
            cache.remove(key);
        }
    }

    /**
     *
     * @return null if not found
     */
    public T get(String key) {
        // Returns the value whether or not the entry has expired.
        Entry result = getEntry(key);
        return result == null ? null : result.getValue();
    }

    /**
     *
     * @return return true when it's possibly expired or absent
     */
    public boolean isExpired(String key) {
        // An absent key counts as expired, so a true result covers both cases.
        Entry entry = getEntry(key);
        if (entry == null) {
            return true;
        }

        return entry.isExpired();
    }

    private Entry getEntry(String key) {
        synchronized (cache) {
            return cache.get(key);
        }
    }

}
