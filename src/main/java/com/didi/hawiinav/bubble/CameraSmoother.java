/*
 * Turns a stream of car positions on a route into camera moves. Each update either jumps straight
 * to the new point or queues a smooth path through the route points passed since the last update,
 * and a CameraDriver plays the queue. The fields lastIndex, lastCenter and started are shared by
 * every update and reset by setRoute, so updateCamera does nothing until a non-empty route is set.
 * The callback hears when each queued move starts and when it ends.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.route.model.RouteData;
import com.didi.map.common.utils.DistanceUtil;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;

import java.util.ArrayList;
import java.util.List;

public class CameraSmoother {
    private boolean started = false;
    private CameraDriver driver;
    /**
     * -1 means no point has been consumed since the last setRoute; updateCamera rejects any index
     * below this, so the camera only moves forward along the route.
     */
    private int lastIndex = -1;
    private LatLng lastCenter = null;
    /**
     * Scales both the jump threshold (50 m per level) and the animation time (1000 ms per level);
     * at level 3, a path over 150 m jumps, and a shorter one animates over 3000 ms.
     */
    private int speedLevel = 3;

    private RouteData route;

    public CameraSmoother(MapMarker mapMarker, final PointCallback callback) {
        driver = new CameraDriver(new MapCameraSource(mapMarker), new AutoCameraListener() {
            @Override
            public void onAutoCameraStart(MapAutoCameraDescriptor draft) {
                if (callback != null) {
                    // A start carries the descriptor's target index with false, while a finish
                    // passes -1 as the target with true.
                    callback.onPoint(draft.index, draft.targetIndex, draft.center, false);
                }
            }

            @Override
            public void onAutoCameraFinish(MapAutoCameraDescriptor draft) {
                if (callback != null) {
                    callback.onPoint(draft.index, -1, draft.center, true);
                }
            }
        });
    }

    public synchronized void setSpeedLevel(int level) {
        speedLevel = level;
    }

    public synchronized void setRoute(RouteData rt) {
        // A null or empty route is ignored, so the previous route and position state stay in
        // place.
        if (rt == null || rt.pointList == null || rt.pointList.size() == 0) {
            return;
        }
        route = rt;
        lastIndex = -1;
        lastCenter = null;
        started = false;
    }

    public synchronized void updateCamera(int index, LatLng center, float rotateAngle, boolean jumpTo) {
        // Drops updates with a negative index, a null center, an index behind the last one, an
        // index past the final route point, or no usable route.
        if (index < 0 || center == null || lastIndex > index || route == null || route.pointList == null || route.pointList.size() == 0 || index > route.pointList.size() - 1) {
            return;
        }
        if (jumpTo) {
            jumpTo(index, center, rotateAngle);
            return;
        }
        // The first accepted update after setRoute always jumps, and jumpTo records its index and
        // center as the starting state.
        if (!started) {
            jumpTo(index, center, rotateAngle);
            started = true;
            return;
        }
        // Falls back to the route's first point when no previous index or center is recorded.
        if (lastIndex < 0) {
            lastIndex = 0;
            lastCenter = new LatLng(route.pointList.get(lastIndex));
        }
        if (lastCenter == null) {
            lastCenter = new LatLng(route.pointList.get(lastIndex));
            if (lastCenter == null) {
                return;
            }
        }
        // On the same segment, the update is kept only if the new center is more than 0.1 m
        // farther from route point index than the last center was; with the last center at 12.0 m
        // and the new one at 12.05 m, 12.1 > 12.05, so it is dropped.
        if (lastCenter != null && lastIndex == index) {
            if (index <= route.pointList.size() - 1) {
                LatLng newCar = new LatLng(route.pointList.get(index));
                float dis2 = (float) DistanceUtil.distanceBetween(center.latitude, center.longitude, newCar.latitude, newCar.longitude);
                float dis1 = (float) DistanceUtil.distanceBetween(lastCenter.latitude, lastCenter.longitude, newCar.latitude, newCar.longitude);
                if (dis1 + 0.1 > dis2) {
                    // the position has not advanced along the current segment
                    return;
                }
            }
        }
        List<MapAutoCameraDescriptor> centerList = new ArrayList<>();
        LatLng preCenter = lastCenter;
        float dis = 0;

        // Adds one descriptor for each route point passed, each facing the next point, and sums
        // the path length in dis. With lastIndex 4 and index 6, the descriptors are for points 5
        // and 6, dis = d(last, p5) + d(p5, p6) + d(p6, p7), and preCenter ends at p7.
        if (lastIndex + 1 <= index) {
            LatLng left = new LatLng(route.pointList.get(lastIndex + 1));
            dis = (float) DistanceUtil.distanceBetween(preCenter.latitude, preCenter.longitude, left.latitude, left.longitude) + 0;
            for (int i = lastIndex + 1; i <= index; i++) {
                // The final route point has no next point to take a bearing from, so the walk
                // stops before it.
                if (i + 1 > route.pointList.size() - 1) {
                    break;
                }
                LatLng right = new LatLng(route.pointList.get(i + 1));
                MapAutoCameraDescriptor deparr = new MapAutoCameraDescriptor();
                deparr.index = i;
                deparr.center = left;
                deparr.rotateAngle = Bearings.bearingBetween(left, right);
                centerList.add(deparr);
                dis += (float) DistanceUtil.distanceBetween(left.latitude, left.longitude, right.latitude, right.longitude);
                left = right;
            }
            preCenter = left;
        }
        if (preCenter != null && center != null) {
            // too far to animate smoothly, jump directly
            if (dis + (float) DistanceUtil.distanceBetween(preCenter.latitude, preCenter.longitude, center.latitude, center.longitude) > 50 * speedLevel) {
                centerList.clear();
                jumpTo(index, center, rotateAngle);
                return;
            }
            MapAutoCameraDescriptor desc = new MapAutoCameraDescriptor();
            desc.index = index;
            desc.center = center;
            desc.rotateAngle = rotateAngle;
            centerList.add(desc);
        }
        // The state is advanced only after the path is queued, so the next update measures from
        // this center.
        driver.enqueue(centerList, speedLevel * 1000L);
        lastIndex = index;
        lastCenter = center;
    }

    /**
     * Moves the camera at once, with the end time set to now, and makes the given point the new
     * base for later smoothed updates.
     */
    public void jumpTo(int index, LatLng center, float rotateAngle) {
        lastIndex = index;
        lastCenter = center;
        MapAutoCameraDescriptor tmpJumpTo = new MapAutoCameraDescriptor();
        tmpJumpTo.center = lastCenter;
        tmpJumpTo.index = lastIndex;
        tmpJumpTo.rotateAngle = rotateAngle;
        tmpJumpTo.endTime = HWSystem.currentTime();
        driver.moveTo(tmpJumpTo);
    }

    /**
     * stop also clears the queued descriptors, whereas finish only stops the driver and leaves the
     * queue as it is.
     */
    public synchronized void stop() {
        driver.stop();
        driver.clear();
    }

    public synchronized void finish() {
        driver.stop();
    }
}
