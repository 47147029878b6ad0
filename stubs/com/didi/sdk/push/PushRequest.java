/* Stand-in for the in-house push SDK (long connection), whose server cannot be had: a connection to no server. */
package com.didi.sdk.push;

/** One message to send on the long connection. */
public final class PushRequest {
    final int msgType;
    final byte[] data;

    private PushRequest(Builder b) {
        this.msgType = b.msgType;
        this.data = b.data;
    }

    public static final class Builder {
        private int msgType;
        private byte[] data;
        private int priority;
        private byte[] seqIdOut;
        private boolean needResponse;

        public Builder msgType(int msgType) {
            this.msgType = msgType;
            return this;
        }

        public Builder data(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder seqIdOut(byte[] seqIdOut) {
            this.seqIdOut = seqIdOut;
            return this;
        }

        public Builder needResponse(boolean needResponse) {
            this.needResponse = needResponse;
            return this;
        }

        public PushRequest build() {
            return new PushRequest(this);
        }
    }
}
