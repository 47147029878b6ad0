package com.didi.nav.sdk.driver.twohundredfortyonefaynafe;

/**
 * Channel used in preference to HTTP reporting while isConnected returns true.
 */
public interface LongConnectionSender {
    void send(ConnMessage msg);

    boolean isConnected();
}
