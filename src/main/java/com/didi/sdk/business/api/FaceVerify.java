package com.didi.sdk.business.api;

/**
 * A face check that a dialog button asks for: by session (Params) or by the driver's identity
 * (Request), with the result handed to a Callback.
 */
public final class FaceVerify {

    private FaceVerify() {
    }

    public interface Callback {
        void onResult(int code);
    }

    /** A face check of an existing verification session. */
    public static final class Params {
        private final String bizCode;
        private final String sessionId;

        private Params(Builder builder) {
            bizCode = builder.bizCode;
            sessionId = builder.sessionId;
        }

        public String getBizCode() {
            return bizCode;
        }

        public String getSessionId() {
            return sessionId;
        }

        public static final class Builder {
            private String bizCode;
            private String sessionId;

            public Builder setBizCode(String bizCode) {
                this.bizCode = bizCode;
                return this;
            }

            public Builder setSessionId(String sessionId) {
                this.sessionId = sessionId;
                return this;
            }

            public Params build() {
                return new Params(this);
            }
        }
    }

    /** A face check of the driver, as the identity-check flow starts it. */
    public static final class Request {
        private String bizCode;
        private String userId;
        private String greatId;
        private boolean debug;

        public String getBizCode() {
            return bizCode;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getGreatId() {
            return greatId;
        }

        public void setGreatId(String greatId) {
            this.greatId = greatId;
        }

        public boolean isDebug() {
            return debug;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }
    }
}
