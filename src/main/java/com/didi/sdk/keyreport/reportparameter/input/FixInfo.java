package com.didi.sdk.keyreport.reportparameter.input;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the host knows of the place being fixed (user, device, city, position, address type),
 * sent with a key report.
 */
public class FixInfo {

    private final Map<String, String> params;

    public FixInfo(Builder builder) {
        params = new LinkedHashMap<>(builder.params);
    }

    /** The values set on the builder, by their report keys. */
    public Map<String, String> getParams() {
        return params;
    }

    public static class Builder {
        private final Map<String, String> params = new LinkedHashMap<>();

        private Builder put(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder setUserId(String userId) {
            return put("user_id", userId);
        }

        public Builder setUserPhone(String phone) {
            return put("user_phone", phone);
        }

        public Builder setSource(String source) {
            return put("source", source);
        }

        public Builder setAccKey(String accKey) {
            return put("acc_key", accKey);
        }

        public Builder setDeviceId(String deviceId) {
            return put("device_id", deviceId);
        }

        public Builder setAppVersion(String appVersion) {
            return put("app_version", appVersion);
        }

        public Builder setProductId(String productId) {
            return put("product_id", productId);
        }

        public Builder setRequesterType(String requesterType) {
            return put("requester_type", requesterType);
        }

        public Builder setQuery(String query) {
            return put("query", query);
        }

        public Builder setCityId(String cityId) {
            return put("city_id", cityId);
        }

        public Builder setLng(String lng) {
            return put("lng", lng);
        }

        public Builder setLat(String lat) {
            return put("lat", lat);
        }

        public Builder setAddressType(String addressType) {
            return put("address_type", addressType);
        }
    }
}
