package com.didi.sdk.business.core.broadorder.model;

/**
 * The outcome of grabbing an order: taken by this driver, taken by another, cancelled by the
 * passenger, still being decided, or another failure.
 */
public enum StriveOrderResultCode {
    SUCCESS(1),
    STRIVED_ORDER(2),
    ORDER_CANCEL(3),
    WAIT(4),
    FAILED(0);

    public final int code;

    StriveOrderResultCode(int code) {
        this.code = code;
    }

    public static StriveOrderResultCode fromCode(int code) {
        for (StriveOrderResultCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return FAILED;
    }
}
