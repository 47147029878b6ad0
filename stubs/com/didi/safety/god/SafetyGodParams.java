package com.didi.safety.god;

/**
 * Stand-in for the safety check SDK's host parameters (where the driver is).
 */
public interface SafetyGodParams {
    double getLatitude();

    double getLongitude();

    String getExtra();
}
