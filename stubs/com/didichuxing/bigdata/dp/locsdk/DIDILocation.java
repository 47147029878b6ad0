/* Stand-in for the in-house location SDK: one location fix. The stand-in takes its fixes from
 * Android's own location service (see DIDILocationManager). */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.os.Bundle;

public class DIDILocation {
    public static final String GPS_PROVIDER = "gps";
    public static final String NETWORK_PROVIDER = "network";
    public static final String FUSED_PROVIDER = "fused";
    public static final String FLP_PROVIDER = "flp";
    public static final String VDR_PROVIDER = "vdr";
    public static final String DR_PROVIDER = "dr";
    /** Request tags of fixes asked for by the recognition timer and by a one-off request. */
    public static final String recognizeTimer = "recognizeTimer";
    public static final String requestTag = "requestTag";
    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private double longtitude;
    private double latitude;
    private double altitude;
    private float accuracy;
    private float bearing;
    private float speed;
    private long time;
    private long localTime;
    /** Milliseconds since boot when the fix was made. */
    private long elapsedTime;
    private String provider;
    private int coordinateType = COORDINATE_TYPE_WGS84;
    /** Which locator made the fix ("system": Android's location service) and its extras. */
    private String source;
    private Bundle extra;

    public static DIDILocation fromLocation(Location location) {
        DIDILocation l = new DIDILocation();
        l.longtitude = location.getLongitude();
        l.latitude = location.getLatitude();
        l.altitude = location.getAltitude();
        l.accuracy = location.getAccuracy();
        l.bearing = location.getBearing();
        l.speed = location.getSpeed();
        l.time = location.getTime();
        l.localTime = System.currentTimeMillis();
        l.elapsedTime = location.getElapsedRealtimeNanos() / 1000000L;
        l.provider = location.getProvider();
        l.source = "system";
        l.extra = location.getExtras();
        return l;
    }

    public static DIDILocation copyOf(DIDILocation source) {
        DIDILocation l = new DIDILocation();
        l.longtitude = source.longtitude;
        l.latitude = source.latitude;
        l.altitude = source.altitude;
        l.accuracy = source.accuracy;
        l.bearing = source.bearing;
        l.speed = source.speed;
        l.time = source.time;
        l.localTime = source.localTime;
        l.elapsedTime = source.elapsedTime;
        l.provider = source.provider;
        l.coordinateType = source.coordinateType;
        l.source = source.source;
        l.extra = source.extra;
        return l;
    }

    /** The great-circle distance in metres between two points given in degrees. */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** A fix with coordinates on the globe and not the 0,0 of an empty fix. */
    public boolean isEffective() {
        return !(latitude == 0 && longtitude == 0) && Math.abs(latitude) <= 90 && Math.abs(longtitude) <= 180;
    }

    public double getLongitude() {
        return longtitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public long getLocalTime() {
        return localTime;
    }

    public String getProvider() {
        return provider;
    }

    public String getSource() {
        return source;
    }

    public Bundle getExtra() {
        return extra;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    @Override
    public String toString() {
        return "DIDILocation{" + latitude + "," + longtitude + " ±" + accuracy + " " + provider + " @" + time + "}";
    }
}
