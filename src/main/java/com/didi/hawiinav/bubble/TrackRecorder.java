/*
 * Feeds positions one at a time into a MarkerSmoother bound to a map marker, clearing it when the
 * track jumps. Both public methods are synchronized on the recorder.
 */
package com.didi.hawiinav.bubble;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;

import java.util.ArrayList;
import java.util.List;

public class TrackRecorder {
    private MarkerSmoother smoother;
    private LatLng lastPoint = null;

    public TrackRecorder(MapMarker mm) {
        smoother = new MarkerSmoother(mm);
    }

    /**
     * The interval is passed on as the smoother's total duration.
     */
    public synchronized void setTrackState(int interval) {
        smoother.setTotalDuration(interval);
    }

    public synchronized void addPoint(LatLng point, float duration) {
        if (point == null) return;
        List<TimedPoint> path = new ArrayList<>();
        // 与上一个点相距超过2000米时清理定位点
        if (lastPoint != null
                && (float) com.didi.map.common.utils.DistanceUtil.distanceBetween(
                                    lastPoint.latitude, lastPoint.longitude, point.latitude, point.longitude) > 2000.0f) {
            // The first point has no lastPoint, so it never triggers this reset.
            smoother.clear();
        }

        TimedPoint tp = new TimedPoint();
        tp.position = point;
        // The duration argument becomes the point's timestamp; heading is left unset.
        tp.timestamp = duration;
        path.add(tp);
        smoother.addPoints(path);
        // Kept so that the next call can measure the jump distance.
        lastPoint = point;

    }
}
