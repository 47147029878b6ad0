/*
 * Maps string keys to TTS task ids in two tables: keyToId for category+url keys and pendingIdMap
 * for normalized urls. Each removal sweep first collects matching keys into a reused scratch list
 * and removes them after the loop, because removing while iterating entrySet would throw
 * ConcurrentModificationException. buildKey joins its arguments and normalizeUrl returns the url
 * unchanged. getInstance creates the instance lazily without any locking.
 */
package com.didi.sdk.foundation.msg_audio_player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * ID和url对应关系
 */
public final class AudioIdCache {

    private final HashMap<String, Integer> keyToId = new HashMap<>();
    /**
     * Scratch list for keyToId sweeps; it is cleared at the start of each sweep and reused.
     */
    private final ArrayList<String> staleKeys = new ArrayList<>();
    private final HashMap<String, Integer> pendingIdMap = new HashMap<>();
    /**
     * Scratch list for pendingIdMap sweeps, used the same way as staleKeys.
     */
    private final ArrayList<String> pendingKeys = new ArrayList<>();


    private static AudioIdCache instance;

    private AudioIdCache() {
    }

    public static AudioIdCache getInstance() {
        if (instance == null) {
            instance = new AudioIdCache();
        }
        return instance;
    }

    public void clearAll() {
        keyToId.clear();
        pendingIdMap.clear();
        pendingKeys.clear();
        staleKeys.clear();
    }

    public void removeUnreferenced() {
        Set<Map.Entry<String, Integer>> entries = keyToId.entrySet();
        Iterator<Map.Entry<String, Integer>> iterator = entries.iterator();
        staleKeys.clear();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            int value = entry.getValue();
            // A key whose id is not held by any pending url has its task cancelled and is dropped;
            // ids that are still pending are kept.
            boolean containsValue = pendingIdMap.containsValue(value);
            if (!containsValue) {
                AudioCacheManager.releaseCacheId(value);
                staleKeys.add(entry.getKey());
            }
        }
        for (String key : staleKeys) {
            keyToId.remove(key);
        }
    }

    //remove active
    public void removeKey(String key) {
        keyToId.remove(key);
    }

    //remove passive
    public void removeKeysWithId(int id) {
        Set<Map.Entry<String, Integer>> entries = keyToId.entrySet();
        Iterator<Map.Entry<String, Integer>> iterator = entries.iterator();
        staleKeys.clear();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            int value = entry.getValue();
            if (value == id) {
                String key = entry.getKey();
                staleKeys.add(key);
            }
        }
        for (String key : staleKeys) {
            keyToId.remove(key);
        }
    }

    public int getId(String key) {
        // Unboxing throws NullPointerException for an absent key, so check hasKey first.
        return keyToId.get(key);
    }

    public boolean hasKey(String key) {
        return keyToId.get(key) != null;
    }

    public void putKey(String key, int id) {
        keyToId.put(key, id);
    }

    public String buildKey(String tag, String url) {
        // Joins the parts with no separator, so ("ab", "c") and ("a", "bc") both give "abc".
        return tag + url;
    }

    public String normalizeUrl(String url) {
        return url;
    }

    public void removePendingId(String key) {
        pendingIdMap.remove(key);
    }

    public void removePendingWithId(int id) {
        Set<Map.Entry<String, Integer>> entries = pendingIdMap.entrySet();
        Iterator<Map.Entry<String, Integer>> iterator = entries.iterator();
        pendingKeys.clear();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            int value = entry.getValue();
            if (value == id) {
                String key = entry.getKey();
                pendingKeys.add(key);
            }
        }
        for (String key : pendingKeys) {
            pendingIdMap.remove(key);
        }
    }

    public int getPendingId(String key) {
        // Throws NullPointerException for an absent key, so check hasPendingId first.
        return pendingIdMap.get(key);
    }

    public boolean hasPendingId(String key) {
        return pendingIdMap.get(key) != null;
    }

    public void putPendingId(String key, int id) {
        pendingIdMap.put(key, id);
    }

}
