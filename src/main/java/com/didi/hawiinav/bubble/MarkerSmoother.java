/*
 * Moves a map marker along incoming batches of timed points as a chain of straight animated
 * segments, then turns it to the last point's heading. addPoints queues segments under the
 * segments monitor and posts message 3, which redistributes totalDuration over the queue. The
 * handler then runs processNext, which animates one segment at a time; message 2 clears busy and
 * starts the next. All message handling runs on the main looper, while addPoints and clear may
 * come from other threads, so the queue is guarded by its own monitor and marker position and
 * rotation by lock.
 */
package com.didi.hawiinav.bubble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.animation.Animation;
import com.didi.map.outer.model.animation.AnimationSet;
import com.didi.map.outer.model.animation.ScaleAnimation;
import com.didi.map.outer.model.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

class MarkerSmoother {

    /**
     * Segments not yet started, in order; the head is removed by processNext and current keeps the
     * one in flight.
     */
    private List<Segment> segments = new ArrayList<>();
    /**
     * Time budget shared by the whole queue each time distributeDurations runs, not per segment.
     */
    private int totalDuration = 10000;
    private byte[] lock = new byte[0];
    private MapMarker marker;
    /**
     * True while a segment is animating or being applied; only the main-looper handler methods set
     * or clear it.
     */
    private boolean busy = false;
    private Segment current = null;
    private SmoothHandler handler = new SmoothHandler();
    /**
     * Set by clear so the next dequeued segment is applied at once instead of animated.
     */
    private boolean finishing = false;

    public MarkerSmoother(MapMarker marker) {
        this.marker = marker;
    }

    /**
     * current is left as it is, so the next addPoints still chains from the end of the segment in
     * flight.
     */
    public void clear() {
        synchronized (this.segments) {
            this.segments.clear();
            this.finishing = true;
        }
    }

    public void setTotalDuration(int duration) {
        this.totalDuration = duration;
    }

    public void addPoints(List<TimedPoint> pts) {
        if (pts == null || pts.size() == 0 || this.marker == null) {
            return;
        }

        synchronized (this.segments) {
            LatLng from;
            float heading;
            // The new chain starts where the queued path ends, else where the running segment
            // ends, else at the marker itself, so batches join without a jump.
            if (this.segments.size() > 0) {
                Segment last = this.segments.get(this.segments.size() - 1);
                from = last.end;
                heading = last.heading;
            } else if (this.current != null) {
                from = this.current.end;
                heading = this.current.heading;
            } else {
                synchronized (this.lock) {
                    from = this.marker.getPosition();
                    heading = this.marker.getRotation();
                }
            }

            // upHead keeps the heading of the last usable point; if every point is null it stays
            // at the starting heading.
            float upHead = heading;
            for (int i = 0; i < pts.size(); ++i) {
                TimedPoint p = pts.get(i);
                if (p == null || p.position == null) {
                    continue;
                }

                Segment s = new Segment();
                s.start = from;
                s.startHeading = heading;
                s.end = p.position;
                // The travel heading comes from the geometry, not from the point's own heading,
                // which is only used for the final turn.
                s.heading = HeadingUtils.computeHeading(s.start, s.end);
                s.distance = (float) com.didi.map.common.utils.DistanceUtil.distanceBetween(from.latitude, from.longitude, p.position.latitude, p.position.longitude);
                upHead = p.heading;
                this.segments.add(s);
                from = s.end;
                heading = s.heading;
            }

            // A zero-length closing segment turns the marker to the last point's heading; with
            // distance 0 it gets no time and animateSegment applies it instantly.
            Segment last = new Segment();
            last.start = from;
            last.startHeading = heading;
            last.end = from;
            last.heading = upHead;
            this.segments.add(last);
        }

        // Posted rather than called so the duration split runs on the main looper; sendMessage
        // drops it if one is already pending.
        sendMessage(3);
    }

    private void distributeDurations() {
        synchronized (this.segments) {
            // With one segment or none, no split is needed: a lone segment takes the full budget.
            if (this.segments.size() <= 1) {
                if (this.segments.size() == 1) {
                    Segment seg = this.segments.get(0);
                    seg.needsAdjust = false;
                    seg.duration = totalDuration;
                }
                if (!this.busy) {
                    this.sendMessage(1);
                }
                return;
            }

            int duration = 0;
            float totalDistance = 0.f;

            for (int i = 0; i < this.segments.size(); ++i) {
                this.segments.get(i).needsAdjust = false;
                this.segments.get(i).duration = 0;
            }

            // Thinning runs from mild to harsh: short sharp turns first, then segments under a
            // fifth, a third and a half of the longest, and finally a hard cap of ten.
            this.removeReversals();
            if (segments.size() > 5) {
                this.pruneSegments(5);
                if (segments.size() > 10) {
                    this.pruneSegments(3);
                    if (segments.size() > 10) {
                        this.pruneSegments(2);
                        if (segments.size() > 10) {
                            this.collapseTail();
                        }
                    }
                }
            }

            for (int i = 0; i < this.segments.size(); ++i) {
                Segment seg = this.segments.get(i);
                float deltaH = HeadingUtils.normalizeAngleDelta(seg.startHeading, seg.heading);

                if (this.segments.size() <= 3) {
                    seg.needsAdjust = Math.abs((int) deltaH) > 10;
                } else if (this.segments.size() <= 5) {
                    seg.needsAdjust = Math.abs((int) deltaH) > 10 && (i == 0 || i == this.segments.size() - 1);
                } else {
                    seg.needsAdjust = Math.abs((int) deltaH) > 10 && i == this.segments.size() - 1;
                }
                seg.needsAdjust = false;

                if (seg.needsAdjust) {
                    seg.duration = 4 * Math.abs((int) deltaH);
                }

                duration += seg.duration;
                totalDistance += seg.distance;
            }

            // spread the remaining time over the segments by their share of the distance
            int delta = this.totalDuration - duration;
            // Each segment gets its share of the remaining time by distance: with 10000 left and
            // distances 30 and 70, they get 3000 and 7000. If every distance is 0, durations stay
            // as set and the segments are applied without animation.
            for (int i = 0; i < this.segments.size(); ++i) {
                Segment seg = this.segments.get(i);
                if (totalDistance != 0.f) {
                    seg.duration = (int) (seg.duration + delta * seg.distance / totalDistance);
                }
            }
        }

        if (!this.busy) {
            this.sendMessage(1);
        }
    }

    /**
     * Segments shorter than 10 whose turn from startHeading exceeds 10 are merged into a
     * neighbour. The loop walks backwards so removals never shift indices it has yet to visit. It
     * starts at size-2 so the closing turn segment is kept, and index 0 always has a successor at
     * index 1.
     */
    private void removeReversals() {

        for (int i = this.segments.size() - 2; i >= 0; --i) {
            Segment seg = this.segments.get(i);
            if (seg.distance >= 10.f) {
                continue;
            }

            if (Math.abs((int) HeadingUtils.normalizeAngleDelta(seg.startHeading, seg.heading)) > 10) {
                // The first segment has no predecessor, so its start moves forward into the next
                // segment instead.
                if (i == 0) {
                    Segment neighbour = this.segments.get(1);
                    neighbour.start = seg.start;
                    neighbour.startHeading = seg.startHeading;
                    neighbour.distance = (float) com.didi.map.common.utils.DistanceUtil.distanceBetween(neighbour.start.latitude, neighbour.start.longitude,
                            neighbour.end.latitude, neighbour.end.longitude);
                } else {
                    Segment neighbour = this.segments.get(i - 1);
                    neighbour.end = seg.end;
                    neighbour.heading = HeadingUtils.computeHeading(neighbour.start, neighbour.end);
                    neighbour.distance = (float) com.didi.map.common.utils.DistanceUtil.distanceBetween(neighbour.start.latitude, neighbour.start.longitude,
                            neighbour.end.latitude, neighbour.end.longitude);
                }

                this.segments.remove(i);
            }
        }
    }

    /**
     * Keeps only the last ten segments; the oldest kept one is stretched back to the first
     * segment's start. With 14 segments, index 4 takes segment 0's start and indices 3 to 0 are
     * removed.
     */
    private void collapseTail() {
        Segment seg = this.segments.get(this.segments.size() - 10);
        seg.start = this.segments.get(0).start;
        seg.startHeading = this.segments.get(0).startHeading;
        seg.distance = (float) com.didi.map.common.utils.DistanceUtil.distanceBetween(seg.start.latitude, seg.start.longitude,
                seg.end.latitude, seg.end.longitude);

        for (int i = this.segments.size() - 11; i >= 0; --i) {
            this.segments.remove(i);
        }
    }

    /**
     * Merges each segment shorter than the longest divided by delta into a neighbour. With
     * distances 50, 8, 40, 2 and delta 5 the threshold is 10, so 8 and 2 are folded away. The
     * longest segment never passes the test, so at least one always survives.
     */
    private void pruneSegments(int delta) {
        float maxDistance = this.maxDistance();

        for (int i = this.segments.size() - 1; i >= 0; --i) {
            Segment seg = this.segments.get(i);
            if (seg.distance < maxDistance / delta) {
                if (i == 0) {
                    Segment neighbour = this.segments.get(1);
                    neighbour.start = seg.start;
                    neighbour.startHeading = seg.startHeading;
                    neighbour.distance = (float) com.didi.map.common.utils.DistanceUtil.distanceBetween(neighbour.start.latitude, neighbour.start.longitude,
                            neighbour.end.latitude, neighbour.end.longitude);
                } else {
                    Segment neighbour = this.segments.get(i - 1);
                    neighbour.end = seg.end;
                    neighbour.heading = HeadingUtils.computeHeading(neighbour.start, neighbour.end);
                    neighbour.distance = (float) com.didi.map.common.utils.DistanceUtil.distanceBetween(neighbour.start.latitude, neighbour.start.longitude,
                            neighbour.end.latitude, neighbour.end.longitude);
                }

                this.segments.remove(i);
            }
        }
    }

    /**
     * Expects at least one segment; callers only reach it with more than five.
     */
    private float maxDistance() {
        float maxDistance = this.segments.get(0).distance;
        for (int i = 0; i < this.segments.size(); ++i) {
            if (maxDistance < this.segments.get(i).distance) {
                maxDistance = this.segments.get(i).distance;
            }
        }

        return maxDistance;
    }

    private void processNext() {
        // Guards against starting a second animation while one is still running.
        if (this.busy) {
            return;
        }

        this.busy = true;
        Segment seg = null;
        synchronized (this.segments) {
            while (this.segments.size() != 0) {
                seg = this.segments.remove(0);
                this.current = seg;
                if (seg == null) {
                    continue;
                }

                // Normally the first non-null segment is taken for animation; after clear, the
                // first one is instead applied straight to the marker.
                if (!this.finishing) {
                    break;
                }

                synchronized (this.lock) {
                    if (this.marker != null) {
                        this.marker.setRotation(seg.heading);
                        this.marker.setPosition(seg.end);
                    }
                }

                this.sendMessage(2);
                this.finishing = false;
                return;
            }

        }

        // With nothing to run, message 2 is still posted so busy is cleared on the main looper.
        if (seg == null) {
            this.sendMessage(2);
        } else {
            this.animateSegment(seg.end, seg.heading, seg.duration);
        }
    }

    private void animateSegment(final LatLng to, final float heading, int duration) {
        // A zero or negative duration, or no marker, skips animation and just moves the marker.
        if (to != null && this.marker != null && duration > 0) {
            AnimationSet set = new AnimationSet(true);
            synchronized (this.lock) {
                // Rotation is set before moving, so the marker faces its direction of travel for
                // the whole slide.
                this.marker.setRotation(heading);
            }

            TranslateAnimation t = new TranslateAnimation(to);
            set.addAnimation(t);
            // Scale stays at 1 to 1; only the translation changes what is seen.
            ScaleAnimation z = new ScaleAnimation(1.f, 1.f);
            set.addAnimation(z);
            set.setDuration(duration);
            this.marker.setAnimation(set);
            Animation.AnimationListener listener = new Animation.AnimationListener() {
                private boolean ended = false;

                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    // Guards against a repeated end callback, which would post message 2 twice and
                    // could start two segments.
                    if (this.ended) {
                        return;
                    }
                    this.ended = true;
                    synchronized (MarkerSmoother.this.lock) {
                        if (MarkerSmoother.this.marker != null) {
                            MarkerSmoother.this.marker.setAnimationListener((Animation.AnimationListener) null);
                            // Snapping to the exact target fixes any drift the animation left
                            // before the next segment starts from this point.
                            MarkerSmoother.this.marker.setRotation(heading);
                            MarkerSmoother.this.marker.setPosition(to);
                        }
                    }

                    MarkerSmoother.this.sendMessage(2);
                }
            };
            this.marker.setAnimationListener(listener);
            this.marker.startAnimation();
        } else {
            if (to != null) {
                synchronized (this.lock) {
                    if (this.marker != null) {
                        this.marker.setRotation(heading);
                        this.marker.setPosition(to);
                    }
                }
            }
            this.sendMessage(2);
        }
    }

    /**
     * Does not queue a message whose kind is already pending, so bursts of calls collapse into one
     * run.
     */
    private void sendMessage(int message) {
        if (!this.handler.hasMessages(message)) {
            this.handler.sendEmptyMessage(message);
        }
    }

    private class SmoothHandler extends Handler {
        public SmoothHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // 1 starts processing, 2 means a segment is done and continues with the queue, 3
            // recomputes the duration split.
            switch (msg.what) {
                case 1:
                    MarkerSmoother.this.processNext();
                    break;
                case 2:
                    MarkerSmoother.this.busy = false;
                    synchronized (MarkerSmoother.this.segments) {
                        if (MarkerSmoother.this.segments.size() > 0) {
                            MarkerSmoother.this.processNext();
                        }
                    }
                    break;
                case 3:
                    MarkerSmoother.this.distributeDurations();
            }
        }

    }

    /**
     * One straight move from start to end. startHeading is the heading the marker has on entry,
     * heading is the heading it has while moving and afterwards, and duration is the animation
     * time set by distributeDurations.
     */
    private class Segment {
        public LatLng start;
        public float startHeading;
        public LatLng end;
        public float heading;
        public float distance;
        public int duration;
        public boolean needsAdjust;
    }
}
