package com.didi.sdk.dpush;

import com.didi.sdk.dpush.thread.ThreadMode;
import com.didi.sdk.tpush.protobuf.PushMsg;

/** Handles an app push message parsed by {@link PushMsgDispatcher}. */
interface PushMsgHandler {
    void handle(byte[] seqId, PushMsg pushMsg);

    ThreadMode getThreadMode();
}
