/*
 * Wraps a DiskCacheStore in a subdirectory of the app's files directory, encrypting entry bytes on
 * put and decrypting them on get with keys held by a SharedPreferences-backed key chain. The disk
 * store is built in the constructor if the directory already exists, or otherwise on the first
 * call to any CacheStore method through ensureInitialized. Both paths clear the store right after
 * creating it, so entries never carry over into a new instance. All public methods are
 * synchronized on the instance.
 */
package com.didi.sdk.store;

import android.content.Context;

import com.didi.sdk.cache.CacheStore;
import com.didi.sdk.cache.DiskCacheStore;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.File;
import java.io.IOException;

public class EncryptedCacheStore implements CacheStore {
    /**
     * 2097152 is 2 × 1024 × 1024, passed as the size of the DiskCacheStore.
     */
    private static final int cacheSize = 2097152;
    private Crypto crypto;
    private File directory;
    private boolean initialized;
    private DiskCacheStore diskCache;


    public EncryptedCacheStore(Context context, String subDir) {
        this.crypto = new Crypto(new SharedPrefsBackedKeyChain(context), new SystemNativeCryptoLibrary());
        this.directory = new File(context.getFilesDir().getAbsolutePath(), subDir);

        if (this.directory.exists()) {
            this.initialized = true;
            this.diskCache = new DiskCacheStore(this.directory, cacheSize);
            this.clear();
        }
    }

    private void initDiskCache() {
        // The flag must be set before clear() runs, because clear() calls ensureInitialized and
        // would otherwise re-enter initDiskCache without end.
        this.initialized = true;
        this.directory.mkdirs();
        this.diskCache = new DiskCacheStore(this.directory, cacheSize);
        this.clear();
    }

    // Creates the cache directory lazily when it did not exist at construction.
    private void ensureInitialized() {
        if (!this.initialized) {
            this.initDiskCache();
        }
    }

    @Override
    public synchronized LookupResult get(String key) {
        this.ensureInitialized();
        if (key == null) {
            return null;
        }

        // Without a usable crypto backend, get reports a miss and put drops the entry without
        // storing it.
        if (!crypto.isAvailable()) {
            return null;
        }

        LookupResult entry = this.diskCache.get(key);
        // Entries of zero or one byte count as a miss and are never passed to decrypt.
        if (entry == null || entry.bytes == null || entry.bytes.length <= 1) {
            return null;
        }

        // Decryption replaces entry.bytes in place; any failure, including a missing native
        // library, is logged and returns null.
        try {
            entry.bytes = this.crypto.decrypt(entry.bytes, new Entity(""));
            return entry;
        } catch (KeyChainException e) {
            e.printStackTrace();
        } catch (CryptoInitializationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public synchronized void put(String key, LookupResult entry) {
        this.ensureInitialized();
        if (key == null || entry == null) {
            return;
        }

        if (!crypto.isAvailable()) {
            return;
        }

        try {
            // entry.bytes is overwritten with ciphertext, so the caller's entry holds encrypted
            // bytes after this call.
            entry.bytes = this.crypto.encrypt(entry.bytes, new Entity(""));
            diskCache.put(key, entry);
        } catch (KeyChainException e2) {
            e2.printStackTrace();
        } catch (CryptoInitializationException e2) {
            e2.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (UnsatisfiedLinkError e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public synchronized void clear() {
        this.ensureInitialized();
        // Unlike get and put, clear, markExpired, remove and evictExpired pass straight to the
        // disk store and do not check whether crypto is available.
        diskCache.clear();
    }

    @Override
    public synchronized void markExpired(String key, boolean isExpired) {
        this.ensureInitialized();
        diskCache.markExpired(key, isExpired);
    }

    @Override
    public synchronized void remove(String key) {
        this.ensureInitialized();
        diskCache.remove(key);
    }

    @Override
    public synchronized void evictExpired() {
        this.ensureInitialized();
        diskCache.evictExpired();
    }

    /**
     * A LookupResult that reports itself as neither valid nor expired.
     */
    public static class Disabled extends LookupResult {
        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public boolean isExpired() {
            return false;
        }
    }
}
