package com.didi.sdk.business.api;

/**
 * What the payment service asks of the app.
 */
public final class PayConfig {

    private PayConfig() {
    }

    public interface Provider {
        String getToken();

        String getTerminalId();

        String getPayHost();

        int getClientType();
    }
}
