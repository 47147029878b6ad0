package com.peltelin.driver.util.storage;

import android.os.Parcelable;

/**
 * One named store of values under keys. put writes in the background; set does the same and
 * returns the store, so writes can be chained.
 */
public interface Storage {

    /** Hears each key whose value is written or removed. */
    interface Listener {
        void onChanged(Storage storage, String key);
    }

    void clear();

    boolean contains(String key);

    void remove(String key);

    boolean get(String key, boolean defValue);

    void put(String key, boolean value);

    Storage set(String key, boolean value);

    int get(String key, int defValue);

    void put(String key, int value);

    Storage set(String key, int value);

    float get(String key, float defValue);

    void put(String key, float value);

    Storage set(String key, float value);

    long get(String key, long defValue);

    void put(String key, long value);

    Storage set(String key, long value);

    String get(String key, String defValue);

    void put(String key, String value);

    Storage set(String key, String value);

    <T extends Parcelable> T get(String key, T defValue);

    <T extends Parcelable> void put(String key, T value);

    <T extends Parcelable> Storage set(String key, T value);

    Object get(String key, Object defValue);

    void put(String key, Object value);

    Storage set(String key, Object value);

    void addListener(Listener listener);
}
