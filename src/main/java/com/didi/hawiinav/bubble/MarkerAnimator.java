/*
 * Moves a map marker from where it is now to a new attach point on a route and reports each
 * animated position to a PositionListener. It moves either in one direct step or segment by
 * segment along the route's own points. startAnimation cancels any running animation and picks the
 * path from lastBindIndex and the attach point's index. It then stores that index so the next call
 * continues from it. A route with a different id resets lastBindIndex to -1, which forces the
 * direct path on the next call. cancel stops the current set but leaves lastBindIndex as it is.
 */
package com.didi.hawiinav.bubble;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.location.Location;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.outer.navigation.AngleEvaluator;
import com.didi.hawiinav.outer.navigation.LatLngEvaluator;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.navi.outer.navigation.AttachPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 沿路线点移动标记的动画
 */
public class MarkerAnimator {
    private final MapMarker marker;
    private final PositionListener listener;
    private AnimatorSet animatorSet;
    /**
     * Route point index of the previous attach point, or -1 when there is none yet; it decides
     * between the direct and per-point paths.
     */
    private int lastBindIndex;

    public MarkerAnimator(MapMarker marker, int lastBindIndex, PositionListener positionListener) {
        this.marker = marker;
        this.listener = positionListener;
        this.lastBindIndex = lastBindIndex;
    }

    /**
     * The route from the previous call, kept only to detect a change of route id.
     */
    private NavRoute pendingRoute;

    /**
     * total is the duration in seconds. The motion starts at the marker's current position and
     * angle, not at the previous attach point.
     */
    public void startAnimation(final AttachPoint bub, NavRoute tripRoute, int total) {
        if (tripRoute == null) {
            return;
        }
        setPendingRoute(tripRoute);

        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        final int current = bub.index;
        LatLng startPoint = marker.getPosition();
        float startAngle = marker.getAngle();
        LatLng endPoint = bub.point;
        float endAngle = bub.angle;

        HWLog.log("NavRouteAnimation", "startPoint=" + startPoint + ",angle=" + startAngle + ", endPoint=" + endPoint + ",endAngle=" + endAngle + ", index=" + current);
        HWLog.log("NavRouteAnimation", "sctxAnimator, current = " + current + "\uff0clastBindIndex=" + lastBindIndex);
        // On a first call, or when the index has not moved forward, the marker animates straight
        // to the attach point over total seconds.
        if (lastBindIndex == -1 || lastBindIndex >= current) {
            PropertyValuesHolder positionPropertyValueHolder = PropertyValuesHolder
                    .ofObject("position", new LatLngEvaluator(), startPoint,
                            endPoint);

            PropertyValuesHolder anglePropertyValueHolder = PropertyValuesHolder
                    .ofObject("angle", AngleEvaluator.INSTANCE, startAngle,
                            endAngle);

            ValueAnimator valueAnimator = new ValueAnimator();
            valueAnimator.setValues(anglePropertyValueHolder, positionPropertyValueHolder);
            valueAnimator.setDuration(total * 1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LatLng animatedPosition = (LatLng) animation.getAnimatedValue("position");
                    float animatedAngle = (float) animation.getAnimatedValue("angle");
                    marker.setPosition(animatedPosition);
                    marker.setAngle(animatedAngle);
                    // Reports the attach point's index on every frame, not the route points passed
                    // on the way.
                    listener.onPositionChanged(animatedPosition, current);
                }
            });
            animatorSet.playSequentially(valueAnimator);
        } else {
            List<LatLng> points = tripRoute.points;
            List<Animator> valueAnimatorList = new ArrayList<>();
            //使用多个点路线数据
            LatLng start = startPoint;
            LatLng end;
            float sA = startAngle;
            float eA;
            // Builds one segment per route point from lastBindIndex to current, inclusive. With
            // lastBindIndex 2, current 5 and total 3, the segments are i = 2..5 and each lasts 3 /
            // (5 - 2) = 1 s.
            for (int i = lastBindIndex; i <= current; i++) {
                if (i > points.size() - 1) {
                    // If an index runs past the route's points, this returns without starting any
                    // animation. lastBindIndex keeps its old value, and the previous set has
                    // already been cancelled.
                    return;
                }
                LatLng iStart = points.get(i);
                if (i == lastBindIndex) {
                    iStart = start;
                }
                // Reads index i + 1 when it exists; past the last point the attach point is used.
                end = i + 1 < points.size() ? points.get(i + 1) : endPoint;
                float[] results = new float[2];
                Location.distanceBetween(iStart.latitude, iStart.longitude, end.latitude, end.longitude, results);
                // results[1] from Location.distanceBetween is the initial bearing in degrees from
                // iStart to end; it is used as the marker angle at the end of the segment.
                eA = results[1];
                // The last segment ends exactly at the attach point with its own angle instead of
                // at the next route point.
                if (i == current) {
                    end = endPoint;
                    eA = endAngle;
                }
                float duration = total;
                if (current != lastBindIndex) {
                    duration = 1.0f * total / (current - lastBindIndex);
                }
                // duration can only be negative when total is negative; it is then forced to 1 s.
                if (duration < 0) {
                    duration = 1;
                }
                HWLog.log("sctxAnimator", "index=" + i + "iStart=" + iStart + ",iEnd=" + end + ",sA=" + sA + ",eA=" + eA);
                // Skips zero-length segments: points that are equal, or whose coordinates are both
                // less than 0.00001 degrees apart with a bearing of 0. A skipped segment does not
                // update sA.
                if (iStart.equals(end) || (isCloseTo(iStart.latitude, end.latitude) && isCloseTo(iStart.longitude, end.longitude) && eA == 0)) {
                    HWLog.log("sctxAnimator", "filter it currentIndex=" + i);
                    continue;
                }
                final int currentIndex = i;
                PropertyValuesHolder positionPropertyValueHolder = PropertyValuesHolder
                        .ofObject("position", new LatLngEvaluator(), iStart, end);

                PropertyValuesHolder anglePropertyValueHolder = PropertyValuesHolder
                        .ofObject("angle", AngleEvaluator.INSTANCE, sA, eA);

                ValueAnimator valueAnimator = new ValueAnimator();
                valueAnimator.setValues(anglePropertyValueHolder, positionPropertyValueHolder);
                valueAnimator.setDuration((long) (duration * 1000));
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        LatLng animatedPosition = (LatLng) animation.getAnimatedValue("position");
                        float animatedAngle = (float) animation.getAnimatedValue("angle");
                        marker.setPosition(animatedPosition);
                        marker.setAngle(animatedAngle);
                        listener.onPositionChanged(animatedPosition, currentIndex);
                    }
                });
                valueAnimatorList.add(valueAnimator);
                // Carries the angle forward so the next segment starts from this segment's end
                // bearing.
                sA = eA;
            }
            animatorSet.playSequentially(valueAnimatorList);
        }
        animatorSet.start();
        // Updated only after the set has started, so the early return above leaves it unchanged.
        lastBindIndex = current;
    }

    private void setPendingRoute(NavRoute route) {
        if (pendingRoute == null) {
            pendingRoute = route;
        } else {
            // The same route id keeps both the stored route and the index; a new id replaces the
            // route and resets the index.
            if (!pendingRoute.getRouteId().equals(route.getRouteId())) {
                pendingRoute = route;
                lastBindIndex = -1;
            }
        }
    }

    private boolean isCloseTo(double d1, double d2) {
        return Math.abs(d1 - d2) < 0.00001;
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public interface PositionListener {
        void onPositionChanged(LatLng latLng, int index);
    }
}
