package com.didi.sdk.keyreport.history;

import android.content.Context;

/**
 * What a history report carries: who sends it, from which city and source, and its content.
 */
public class ReportHistoryParameter {

    final Context context;
    final String userId;
    final String appKey;
    final String phone;
    final String cityId;
    final String content;
    final String sourceType;

    private ReportHistoryParameter(Builder builder) {
        context = builder.context;
        userId = builder.userId;
        appKey = builder.appKey;
        phone = builder.phone;
        cityId = builder.cityId;
        content = builder.content;
        sourceType = builder.sourceType;
    }

    public static class Builder {
        private Context context;
        private String userId;
        private String appKey;
        private String phone;
        private String cityId;
        private String content;
        private String sourceType;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setSourceType(String sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public ReportHistoryParameter build() {
            return new ReportHistoryParameter(this);
        }
    }
}
