package com.didichuxing.tracklib;

/** A location fix as the host hands it to the ride analysis. */
public interface ILocation {
    /** Metres. */
    float getAccuracy();

    /** Metres per second. */
    float getSpeed();
}
