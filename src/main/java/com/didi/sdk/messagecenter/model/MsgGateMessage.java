package com.didi.sdk.messagecenter.model;

import com.squareup.wire.Message;

/**
 * A message-gate message: its envelope fields, its content, and the content decoded as the Wire
 * message T.
 */
public class MsgGateMessage<T extends Message> extends PushMessage {
    public Integer businessId;
    public byte[] content;
    public Long msgId;
    public Long msgSt;
    public Integer msgType;
    public String pullUrl;
    public T msg;

    /** The envelope as it arrives, before its content is decoded. */
    public static class RAW extends MsgGateMessage<MsgGateMsg> {
    }
}
