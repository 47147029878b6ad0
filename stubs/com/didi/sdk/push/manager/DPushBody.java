/* Stand-in for the in-house push SDK (outside code): the body of a vendor push message. */
package com.didi.sdk.push.manager;

public class DPushBody {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
