/*
 * Wraps a Storage store named "serving_preference" and delegates every Storage method to it
 * unchanged. On top of that it adds typed accessors for a stored charging order id and a
 * protocol-confirmation flag. The backing store is a static field created once when the class
 * loads. The lazily created singleton therefore holds no data of its own, and every accessor reads
 * and writes the same shared store.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.os.Parcelable;

import com.peltelin.driver.util.storage.Storage;
import com.peltelin.driver.util.StorageModule;

public class ServingPreference implements Storage {

    private static final String PREFERENCE_NAME = "serving_preference";
    public static final String DAEMON_SERVICE_KEY = "daemon_service";
    private static ServingPreference instance;
    //存取订单
    private static final String KEY_CHARGING_OID = "charging_oid";
    private static final String KEY_CONFIRM_PROTOCOL_FLAG = "confirmProtocolFlag";
    /**
     * Assigned in the static block below, before getInstance can run, so every instance sees the
     * same store.
     */
    private static final Storage storage;

    static {
        storage = StorageModule.create(PREFERENCE_NAME);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public synchronized static ServingPreference getInstance() {
        if (instance == null) {
            instance = new ServingPreference();
        }
        return instance;
    }

    /**
     * Wipes the whole store, including the charging order id and the protocol flag.
     */
    @Override
    public void clear() {
        storage.clear();
    }

    @Override
    public boolean contains(String s) {
        return storage.contains(s);
    }

    @Override
    public void remove(String key) {
        storage.remove(key);
    }

    @Override
    public boolean get(String s, boolean b) {
        return storage.get(s, b);
    }

    @Override
    public void put(String key, boolean value) {
        storage.put(key, value);
    }

    /**
     * Returns the underlying store's result rather than this wrapper, so calls chained onto the
     * result go to the raw store directly.
     */
    @Override
    public Storage set(String key, boolean value) {
        return storage.set(key, value);
    }

    @Override
    public int get(String s, int i) {
        return storage.get(s, i);
    }

    @Override
    public void put(String key, int value) {
        storage.put(key, value);
    }

    @Override
    public Storage set(String key, int value) {
        return storage.set(key, value);
    }

    @Override
    public float get(String s, float v) {
        return storage.get(s, v);
    }

    @Override
    public void put(String key, float value) {
        storage.put(key, value);
    }

    @Override
    public Storage set(String key, float value) {
        return storage.set(key, value);
    }

    @Override
    public long get(String s, long l) {
        return storage.get(s, l);
    }

    @Override
    public void put(String key, long value) {
        storage.put(key, value);
    }

    @Override
    public Storage set(String key, long value) {
        return storage.set(key, value);
    }

    @Override
    public String get(String s, String s1) {
        return storage.get(s, s1);
    }

    @Override
    public void put(String key, String value) {
        storage.put(key, value);
    }

    @Override
    public Storage set(String key, String value) {
        return storage.set(key, value);
    }

    @Override
    public <T extends Parcelable> T get(String s, T t) {
        return storage.get(s, t);
    }

    @Override
    public <T extends Parcelable> void put(String key, T value) {
        storage.put(key, value);
    }

    @Override
    public <T extends Parcelable> Storage set(String key, T value) {
        return storage.set(key, value);
    }

    @Override
    public Object get(String s, Object o) {
        return storage.get(s, o);
    }

    @Override
    public void put(String key, Object value) {
        storage.put(key, value);
    }

    @Override
    public Storage set(String key, Object value) {
        return storage.set(key, value);
    }

    /**
     * The listener is registered on the shared store, so it also hears writes made through the raw
     * Storage that any set call returns.
     */
    @Override
    public void addListener(Listener listener) {
        storage.addListener(listener);
    }

    /**
     * 保存订单id
     */
    public void setChargingOid(String chargingOid) {
        put(KEY_CHARGING_OID, chargingOid);
    }

    /**
     * 获取订单id
     */
    public String getChargingOid() {
        // The cast selects the String overload. An uncast null would match the String, Parcelable
        // and Object overloads, and that call would not compile. Returns null when no id has been
        // saved.
        return get(KEY_CHARGING_OID, (String) null);
    }

    /**
     * 判断是否已确认协议
     */
    public boolean isConfirmProtocol() {
        // Returns false when the key is absent, including right after clear() or
        // clearConfirmProtocol().
        return get(KEY_CONFIRM_PROTOCOL_FLAG, false);
    }
    /**
     * 清除确认协议标记
     */
    public void clearConfirmProtocol() {
        // Removes the key rather than storing false. The result for later reads is the same,
        // because get falls back to false.
        remove(KEY_CONFIRM_PROTOCOL_FLAG);
    }

}
