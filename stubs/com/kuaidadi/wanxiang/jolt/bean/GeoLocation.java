/*
 * Stand-in for the outside jolt (road bump) detector library (com.kuaidadi.wanxiang.jolt), which
 * no registry serves: one position fix.
 */
package com.kuaidadi.wanxiang.jolt.bean;

public class GeoLocation {
    private final double latitude;
    private final double longitude;
    private final long timeStamp;

    private GeoLocation(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        timeStamp = b.timeStamp;
    }

    public static Builder builder() {
        return new Builder();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public static final class Builder {
        private double latitude;
        private double longitude;
        private long timeStamp;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder timeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public GeoLocation build() {
            return new GeoLocation(this);
        }
    }
}
