/* Stand-in for the in-house map engine SDK (com.didi.map.outer): the renderer is not rebuilt; it keeps what the code sets and answers from it. */
package com.didi.map.outer.map;

import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.core.base.OnMapScaleChangedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The engine map with its navigation extras. */
public class DidiMapExt extends DidiMap {

    /** One link of the matched route as the engine reports it. */
    public static class MJOLinkInfo {
        public long linkId;
        public int startIndex;
        public int endIndex;
    }

    private final List<TrafficEventRoutePoint> trafficEventRoutePoints = new ArrayList<>();

    private final BubbleManager bubbleManager = new BubbleManager();

    private final List<OnMapScaleChangedListener> scaleChangedListeners = new CopyOnWriteArrayList<>();

    public DidiMapExt(MapView mapView) {
        super(mapView);
    }

    public void addScaleChangedListener(OnMapScaleChangedListener listener) {
        scaleChangedListeners.add(listener);
    }

    /** A camera move that changes the scale level tells the scale listeners. */
    @Override
    public void moveCamera(CameraUpdate update) {
        int before = getScaleLevel();
        super.moveCamera(update);
        if (getScaleLevel() != before) {
            for (OnMapScaleChangedListener listener : scaleChangedListeners) {
                listener.onScaleChanged(OnMapScaleChangedListener.ScaleChangedType.SCALE_CHANGED);
            }
        }
    }

    public BubbleManager getBubbleManager() {
        return bubbleManager;
    }

    /** The traffic events the engine put on the routes shown. */
    public List<TrafficEventRoutePoint> getTrafficEventRoutePoints() {
        return trafficEventRoutePoints;
    }

    public void setTrafficEventRoutePoints(List<TrafficEventRoutePoint> points) {
        trafficEventRoutePoints.clear();
        if (points != null) {
            trafficEventRoutePoints.addAll(points);
        }
    }

    /** Whether the hint icon of a traffic event is on screen; this stand-in draws no hint icons. */
    public boolean isHintIconShown(long eventId) {
        return false;
    }
}
