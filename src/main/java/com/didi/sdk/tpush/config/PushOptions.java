/*
 * Carries the settings for a push client: context, client id, name, retry count, location, primary
 * and backup endpoints, access key and device details. Callers fill a Builder through chained
 * setters, then build() copies every builder field into a new PushOptions. The options' fields
 * stay public, so they can still change after building. The builder performs no checks, so unset
 * fields keep Java defaults: null for references and 0 for numbers. DeviceInfo.create gathers
 * platform, device id, brand, model, OS release and network type from the given Context.
 */
package com.didi.sdk.tpush.config;

import android.content.Context;
import android.os.Build;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.security.safecollector.SafeCollector;

public final class PushOptions {

    public Context context;
    public String clientId;
    public String name;
    public int retryCount;
    public String city;
    public Endpoint endpoint;
    public Endpoint backupEndpoint;
    public double latitude;
    public double longitude;
    public String accessKey;
    public String district;
    public DeviceInfo deviceInfo;

    /**
     * Takes each value as it stands at call time. Later changes to the builder do not reach this
     * instance, but shared objects such as endpoints stay shared.
     */
    public PushOptions(Builder builder) {
        this.context = builder.context;
        this.clientId = builder.clientId;
        this.name = builder.name;
        this.retryCount = builder.retryCount;
        this.city = builder.city;
        this.endpoint = builder.endpoint;
        this.backupEndpoint = builder.backupEndpoint;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.accessKey = builder.accessKey;
        this.district = builder.district;
        this.deviceInfo = builder.deviceInfo;
    }

    public static class Builder {
        public Context context;
        public String clientId;
        public String name;
        public int retryCount;
        public String city;
        public Endpoint endpoint;
        public Endpoint backupEndpoint;
        public double latitude;
        public double longitude;
        /**
         * Private, so accessKey and district can be set only through their setters. The enclosing
         * class can still read them when copying.
         */
        private String accessKey;
        private String district;
        public DeviceInfo deviceInfo;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setBackupEndpoint(Endpoint backupEndpoint) {
            this.backupEndpoint = backupEndpoint;
            return this;
        }

        public Builder setEndpoint(Endpoint endpoint) {
            this.endpoint = endpoint;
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

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder setDistrict(String district) {
            this.district = district;
            return this;
        }

        public Builder setDeviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        /**
         * Can be called more than once. Each call yields a separate options object with the
         * builder's current values.
         */
        public PushOptions build() {
            return new PushOptions(this);
        }
    }

    public static class DeviceInfo {
        public String deviceIdentifier;
        public String platform;
        public String manufacturer;
        public String model;
        public String networkType;
        public String osVersion;
        public String[] ids;

        /**
         * Builds a snapshot at call time. Network type and the other values are not refreshed
         * later.
         */
        public static DeviceInfo create(final Context context) {
            DeviceInfo deviceInfo = new DeviceInfo();
            // Index 0 is read as the manufacturer and index 1 as the model, so the array needs at
            // least two entries.
            String[] modelAndBrand = SystemUtil.getBrandAndModel(context);

            deviceInfo.platform = "android";
            deviceInfo.deviceIdentifier = SafeCollector.getDeviceId(context);
            // Comes from a second lookup, not the array read above, so it is a different array
            // holding the same kind of values.
            deviceInfo.ids = SystemUtil.getBrandAndModel(context);
            // A null entry becomes an empty string, so model and manufacturer are never null.
            deviceInfo.model = (modelAndBrand[1] == null) ? "" : modelAndBrand[1];
            deviceInfo.manufacturer = (modelAndBrand[0] == null) ? "" : modelAndBrand[0];
            // Read from the running system, not from the Context.
            deviceInfo.osVersion = Build.VERSION.RELEASE;
            deviceInfo.networkType = SystemUtil.getNetworkType(context);

            return deviceInfo;
        }
    }
}
