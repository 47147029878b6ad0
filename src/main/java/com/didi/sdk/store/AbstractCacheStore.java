/*
 * Keeps values under string keys in two layers: an in-process memory cache and a disk cache named
 * by the constructor's cache name, which must begin with one of the business ids from the
 * registered ConstantListener. Each put keeps the live object in memory and queues its byte
 * encoding for a disk write on the serial AsyncTask executor, so disk writes run one at a time in
 * submission order. Reads try memory first and fall back to the bytes on disk, and the disk cache
 * is opened on the first call that needs it. Listener registration and event dispatch pass through
 * to EventManager.
 */
package com.didi.sdk.store;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcelable;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.cache.CacheEngine.LookupResult;
import com.didi.sdk.constant.ConstantHolder;
import com.didi.sdk.constant.ConstantListener;
import com.didi.sdk.event.Event;
import com.didi.sdk.event.EventManager;
import com.didi.sdk.store.codec.LongCodec;
import com.didi.sdk.store.codec.ParcelableCodec;

/**
 * Base memory/disk cache implementation.
 */
public abstract class AbstractCacheStore extends EventManager {
    private String mDiskCacheName;
    /**
     * Null until ensureDiskCache first opens it with mDiskCacheName.
     */
    private DiskCache diskCache;
    private MemoryCache<Object> memoryCache;

    /**
     *
     * @param cacheName NOTE: cacheName should start with business id!
     */
    public AbstractCacheStore(String cacheName) {
        // Runs before any field is set, so a name without a valid prefix makes construction itself
        // throw.
        verifyBusinessId(cacheName);
        this.mDiskCacheName = cacheName;
        this.memoryCache = new MemoryCache<Object>();
    }

    /**
     * 检查BusinessId(请注意cacheName需要按照约定以BusinessId开头)
     */
    private static void verifyBusinessId(String cacheName) {
        //登录模块特殊处理
        if (cacheName.equals("com.didi.sdk.login.c.j")) {
            return;
        }

        ConstantListener ccl = ConstantHolder.getInstance().getConstantListener();
        // Without a listener the business ids are unknown, so construction fails at once.
        if (ccl == null) {
            throw new NullPointerException("ConstantListener not set, please call ConstantHolder.getInstance().setConstantListener");
        }
        String[] verifyBusinessIds = ccl.getBusinessIds();
        // Plain prefix match: with ids {"abc"}, "abc.cache" passes while "x.abc" reaches the
        // exception below; an empty id list always throws.
        for (String businessId : verifyBusinessIds) {
            if (cacheName.startsWith(businessId)) {
                return;
            }
        }
        throw new IllegalArgumentException("cacheDirName not start with business id!");
    }

    /**
     * Raw bytes go only to disk, so get reads them from disk unless memory already holds something
     * under the key.
     */
    protected void putBytes(Context context, String key, byte[] bytes) {
        DiskCache.Disabled entry = new DiskCache.Disabled();
        entry.bytes = bytes;
        putEntry(context, key, entry);
    }

    /**
     * The unlocked test skips the lock once the cache is open; the test inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    private void ensureDiskCache(Context context) {
        if (diskCache != null) {
            return;
        }

        synchronized (AbstractCacheStore.class) {
            if (diskCache == null) {
                diskCache = new DiskCache(context, mDiskCacheName);
                diskCache.cacheSize();
            }
        }
    }

    /**
     * The disk cache is opened on the calling thread first, so the queued task always finds it
     * set; the write itself runs later, so a disk read straight after may not see it yet.
     */
    protected void putEntry(Context context, final String key, final DiskCache.Disabled entry) {
        ensureDiskCache(context);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                diskCache.put(key, entry);
            }
        });
    }

    /**
     * Memory wins over disk: a Long, String or Parcelable held in memory is re-encoded into the
     * same bytes the put methods write, and any other or missing memory value falls through to a
     * disk lookup. An entry with null bytes means nothing was found.
     */
    protected DiskCache.Disabled readEntry(Context context, String key) {
        ensureDiskCache(context);
        if (diskCache == null) {
            return new DiskCache.Disabled();
        }

        DiskCache.Disabled entry = new DiskCache.Disabled();
        Object value = getMemory(key);
        if (value instanceof Long) {
            entry.bytes = LongCodec.toBytes(((Long) value).longValue());
        } else if (value instanceof String) {
            // Uses the platform default charset, the same encoding putString writes.
            entry.bytes = ((String) value).getBytes();
        } else if (value instanceof Parcelable) {
            entry.bytes = ParcelableCodec.toBytes((Parcelable) value);
        } else {
            LookupResult result = diskCache.get(key);
            if (result != null) {
                entry.bytes = result.bytes;
            }
        }
        return entry;
    }

    protected void putMemory(String key, Object object, long expireInMs) {
        memoryCache.put(key, object, expireInMs);
    }

    protected void putMemory(String key, Object object) {
        // Entries stored with USE_DEFAULT are reported expired by isExpired but are still returned
        // by getMemory, which does not check expiry.
        putMemory(key, object, MemoryCache.USE_DEFAULT);
    }

    protected void removeMemory(String key) {
        memoryCache.remove(key);
    }

    protected void removeDisk(final String key) {
        // remove has no Context, so a disk cache not opened yet is opened with the app's.
        ensureDiskCache(ContextProviderService.getInstance().getContext());
        final DiskCache diskCache = this.diskCache;
        if (diskCache != null) {
            diskCache.remove(key);
            // Remove again after any disk write still queued for this key.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    diskCache.remove(key);
                }
            });
        }
    }

    protected Object getMemory(String key) {
        return memoryCache.get(key);
    }

    /**
     * Yields the live object from memory when present, otherwise the raw disk bytes, otherwise
     * null, so one key can come back as its original type or as a byte array.
     */
    public Object get(Context context, String key) {
        Object result = getMemory(key);
        if (result != null) {
            return result;
        }
        DiskCache.Disabled entry = readEntry(context, key);
        if (entry != null && entry.bytes != null) {
            return entry.bytes;
        }
        return result;
    }

    public void putLong(Context context, String key, long value) {
        if (key == null) {
            return;
        }
        // The value is boxed to Long here, which lets readEntry pick LongCodec for it.
        putMemory(key, value);
        DiskCache.Disabled disabled = new DiskCache.Disabled();
        disabled.bytes = LongCodec.toBytes(value);
        putEntry(context, key, disabled);
    }

    public void putString(Context context, String key, String value) {
        // A null key or value is dropped silently, leaving any earlier entry for that key in
        // place.
        if (key == null || value == null) {
            return;
        }
        putMemory(key, value);
        DiskCache.Disabled disabled = new DiskCache.Disabled();
        disabled.bytes = value.getBytes();
        putEntry(context, key, disabled);
    }

    public void putParcelable(Context context, String key, Parcelable value) {
        if (key == null || value == null) {
            return;
        }
        putMemory(key, value);
        DiskCache.Disabled disabled = new DiskCache.Disabled();
        disabled.bytes = ParcelableCodec.toBytes(value);
        putEntry(context, key, disabled);
    }

    public void remove(String key) {
        // Memory is cleared first, so get stops returning the old object before the disk removal
        // runs.
        removeMemory(key);
        removeDisk(key);
    }

    /**
     * Also true for keys that are absent from memory.
     */
    protected boolean isExpired(String key) {
        return memoryCache.isExpired(key);
    }

    public void register(Object object) {
        addListener(object);
    }

    public void unregister(Object object) {
        removeListener(object);
    }

    protected void onEvent(Event event) {
        dispatchEvent(event);
    }

}
