package com.didi.nav.sdk.driver.twohundredfortyonefaynafe;

/**
 * Payload for the long connection: a message type code plus raw bytes.
 */
public class ConnMessage {
    public int type;
    public byte[] data;
}
