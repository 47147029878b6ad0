package com.didi.bluetooth.protocol.base;

/**
 * A message sent over Bluetooth: its protocol type (see ProtocolType) and its body.
 */
public class BaseBLEData {

    private final int type;
    private final byte[] body;

    public BaseBLEData(int type, byte[] body) {
        this.type = type;
        this.body = body == null ? new byte[0] : body;
    }

    public int getType() {
        return type;
    }

    public byte[] getBody() {
        return body;
    }
}
