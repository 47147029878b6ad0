package com.didi.safety.onesdk;

/** How the capture camera is set up: the frame scale for recording, which camera, and its rotation. */
public class CameraConfig {
    private final float scale;
    private final boolean frontFacing;
    private final int rotation;

    public CameraConfig(float scale, boolean frontFacing, int rotation) {
        this.scale = scale;
        this.frontFacing = frontFacing;
        this.rotation = rotation;
    }

    public float getScale() {
        return scale;
    }

    public boolean isFrontFacing() {
        return frontFacing;
    }

    public int getRotation() {
        return rotation;
    }
}
