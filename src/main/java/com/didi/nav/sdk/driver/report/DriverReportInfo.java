/*
 * Holds one driver report as a plain record of location, timing, app and user values, assembled
 * through the nested Builder rather than many constructor arguments. Callers chain the Builder's
 * setters in any order and then call build(), which hands the Builder to the constructor; the
 * constructor copies each Builder field across. The platform field is the only field the Builder
 * cannot set, so every instance keeps its default. Any value left unset keeps the Java default:
 * null for strings and lists, zero for numbers.
 */
package com.didi.nav.sdk.driver.report;

import java.util.List;

public class DriverReportInfo {


    private  String sdkVersion;
    /**
     * Not copied from the Builder, so this initializer fixes the value for every instance built
     * here.
     */
    private String  platform="Android";
    private String appId;
    private int networkType;
    private String appName;
    private String appChannel;
    private String  userId;
    private String token;
    private long timestamp;
    private int sourceType;
    private long startTime;
    private long endTime;
    private long elapsed;
    /**
     * Holds the same list object that was passed to the Builder, so later changes by the caller to
     * that list show up here too.
     */
    private List<Integer> routeIds;
    private List<Integer> waypointIds;
    private float speed;
    private double latitude;
    private double longitude;
    private float bearing;
    private float accuracy;
    private String city;
    private String district;
    private int zoneCode;
    private int adCode;
    private String address;
    private String remark;



    /**
     * Public, so it can also be called directly with a Builder; reads the Builder's fields once,
     * and later setter calls on that Builder do not affect this instance.
     */
    public DriverReportInfo(Builder builder) {
        sdkVersion = builder.sdkVersion;
        appId = builder.appId;
        networkType = builder.networkType;
        appName = builder.appName;
        appChannel = builder.appChannel;
        userId = builder.userId;
        token = builder.token;
        timestamp = builder.timestamp;
        sourceType = builder.sourceType;
        startTime = builder.startTime;
        endTime = builder.endTime;
        elapsed = builder.elapsed;
        // Both list assignments copy the reference only; an instance built without setRouteIds or
        // setWaypointIds gets null, not an empty list.
        routeIds = builder.routeIds;
        waypointIds = builder.waypointIds;
        speed = builder.speed;
        latitude = builder.latitude;
        longitude = builder.longitude;
        bearing = builder.bearing;
        accuracy = builder.accuracy;
        city = builder.city;
        district = builder.district;
        zoneCode = builder.zoneCode;
        adCode = builder.adCode;
        address = builder.address;
        remark = builder.remark;
    }



    /**
     * Mutable staging area with one field per settable report field; it does no validation, so
     * nulls, negatives and any range are stored as given.
     */
    public static class Builder {
        private  String sdkVersion;
        private String appId;
        private int networkType;
        private String appName;
        private String appChannel;
        private String  userId;
        private String token;
        private long timestamp;
        private int sourceType;
        private long startTime;
        private long endTime;
        private long elapsed;
        private List<Integer> routeIds;
        private List<Integer> waypointIds;
        private float speed;
        private double latitude;
        private double longitude;
        private float bearing;
        private float accuracy;
        private String city;
        private String district;
        private int zoneCode;
        private int adCode;
        private String address;
        private String remark;

        public Builder() {
        }

        /**
         * Each setter stores its argument and returns this, which allows chains such as new
         * Builder().setAppId(id).setLatitude(lat).build(); calling a setter twice keeps the last
         * value.
         */
        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setNetworkType(int networkType) {
            this.networkType = networkType;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setElapsed(long elapsed) {
            this.elapsed = elapsed;
            return this;
        }

        /**
         * Keeps the caller's list reference rather than a copy, and accepts null.
         */
        public Builder setRouteIds(List<Integer> routeIds) {
            this.routeIds = routeIds;
            return this;
        }

        public Builder setWaypointIds(List<Integer> waypointIds) {
            this.waypointIds = waypointIds;
            return this;
        }

        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setBearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder setAccuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setDistrict(String district) {
            this.district = district;
            return this;
        }

        public Builder setZoneCode(int zoneCode) {
            this.zoneCode = zoneCode;
            return this;
        }

        public Builder setAdCode(int adCode) {
            this.adCode = adCode;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        /**
         * May be called more than once; each call makes a new instance from the current values,
         * and all of them share the same list objects.
         */
        public DriverReportInfo build() {
            return new DriverReportInfo(this);
        }
    }
}
