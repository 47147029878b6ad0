package com.didichuxing.security.hmverify.slider;

/** The outcome of a slider check: a code (0 when passed, else one of ErrorCodes or the server's) and a message. */
public class HMSliderVerifyData {
    private final int code;
    private final String message;

    private HMSliderVerifyData(Builder builder) {
        this.code = builder.code;
        this.message = builder.message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static class Builder {
        private int code;
        private String message;

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public HMSliderVerifyData build() {
            return new HMSliderVerifyData(this);
        }
    }
}
