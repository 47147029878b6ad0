package com.didi.sdk.cache;

import com.didi.sdk.tools.utils.AlgorithmUtil;
import com.didi.sdk.tools.utils.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A cache's entries on disk: one file per key (named by the key's md5) in its folder. When a put
 * takes the folder over its size, the oldest entries go first; entries marked expired go on
 * {@link #evictExpired()}.
 */
public class DiskCacheStore implements CacheStore {

    private final File directory;
    private final long maxSize;
    private final Set<String> expired = new HashSet<>();

    public DiskCacheStore(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
        directory.mkdirs();
    }

    /** The bytes that the entries take on disk. */
    public long cacheSize() {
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
        expired.remove(key);
        trimToSize();
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long size = cacheSize();
        for (int i = 0; i < files.length - 1 && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    @Override
    public synchronized void remove(String key) {
        fileOf(key).delete();
        expired.remove(key);
    }

    @Override
    public synchronized void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        expired.clear();
    }

    @Override
    public synchronized void markExpired(String key, boolean isExpired) {
        if (isExpired) {
            expired.add(key);
        } else {
            expired.remove(key);
        }
    }

    @Override
    public synchronized void evictExpired() {
        for (String key : expired) {
            fileOf(key).delete();
        }
        expired.clear();
    }
}
