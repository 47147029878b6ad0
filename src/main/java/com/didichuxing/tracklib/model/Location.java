package com.didichuxing.tracklib.model;

/** One location fix as the checkers read it; speed in km/h as the location SDK gives it. */
public class Location implements TimestampedData {
    private final double latitude;
    private final double longitude;
    private final float speed;
    private final float accuracy;
    private final float bearing;
    private final long timeStamp;

    public Location(double latitude, double longitude, float speed, float accuracy, float bearing, long timeStamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.timeStamp = timeStamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** km/h. */
    public float getSpeed() {
        return speed;
    }

    /** m/s. */
    public float getMSSpeed() {
        return speed / 3.6f;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }
}
