/*
 * Keeps one shared store of announcement states and audio bytes, each looked up by a string key.
 * States are held in memory only, as STATE_READY or STATE_PENDING codes. Bytes go either into a
 * memory map or into a file in the app cache directory; both are keyed by the uppercased MD5 of
 * the key. getData and hasData check memory first and then fall back to that file. getInstance
 * builds the single instance with double-checked locking on a volatile field.
 */
package com.didi.sdk.foundation.msg_audio_player;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.tools.utils.AlgorithmUtil;
import com.didi.sdk.tools.utils.IOUtil;
import com.didichuxing.foundation.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Announcement's state & data cache.
 */
public final class AnnounceStore {

    /**
     * Announcement ready.
     */
    public static final int STATE_READY = 0;
    /**
     * Announcement pending.
     */
    public static final int STATE_PENDING = 1;
    public static final String ANNOUNCE_KEY = "announce";

    /**
     * Maps each raw key to STATE_READY or STATE_PENDING; a key missing from the map has no state.
     */
    private final HashMap<String, Integer> stateMap = new HashMap<>();
    /**
     * Keyed by toCacheKey(key), not by the raw key, so every lookup must go through the same
     * hashing.
     */
    private final HashMap<String, byte[]> dataMap = new HashMap<>();

    private static volatile AnnounceStore instance;

    private AnnounceStore() {
    }

    /**
     * Gets the instance of this class.
     */
    public static AnnounceStore getInstance() {
        if (instance == null) {
            synchronized (AnnounceStore.class) {
                if (instance == null) {
                    instance = new AnnounceStore();
                }
            }
        }
        return instance;
    }

    public void clear() {
        // Only states are dropped; bytes in dataMap and any cache files remain, so getData and
        // hasData still find them.
        stateMap.clear();
    }

    public void setReady(String key) {
        // Only promotes a key that already has a state, so an unknown key is not created as ready.
        if (stateMap.get(key) != null) {
            setState(key, STATE_READY);
        }
    }

    /**
     * Announcement is ready.
     */
    public boolean isReady(String key) {
        // The null check must come first, because comparing a missing Integer with the int
        // constant unboxes it and throws NullPointerException.
        return stateMap.get(key) != null && stateMap.get(key) == STATE_READY;
    }

    /**
     * Announcement has cached state.
     */
    public boolean hasState(String key) {
        return stateMap.get(key) != null;
    }

    /**
     * Sets up/updates the state of announcement.
     *
     * @param state 0 indicates this announcement is ready to be played, 1 indicates this announcement is pending
     */
    public void setState(String key, int state) {
        stateMap.put(key, state);
    }

    public void removeState(String key) {
        stateMap.remove(key);
    }

    /**
     * Puts announcement in cache.
     */
    public void putData(String key, byte[] data) {
        putData(key, data, true);
    }

    public void putData(String key, byte[] data, boolean inMemory) {
        // Null or empty data is ignored, so neither the map nor a file is written.
        if (data == null || data.length == 0) {
            return;
        }

        if (inMemory) {
            dataMap.put(toCacheKey(key), data);
        } else {
            // The disk copy is not put in dataMap, so getData reads it back from this file on each
            // call.
            IOUtil.File.save(new ByteArrayInputStream(data), getFilePath(key));
        }
    }

    /**
     * Gets announcement's data cache by key.
     */
    public byte[] getData(String key) {

        byte[] bytes = dataMap.get(toCacheKey(key));
        if (bytes == null) {
            try {
                // A missing file makes FileInputStream throw FileNotFoundException, which is an
                // IOException, so the method returns null.
                bytes = ByteStreams.readBytes(new FileInputStream(getFilePath(key)));
            } catch (IOException e) {
                bytes = null;
            }
        }
        return bytes;
    }

    public String getFilePath(String key) {
        File dir = ContextProviderService.getInstance().getContext().getCacheDir();
        // Creates the cache directory if it is absent; because MD5 is deterministic, equal keys
        // always give the same file name.
        dir.mkdirs();
        return new File(dir,
                AlgorithmUtil.md5(key).toUpperCase()
        ).getAbsolutePath();
    }

    /**
     * Announcement has cache or not.
     */
    public boolean hasData(String key) {
        byte[] bytes = dataMap.get(toCacheKey(key));

        // On a memory miss, only the file's existence is checked, and any exception during that
        // check reports false.
        if (bytes == null) {
            //todo share with computed value in getFilePath
            File dir = ContextProviderService.getInstance().getContext().getCacheDir();
            dir.mkdirs();
            try {
                if (!new File(dir,
                        AlgorithmUtil.md5(key).toUpperCase()
                ).exists()) return false;
            } catch (Exception e) {
                return false;
            }

        } else
            return dataMap.containsKey(toCacheKey(key));
        // Reached only when the file for this key exists.
        return true;
    }

    private String toCacheKey(String key) {
        return AlgorithmUtil.INSTANCE.md5(key).toUpperCase();
    }
}
