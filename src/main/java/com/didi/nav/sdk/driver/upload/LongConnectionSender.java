package com.didi.nav.sdk.driver.upload;

/**
 * Long-connection channel that sends messages and reports whether it is connected.
 */
public interface LongConnectionSender {
    void send(ConnMessage msg);

    boolean isConnected();
}
