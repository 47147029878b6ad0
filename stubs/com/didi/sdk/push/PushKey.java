/* Stand-in for the in-house push SDK (long connection), whose server cannot be had: a connection to no server. */
package com.didi.sdk.push;

import java.util.Objects;

/** Routes a received message: a message type, and for app push messages (type 1) the payload type. */
public final class PushKey {
    static final int APP_PUSH_MSG_TYPE = 1;

    final int msgType;
    final int pushMsgType;

    private PushKey(int msgType, int pushMsgType) {
        this.msgType = msgType;
        this.pushMsgType = pushMsgType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PushKey && ((PushKey) o).msgType == msgType && ((PushKey) o).pushMsgType == pushMsgType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(msgType, pushMsgType);
    }

    public static final class Creator {
        /** app push messages (type 1) whose PushMsg has the given type; delivered as PushMsgResponse. */
        public static PushKey createAppPushMsgKey(int pushMsgType) {
            return new PushKey(APP_PUSH_MSG_TYPE, pushMsgType);
        }

        /** messages of the given type; delivered as ByteArrayPushResponse. */
        public static PushKey createPushMsgKey(int msgType) {
            return new PushKey(msgType, -1);
        }
    }
}
