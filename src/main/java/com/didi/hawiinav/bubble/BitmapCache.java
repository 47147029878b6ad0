/*
 * Caches decoded bitmaps in a bounded in-memory LRU backed by files reached through an
 * AssetLoader, and a BitmapSource supplies the capacity, the key-to-path mapping and the decoder.
 * Lookups try memory first, then read and decode the file at the resolved path. Bytes handed in by
 * callers are decoded, cached and written back to that path on a background MapTask. Public
 * methods synchronize on the instance.
 */
package com.didi.hawiinav.bubble;

import android.graphics.Bitmap;

import com.didi.hawaii.task.MapTask;
import com.didi.map.common.AssetLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapCache {

    private BitmapSource source;
    private LinkedLruCache<String, Bitmap> memoryCache;
    private AssetLoader assetLoader;

    public BitmapCache(BitmapSource source) {
        this.source = source;
        memoryCache = new LinkedLruCache<>(source.getMaxSize());
        assetLoader = source.getAssetLoader();
    }

    public synchronized Bitmap getFromMemory(String key) {
        if (key == null) {
            return null;
        }
        return memoryCache.get(key);
    }

    /**
     * Returns null when the key misses memory and its file is absent, unreadable or undecodable;
     * failures are not cached, so later calls try the file again.
     */
    public synchronized Bitmap load(String key) {
        Bitmap result = getFromMemory(key);
        if (result != null) {
            return result;
        }
        byte[] data = readBytes(key);
        if (data != null) {
            result = source.decodeBitmap(data);
        }
        if (result != null) {
            memoryCache.put(key, result);
        }
        return result;
    }

    /**
     * Unforced, a memory hit wins and the given bytes are ignored, null bytes on a miss give null,
     * and a fresh decode is also persisted. Forced, it always decodes and replaces the memory
     * entry but writes nothing to storage.
     */
    public synchronized Bitmap decodeAndCache(final String key, final byte[] data, boolean forceReload) {
        Bitmap result;
        if (!forceReload) {
            result = getFromMemory(key);
            if (result != null || data == null) {
                return result;
            }
        }
        result = source.decodeBitmap(data);
        if (result == null) {
            return null;
        }
        memoryCache.put(key, result);
        if (!forceReload) {
            final String path = source.resolvePath(key);
            (new MapTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    assetLoader.write(path, data);
                    return null;
                }
            }).execute();
        }
        return result;
    }

    public synchronized void clearMemory() {
        memoryCache.clear();
    }

    /**
     * Returns null for an empty path, a missing stream or a read error, and the stream is closed
     * once it has been opened.
     */
    private byte[] readBytes(String key) {
        String path = source.resolvePath(key);
        byte[] result = null;
        if (com.didi.hawaii.utils.StringUtil.isEmpty(path)) {
            return null;
        }
        InputStream input = assetLoader.read(path);
        if (input == null) {
            return null;
        }
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            result = output.toByteArray();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public interface BitmapSource {
        Bitmap decodeBitmap(byte[] data);

        AssetLoader getAssetLoader();

        int getMaxSize();

        String resolvePath(String key);
    }

}
