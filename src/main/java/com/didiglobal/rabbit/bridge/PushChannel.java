package com.didiglobal.rabbit.bridge;

import com.didiglobal.rabbit.trans.pb.PushMsg;

/** The push long connection as Rabbit sees it: sends a request over it and hears its responses. */
public interface PushChannel {

    /** Sends one message; the result is the push client's (0 when sent). */
    int sendRequest(int msgType, byte[] body, int timeout, byte[] ts_id, boolean bSeqidByUser);

    int getType();

    /** Whether the connection has come up at least once. */
    boolean isConnectionReady();

    boolean isConnected();

    void registerListeners(ResponseListener listener);

    interface ResponseListener {
        void response(int msgType, int subType, byte[] seqId, PushMsg pushMsg);
    }
}
