package com.didi.sdk.store;

import android.content.Context;

import com.didi.sdk.cache.CacheEngine;
import com.didi.sdk.tools.utils.AlgorithmUtil;
import com.didi.sdk.tools.utils.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * A cache's entries on disk: one file per key (named by the key's md5) in a folder of the app's
 * cache directory named after the cache.
 */
class DiskCache implements CacheEngine {

    private final File directory;

    DiskCache(Context context, String name) {
        directory = new File(context.getCacheDir(), name);
        directory.mkdirs();
    }

    /** The bytes that the entries take on disk. */
    long cacheSize() {
        long size = 0;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    private File fileOf(String key) {
        return new File(directory, AlgorithmUtil.md5(key));
    }

    @Override
    public synchronized LookupResult get(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            LookupResult result = new LookupResult();
            result.bytes = bytes;
            return result;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public synchronized void put(String key, LookupResult entry) {
        if (entry == null || entry.bytes == null) {
            return;
        }
        IOUtil.File.save(entry.bytes, fileOf(key).getPath());
    }

    @Override
    public synchronized void remove(String key) {
        fileOf(key).delete();
    }

    /**
     * An entry that is written as it is, without expiry.
     */
    static class Disabled extends LookupResult {
    }
}
