/* Stand-in for the in-house map SDK: a group of markers that the real engine hides when they collide. */
package com.didi.common.map.model.collision;

import com.didi.common.map.Map;

import java.util.ArrayList;
import java.util.List;

public class CollisionGroup {
    private final Map map;
    private final List<CollisionMarker> markers = new ArrayList<>();

    public CollisionGroup(Map map, CollisionGroupOption option) {
        this.map = map;
    }

    /** Null when the option has no position. */
    public CollisionMarker addCollisionMarker(CollisionMarkerOption option) {
        if (option == null || option.position == null) {
            return null;
        }
        CollisionMarker marker = new CollisionMarker(map, option);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        for (CollisionMarker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }
}
