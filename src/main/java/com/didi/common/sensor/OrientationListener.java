package com.didi.common.sensor;

/**
 * Told of the device heading: the azimuth and the pitch and roll angles, in degrees.
 */
public interface OrientationListener {

    void onOrientationChanged(float angle, float angleX, float angleY);
}
