/* Stand-in for the in-house push SDK (long connection), whose server cannot be had: a connection to no server. */
package com.didi.sdk.push;

public abstract class PushResponse {
    private final byte[] seqId;

    protected PushResponse(byte[] seqId) {
        this.seqId = seqId;
    }

    public byte[] getSeqId() {
        return seqId;
    }
}
