/*
 * Adapts push responses to a PushMsgHandler. Each response is reduced to bytes and checked along
 * with its sequence id, then decoded by Wire into PushMsg and passed with that id to the handler.
 * Empty or undecodable input is logged and dropped. The delivery thread mode follows the handler's
 * own mode, with MAIN as fallback.
 */
package com.didi.sdk.dpush;

import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushResponse;
import com.didi.sdk.push.ThreadModePushRcvListener;
import com.didi.sdk.push.thread.ThreadMode;
import com.didi.sdk.tpush.protobuf.PushMsg;
import com.squareup.wire.Wire;

import java.io.IOException;

class PushMsgDispatcher implements ThreadModePushRcvListener<PushResponse> {

    private PushMsgHandler handler;

    public PushMsgDispatcher(PushMsgHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(PushResponse pushresponse) {
        byte[] data;
        if (pushresponse instanceof ByteArrayPushResponse) {
            data = ((ByteArrayPushResponse) pushresponse).getOriginData();
        } else {
            // Any other response type is cast to PushMsgResponse and its message re-serialized, so
            // both paths feed the same parser.
            data = ((PushMsgResponse) pushresponse).getPushMsg().toByteArray();
        }
        byte[] seqId = pushresponse.getSeqId();
        // A null or empty payload or sequence id ends here without calling the handler.
        if (data == null || data.length == 0 || seqId == null || seqId.length == 0) {
            DPushLog.logDebug(DPushLog.TAG_DEBUG, "TPushMsgDispatcher handleAppPushMessageReq data exception");
            return;
        }
        PushMsg pushMsg = null;
        try {
            pushMsg = new Wire().parseFrom(data, PushMsg.class);
        } catch (IOException e) {
            DPushLog.logDebug(DPushLog.TAG_DEBUG, "TPushMsgDispatcher handleAppPushMessageReq PushMsg parse exception");
            e.printStackTrace();
            return;
        }

        if (pushMsg == null) {
            DPushLog.logDebug(DPushLog.TAG_DEBUG, "TPushMsgDispatcher handleAppPushMessageReq PushMsg is null");
            return;
        }
        if (handler != null) {
            handler.handle(seqId, pushMsg);
        }

    }

    @Override
    public ThreadMode getThreadMode() {
        if (handler != null) {
            // Maps the handler's ThreadMode onto the push library's enum by name; a null handler,
            // or a constant with no matching case, gives MAIN.
            switch (handler.getThreadMode()) {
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
