package com.didi.nav.sdk.driver.trace;

/**
 * What the navigation's trace records carry about the page in use: where it was opened from and
 * the order's type.
 */
public final class TraceParams {

    private static final TraceParams INSTANCE = new TraceParams();

    private String source;
    private int orderType;

    private TraceParams() {
    }

    public static TraceParams getInstance() {
        return INSTANCE;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderType() {
        return orderType;
    }
}
