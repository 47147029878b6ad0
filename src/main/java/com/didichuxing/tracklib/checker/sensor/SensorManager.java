package com.didichuxing.tracklib.checker.sensor;

import com.kuaidadi.dss.bean.GpsData;

/** Holds the sensor analyser that GPS fixes go to while one is installed. */
public final class SensorManager {

    public static volatile Analyser analyser;

    private SensorManager() {
    }

    public interface Analyser {
        void onGpsData(GpsData gps);
    }
}
