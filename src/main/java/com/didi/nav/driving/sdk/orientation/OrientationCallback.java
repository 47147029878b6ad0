/*
 * Receives the smoothed heading, together with the raw tilt and rc readings, pushed by
 * OrientationManager.
 */
package com.didi.nav.driving.sdk.orientation;

public interface OrientationCallback {

    void onOrientation(float heading, float tilt, float rc);
}
