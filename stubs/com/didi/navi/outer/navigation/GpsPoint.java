/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

public class GpsPoint {
    public double latitude;
    public double longitude;
    public float accuracy;
    public float bearing;
    public float speed;
    public double altitude;
    public long time;
    public String provider;
    public long elapsedTime;
    public String source;
    public int satelliteNum;
    /** The fused locator's strategy, "" when the fix carries none. */
    public String strategy = "";

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public long getTime() {
        return time;
    }

    public String getSource() {
        return source;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public String getProvider() {
        return provider;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }
}
