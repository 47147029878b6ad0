/* Stand-in for the in-house push SDK (long connection), whose server cannot be had: a connection to no server. */
package com.didi.sdk.push;

public class ByteArrayPushResponse extends PushResponse {
    private final byte[] originData;

    public ByteArrayPushResponse(byte[] seqId, byte[] originData) {
        super(seqId);
        this.originData = originData;
    }

    public byte[] getOriginData() {
        return originData;
    }
}
