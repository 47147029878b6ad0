package com.didi.sdk.business.api;

/**
 * Holds the app's payment settings for the payment pages.
 */
public final class PayManager {

    private static final PayManager INSTANCE = new PayManager();

    private PayConfig.Provider provider;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void init(PayConfig.Provider provider) {
        this.provider = provider;
    }

    public PayConfig.Provider getProvider() {
        return provider;
    }
}
