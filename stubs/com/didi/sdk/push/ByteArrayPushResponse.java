/* Stand-in for the in-house push SDK (long connection), whose server cannot be had: a connection to no server. */
package com.didi.sdk.push;

public class ByteArrayPushResponse extends PushResponse {
    private final int msgType;
    private final byte[] originData;

    public ByteArrayPushResponse(int msgType, byte[] seqId, byte[] originData) {
        super(seqId);
        this.msgType = msgType;
        this.originData = originData;
    }

    public int getMsgType() {
        return msgType;
    }

    public byte[] getOriginData() {
        return originData;
    }
}
