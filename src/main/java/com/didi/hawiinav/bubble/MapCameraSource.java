package com.didi.hawiinav.bubble;

import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.animation.Animation;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

/**
 * Runs camera keyframes on a marker: each frame puts it on the frame's centre facing the frame's
 * angle, at once, and then reports the frame done; its current place and angle are the start of
 * the next interpolation.
 */
public class MapCameraSource implements OnMapAutoCameraExecutor {

    private final MapMarker marker;

    public MapCameraSource(MapMarker marker) {
        this.marker = marker;
    }

    @Override
    public void executeAction(MapAutoCameraDescriptor descriptor, Animation.AnimationListener listener) {
        if (marker != null && descriptor != null && descriptor.center != null) {
            marker.setPosition(descriptor.center);
            marker.setRotation(descriptor.rotateAngle);
        }
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    @Override
    public MapAutoCameraDescriptor getContextParam() {
        if (marker == null || marker.getPosition() == null) {
            return null;
        }
        MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.index = -1;
        descriptor.center = marker.getPosition();
        descriptor.rotateAngle = marker.getRotation();
        descriptor.endTime = com.didi.hawaii.utils.HWSystem.currentTime();
        return descriptor;
    }
}
