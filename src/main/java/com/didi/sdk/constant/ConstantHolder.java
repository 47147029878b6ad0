package com.didi.sdk.constant;

/**
 * Holds the app's {@link ConstantListener}, set once at start.
 */
public final class ConstantHolder {

    private static final ConstantHolder INSTANCE = new ConstantHolder();

    private volatile ConstantListener constantListener;

    private ConstantHolder() {
    }

    public static ConstantHolder getInstance() {
        return INSTANCE;
    }

    public ConstantListener getConstantListener() {
        return constantListener;
    }

    public void setConstantListener(ConstantListener listener) {
        this.constantListener = listener;
    }
}
