package com.kf.universal.pay.sdk.model;

/** How a payment in another app or SDK ended. */
public final class ThirdPayResult {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = 1;
    public static final int PAY_CANCEL = 2;

    private ThirdPayResult() {
    }
}
