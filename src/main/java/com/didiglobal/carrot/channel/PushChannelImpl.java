/*
 * Adapts the push SDK's PushClient to Rabbit's PushChannel interface. Outgoing requests are
 * rebuilt as PushRequest objects and sent through the shared client. registerListeners subscribes
 * to two incoming message keys and forwards both kinds to the single Rabbit ResponseListener.
 * Connection readiness comes from ConnectionStateTracker, whereas isConnected asks the client
 * directly.
 */
package com.didiglobal.carrot.channel;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.push.PushRequest;
import com.didi.sdk.push.PushResponse;
import com.didiglobal.rabbit.bridge.PushChannel;
import com.didiglobal.rabbit.trans.pb.PushMessageType;

/**
 * PushChannel.
 */
public class PushChannelImpl implements PushChannel {

    @Override
    public int sendRequest(int msgType, byte[] body, int timeout, byte[] ts_id, boolean bSeqidByUser) {
        PushRequest.Builder builder = new PushRequest.Builder();
        // Parameters map one to one onto builder fields: timeout goes to priority, ts_id to
        // seqIdOut and bSeqidByUser to needResponse; the client's return code is passed back
        // unchanged.
        builder.msgType(msgType).data(body).priority(timeout).seqIdOut(ts_id).needResponse(bSeqidByUser);
        return PushClient.getClient().sendRequest(builder.build());
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isConnectionReady() {
        return ConnectionStateTracker.isConnected();
    }

    @Override
    public boolean isConnected() {
        // Any Throwable from the client, including one from getClient, is swallowed and reported
        // as not connected.
        try {
            return PushClient.getClient().isConnected();
        } catch (Throwable ignored) {

        }
        return false;
    }

    @Override
    public void registerListeners(final ResponseListener listener) {
        try {
            // 注册推送监听器
            final int transBackPushMsgType = PushMessageType.kPushMessageTypeTransBackendRsp.getValue();
            PushClient.getClient().registerMessageListener(
                    PushKey.Creator.createAppPushMsgKey(transBackPushMsgType),
                    new PushReceiveListener() {
                        @Override
                        public void onReceive(PushResponse response) {
                            // The cast assumes the client delivers a PushMsgResponse on this key;
                            // any other type would throw here.
                            forwardPushMsg((PushMsgResponse) response);
                        }

                        public void forwardPushMsg(PushMsgResponse response) {
                            PushMsg pushMsg = response.getPushMsg();
                            byte[] seqId = response.getSeqId();

                            // A response without a push message is dropped, and the Rabbit
                            // listener is not called.
                            if (pushMsg != null) {
                                // Copies the eight fields of the SDK message into Rabbit's
                                // protobuf PushMsg builder.
                                com.didiglobal.rabbit.trans.pb.PushMsg.Builder builder = new com.didiglobal.rabbit.trans.pb.PushMsg.Builder();
                                builder.activity_id(pushMsg.activity_id)
                                        .msg_id(pushMsg.msg_id)
                                        .need_rsp(pushMsg.need_rsp)
                                        .p_id(pushMsg.p_id)
                                        .payload(pushMsg.payload)
                                        .product(pushMsg.product)
                                        .task_id(pushMsg.task_id)
                                        .type(pushMsg.type);
                                listener.response(MsgType.kMsgTypeAppPushMessageReq.getValue(), transBackPushMsgType, seqId, builder.build());
                            }
                        }
                    });

            // Registered inside the same try as the first listener, so it is skipped whenever the
            // first registration throws.
            PushClient.getClient().registerMessageListener(
                    PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeTransRsp.getValue()),
                    new PushReceiveListener() {
                        @Override
                        public void onReceive(PushResponse response) {
                            forwardByteArrayResponse((ByteArrayPushResponse) response);
                        }

                        public void forwardByteArrayResponse(ByteArrayPushResponse response) {
                            byte[] seqId = response.getSeqId();
                            // Only the sequence id is forwarded; the sub type is 0 and the body
                            // null.
                            listener.response(MsgType.kMsgTypeTransRsp.getValue(), 0, seqId, null);
                        }
                    });
        } catch (Throwable ignored) {

        }
    }
}
