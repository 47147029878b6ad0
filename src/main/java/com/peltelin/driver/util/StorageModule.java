package com.peltelin.driver.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.util.storage.Storage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Makes the app's named stores, each over the shared preferences of its name. A Parcelable is kept
 * as its parcel, Base64-encoded.
 */
public final class StorageModule implements Storage {

    private static final String PARCEL_PREFIX = "parcel:";

    private final String name;
    private SharedPreferences prefs;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener =
            (sharedPreferences, key) -> {
                for (Listener listener : listeners) {
                    listener.onChanged(this, key);
                }
            };

    private StorageModule(String name) {
        this.name = name;
    }

    public static Storage create(String name) {
        return new StorageModule(name);
    }

    /** Opened on first use, since a store may be made before the application is. */
    private synchronized SharedPreferences prefs() {
        if (prefs == null) {
            prefs = AppContextProvider.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    @Override
    public void clear() {
        prefs().edit().clear().apply();
    }

    @Override
    public boolean contains(String key) {
        return prefs().contains(key);
    }

    @Override
    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    @Override
    public boolean get(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    @Override
    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    @Override
    public Storage set(String key, boolean value) {
        put(key, value);
        return this;
    }

    @Override
    public int get(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    @Override
    public void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    @Override
    public Storage set(String key, int value) {
        put(key, value);
        return this;
    }

    @Override
    public float get(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    @Override
    public void put(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    @Override
    public Storage set(String key, float value) {
        put(key, value);
        return this;
    }

    @Override
    public long get(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    @Override
    public void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    @Override
    public Storage set(String key, long value) {
        put(key, value);
        return this;
    }

    @Override
    public String get(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    @Override
    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    @Override
    public Storage set(String key, String value) {
        put(key, value);
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T get(String key, T defValue) {
        String stored = prefs().getString(key, null);
        if (stored == null || !stored.startsWith(PARCEL_PREFIX)) {
            return defValue;
        }
        byte[] bytes = Base64.decode(stored.substring(PARCEL_PREFIX.length()), Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            T value = (T) parcel.readParcelable(StorageModule.class.getClassLoader());
            return value != null ? value : defValue;
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public <T extends Parcelable> void put(String key, T value) {
        if (value == null) {
            remove(key);
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            put(key, PARCEL_PREFIX + Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public <T extends Parcelable> Storage set(String key, T value) {
        put(key, value);
        return this;
    }

    @Override
    public Object get(String key, Object defValue) {
        Object value = prefs().getAll().get(key);
        return value != null ? value : defValue;
    }

    /** Stored under the value's own type; any other object is kept as its text. */
    @Override
    public void put(String key, Object value) {
        if (value == null) {
            remove(key);
        } else if (value instanceof Boolean) {
            put(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Integer) {
            put(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            put(key, ((Long) value).longValue());
        } else if (value instanceof Float) {
            put(key, ((Float) value).floatValue());
        } else if (value instanceof Parcelable) {
            put(key, (Parcelable) value);
        } else {
            put(key, String.valueOf(value));
        }
    }

    @Override
    public Storage set(String key, Object value) {
        put(key, value);
        return this;
    }

    @Override
    public void addListener(Listener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        if (listeners.isEmpty()) {
            prefs().registerOnSharedPreferenceChangeListener(changeListener);
        }
        listeners.add(listener);
    }
}
