package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * Hands out the named key-value stores, each made by the registered {@link KeyValueStore}.
 */
public final class PreferenceFactory {

    private static final PreferenceFactory INSTANCE = new PreferenceFactory();

    private PreferenceFactory() {
    }

    public static PreferenceFactory getInstance() {
        return INSTANCE;
    }

    public PreferencesStorage getStore(String name) {
        return new PreferencesStorage(name, false);
    }

    /** The store of that name; internal is handed on to the registered store. */
    public PreferencesStorage getStorage(String name, boolean internal) {
        return new PreferencesStorage(name, internal);
    }

    /**
     * The registered store's store of its name, made when first used.
     */
    public static final class PreferencesStorage implements KeyValueStore.Store, KeyValueStore.Cache,
            KeyValueStore.StorageFactory, KVStorageServiceProvider.Storage {

        private final String name;
        private final boolean internal;
        private KeyValueStore.Storage store;

        PreferencesStorage(String name, boolean internal) {
            this.name = name;
            this.internal = internal;
        }

        private KeyValueStore.Storage storage() {
            if (store == null) {
                store = ServiceLoaders.load(KeyValueStore.class).get().create(name, internal);
            }
            return store;
        }

        @Override
        public boolean contains(String key) {
            return storage().contains(key);
        }

        @Override
        public String getString(String key, String defValue) {
            return storage().getString(key, defValue);
        }

        @Override
        public void putString(String key, String value) {
            storage().putString(key, value);
        }

        @Override
        public long getLong(String key, long defValue) {
            return storage().getLong(key, defValue);
        }

        @Override
        public void putLong(String key, long value) {
            storage().putLong(key, value);
        }

        @Override
        public void putLongCommit(String key, long value) {
            storage().putLongCommit(key, value);
        }

        @Override
        public int getInt(String key, int defValue) {
            return storage().getInt(key, defValue);
        }

        @Override
        public void putInt(String key, int value) {
            storage().putInt(key, value);
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            return storage().getBoolean(key, defValue);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            storage().putBoolean(key, value);
        }

        @Override
        public void remove(String key) {
            storage().remove(key);
        }

        @Override
        public void clear() {
            storage().clear();
        }
    }
}
