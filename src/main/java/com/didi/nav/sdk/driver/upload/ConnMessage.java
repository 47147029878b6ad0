/*
 * Envelope pairing a message type code with its payload bytes.
 */
package com.didi.nav.sdk.driver.upload;

public class ConnMessage {
    public int type;
    public byte[] data;
}
