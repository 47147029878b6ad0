package com.didi.sdk.business.api;

/**
 * Named key-value stores. {@link PreferenceFactory} hands them out; an implementation of this
 * interface, found through the service loader, can make them from a {@link StorageConfig}.
 */
public interface KeyValueStore {

    void setConfig(StorageConfig config);

    StorageConfig getConfig();

    Storage create(String bizName);

    Storage create(String path, boolean internal);

    StorageFactory createFactory(String path);

    StorageFactory createFactory(String path, boolean internal);

    /**
     * One store: strings, numbers and flags under keys. A put is written in the background;
     * {@link #putLongCommit} writes before it returns.
     */
    interface Storage {
        boolean contains(String key);

        String getString(String key, String defValue);

        void putString(String key, String value);

        long getLong(String key, long defValue);

        void putLong(String key, long value);

        void putLongCommit(String key, long value);

        int getInt(String key, int defValue);

        void putInt(String key, int value);

        boolean getBoolean(String key, boolean defValue);

        void putBoolean(String key, boolean value);

        void remove(String key);

        void clear();

        default String get(String key, String defValue) {
            return getString(key, defValue);
        }

        default void put(String key, String value) {
            putString(key, value);
        }

        default boolean getBoolean(String key) {
            return getBoolean(key, false);
        }
    }

    interface Store extends Storage {
    }

    interface Cache extends Storage {
    }

    /** A store that is made lazily from its path. */
    interface StorageFactory extends Storage {
    }
}
