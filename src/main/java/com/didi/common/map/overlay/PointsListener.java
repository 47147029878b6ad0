/*
 * Listener notified when a MapPoint list changes; it also reports a name and can be reset.
 */
package com.didi.common.map.overlay;

import java.util.List;

public interface PointsListener {
    public void onPointsChanged(List<com.didi.common.map.model.MapPoint> list);

    public String getName();

    public void reset();
}
