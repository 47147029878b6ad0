/* Stand-in for the in-house location SDK: the latest fixes, newest last. */
package com.didichuxing.bigdata.dp.locsdk;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class LocationCache {
    private static final int CAPACITY = 100;
    private static final LocationCache INSTANCE = new LocationCache();

    private final Deque<DIDILocation> fixes = new ArrayDeque<>();

    public static LocationCache getInstance() {
        return INSTANCE;
    }

    synchronized void add(DIDILocation location) {
        if (fixes.size() == CAPACITY) {
            fixes.removeFirst();
        }
        fixes.addLast(location);
    }

    synchronized void clear() {
        fixes.clear();
    }

    /** Up to count of the latest fixes, oldest first. */
    public synchronized List<DIDILocation> getRecentLocations(int count) {
        List<DIDILocation> all = new ArrayList<>(fixes);
        return new ArrayList<>(all.subList(Math.max(0, all.size() - count), all.size()));
    }
}
