/* Stand-in for the in-house push SDK (long connection), whose server cannot be had: a connection to no server. */
package com.didi.sdk.push;

/**
 * Routes a received message: a message type, and for app push messages (type 1) the payload type.
 * Two keys route alike when their {@link #generateKey()} values are equal. A {@link PushReceiveListener}
 * that is itself a PushKey and is registered for the service loader is put on its key by the client.
 */
public interface PushKey {
    int APP_PUSH_MSG_TYPE = 1;

    long generateKey();

    final class Creator {
        private Creator() {
        }

        /** app push messages (type 1) whose PushMsg has the given type; delivered as PushMsgResponse. */
        public static PushKey createAppPushMsgKey(int pushMsgType) {
            final long key = ((long) APP_PUSH_MSG_TYPE << 32) | (pushMsgType & 0xFFFFFFFFL);
            return () -> key;
        }

        /** messages of the given type; delivered as ByteArrayPushResponse. */
        public static PushKey createPushMsgKey(int msgType) {
            final long key = ((long) msgType << 32) | 0xFFFFFFFFL;
            return () -> key;
        }
    }
}
