package com.didi.sdk.business.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hands out the named key-value stores, each kept in the app's shared preferences of that name.
 */
public final class PreferenceFactory {

    private static final PreferenceFactory INSTANCE = new PreferenceFactory();

    private PreferenceFactory() {
    }

    public static PreferenceFactory getInstance() {
        return INSTANCE;
    }

    public PreferencesStorage getStore(String name) {
        return new PreferencesStorage(name);
    }

    /** The store of that name; a store is always kept privately, whatever internal says. */
    public PreferencesStorage getStorage(String name, boolean internal) {
        return getStore(name);
    }

    /**
     * A store over the shared preferences of its name, opened when first used.
     */
    public static final class PreferencesStorage implements KeyValueStore.Store, KeyValueStore.Cache,
            KeyValueStore.StorageFactory, KVStorageServiceProvider.Storage {

        private final String name;
        private SharedPreferences prefs;

        PreferencesStorage(String name) {
            this.name = name;
        }

        private SharedPreferences prefs() {
            if (prefs == null) {
                Context context = ContextProviderService.getInstance().getContext();
                prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            return prefs;
        }

        @Override
        public boolean contains(String key) {
            return prefs().contains(key);
        }

        @Override
        public String getString(String key, String defValue) {
            return prefs().getString(key, defValue);
        }

        @Override
        public void putString(String key, String value) {
            prefs().edit().putString(key, value).apply();
        }

        @Override
        public long getLong(String key, long defValue) {
            return prefs().getLong(key, defValue);
        }

        @Override
        public void putLong(String key, long value) {
            prefs().edit().putLong(key, value).apply();
        }

        @Override
        public void putLongCommit(String key, long value) {
            prefs().edit().putLong(key, value).commit();
        }

        @Override
        public int getInt(String key, int defValue) {
            return prefs().getInt(key, defValue);
        }

        @Override
        public void putInt(String key, int value) {
            prefs().edit().putInt(key, value).apply();
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            return prefs().getBoolean(key, defValue);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            prefs().edit().putBoolean(key, value).apply();
        }

        @Override
        public void remove(String key) {
            prefs().edit().remove(key).apply();
        }

        @Override
        public void clear() {
            prefs().edit().clear().apply();
        }
    }
}
