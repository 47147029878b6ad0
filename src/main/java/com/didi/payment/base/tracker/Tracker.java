package com.didi.payment.base.tracker;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/** Reports the pay SDKs' errors as analytics events. */
public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    /** An error event to fill in and {@link ErrorEvent#report()}. */
    public ErrorEvent trackError(String name, String message, Map<String, Object> params) {
        return new ErrorEvent(name, message, params);
    }

    public static final class ErrorEvent {
        private final String name;
        private final Map<String, Object> params = new HashMap<>();

        ErrorEvent(String name, String message, Map<String, Object> params) {
            this.name = name;
            if (params != null) {
                this.params.putAll(params);
            }
            this.params.put("error_msg", message);
        }

        public ErrorEvent addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public ErrorEvent setErrorType(int type) {
            params.put("error_type", type);
            return this;
        }

        public ErrorEvent setException(Throwable e) {
            params.put("exception", e == null ? null : e.toString());
            return this;
        }

        public void report() {
            OmegaSDK.trackEvent(name, params);
        }
    }
}
