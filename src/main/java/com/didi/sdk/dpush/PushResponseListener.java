/*
 * Adapts push responses to a DPushListener by handing it raw bytes. A ByteArrayPushResponse passes
 * its original data as is. Any other response is cast to PushMsgResponse, and its type and payload
 * are repacked into a BinaryMsg whose encoding is delivered. Thread mode follows the listener's,
 * defaulting to MAIN.
 */
package com.didi.sdk.dpush;

import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushResponse;
import com.didi.sdk.push.ThreadModePushRcvListener;
import com.didi.sdk.push.thread.ThreadMode;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

class PushResponseListener implements ThreadModePushRcvListener<PushResponse> {
    private DPushListener listener;

    public PushResponseListener(DPushListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(PushResponse pushresponse) {
        // With no listener the response is ignored before any cast or encoding.
        if (listener == null) {
            return;
        }
        byte[] originData;
        if (pushresponse instanceof ByteArrayPushResponse) {
            originData = ((ByteArrayPushResponse) pushresponse).getOriginData();
        } else {
            PushMsg pushMsg = ((PushMsgResponse) pushresponse).getPushMsg();
            BinaryMsg.Builder builder = new BinaryMsg.Builder();
            builder.type(pushMsg.type);
            builder.payload(pushMsg.payload);
            originData = builder.build().toByteArray();
        }
        listener.onReceive(originData);
    }

    @Override
    public ThreadMode getThreadMode() {
        // Translates the listener's ThreadMode to the push library's enum; a null listener gives
        // MAIN.
        if (listener != null) {
            switch (listener.getThreadMode()) {
                case MAIN:
                    return ThreadMode.MAIN;
                case ASYNC:
                    return ThreadMode.ASYNC;
                case BACKGROUND:
                    return ThreadMode.BACKGROUND;
            }
        }
        return ThreadMode.MAIN;
    }
}
