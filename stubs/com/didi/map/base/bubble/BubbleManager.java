/*
 * Stand-in for the in-house map SDK's bubble layer (com.didi.map.base.bubble): it keeps the bubbles
 * and bitmap loaders the code hands in and gives each added bubble an id. Nothing is drawn, so there
 * is no collision layout to run.
 */
package com.didi.map.base.bubble;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BubbleManager {
    private final Map<Long, Bubble> bubbles = new LinkedHashMap<>();
    private final Map<String, BaseBubbleBitmapLoader> loaders = new HashMap<>();
    private long nextId = 1;

    public synchronized Bubble getBubble(long id) {
        return bubbles.get(id);
    }

    /** Adds the bubble under a new id, which it then reports. */
    public synchronized void addBubble(Bubble bubble) {
        if (bubble == null) {
            return;
        }
        bubble.setId(nextId++);
        bubbles.put(bubble.getId(), bubble);
    }

    /** Replaces the bubble of the same id; one that is not there is not added. */
    public synchronized void updateBubble(Bubble bubble) {
        if (bubble != null && bubbles.containsKey(bubble.getId())) {
            bubbles.put(bubble.getId(), bubble);
        }
    }

    public synchronized void removeBubble(long id) {
        bubbles.remove(id);
    }

    public synchronized void registerBitmapLoader(String key, BaseBubbleBitmapLoader loader) {
        loaders.put(key, loader);
    }

    public synchronized void unregisterBitmapLoader(String key) {
        loaders.remove(key);
    }

    public synchronized BaseBubbleBitmapLoader getBitmapLoader(String key) {
        return loaders.get(key);
    }

    /** Lays the bubbles out around each other; nothing is drawn here, so nothing moves. */
    public void handleBubbleCollision() {
    }
}
