package com.didi.hawiinav.bubble;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.animation.Animation;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

import java.util.LinkedList;
import java.util.List;

/**
 * Feeds queued camera keyframes to a {@link CameraAnimator}, which interpolates between them on
 * its own thread and runs each frame on the source; a jump runs one frame at once.
 */
public class CameraDriver implements CameraDescriptorProvider {

    private final OnMapAutoCameraExecutor source;
    private final AutoCameraListener listener;
    private final LinkedList<MapAutoCameraDescriptor> queue = new LinkedList<>();
    private CameraAnimator animator;

    public CameraDriver(OnMapAutoCameraExecutor source, AutoCameraListener listener) {
        this.source = source;
        this.listener = listener;
    }

    /**
     * Queues the frames to be reached one after another within the duration, evenly spaced, and
     * wakes the animator (started on the first frames).
     */
    public void enqueue(List<MapAutoCameraDescriptor> frames, long durationMs) {
        if (frames == null || frames.isEmpty()) {
            return;
        }
        long now = HWSystem.currentTime();
        synchronized (queue) {
            for (int i = 0; i < frames.size(); i++) {
                MapAutoCameraDescriptor frame = frames.get(i);
                frame.endTime = now + durationMs * (i + 1) / frames.size();
                queue.add(frame);
            }
        }
        if (animator == null) {
            animator = new CameraAnimator(source, this, listener);
        }
        animator.wakeUp();
    }

    /** Drops the queued frames and runs this one at once. */
    public void moveTo(final MapAutoCameraDescriptor frame) {
        clear();
        if (animator != null) {
            animator.reset();
        }
        source.executeAction(frame, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                if (listener != null) {
                    listener.onAutoCameraFinish(frame);
                }
            }
        });
    }

    /** Ends the animator thread; frames queued later start a new one. */
    public void stop() {
        if (animator != null) {
            animator.terminate();
            animator = null;
        }
    }

    public void clear() {
        synchronized (queue) {
            queue.clear();
        }
    }

    @Override
    public boolean isFollowing() {
        return false;
    }

    @Override
    public boolean isOverview() {
        return false;
    }

    @Override
    public MapAutoCameraDescriptor getOverviewDescriptor() {
        return null;
    }

    @Override
    public MapAutoCameraDescriptor getDescriptor() {
        synchronized (queue) {
            return queue.peek();
        }
    }

    @Override
    public boolean hasDescriptor() {
        synchronized (queue) {
            return !queue.isEmpty();
        }
    }

    @Override
    public MapAutoCameraDescriptor getLatestDescriptor() {
        synchronized (queue) {
            return queue.peekLast();
        }
    }

    @Override
    public MapAutoCameraDescriptor getNextDescriptor() {
        synchronized (queue) {
            return queue.poll();
        }
    }
}
