package com.didi.sdk.messagecenter;

import com.didi.sdk.messagecenter.model.MsgGateMessage;
import com.didi.sdk.messagecenter.binding.MessageCallback;

/**
 * The message-gate messages of the message centre, for one owner: a subscription of a message type
 * whose handler receives each such message.
 */
public final class MsgGatePushMessenger {
    private final Object owner;

    private MsgGatePushMessenger(Object owner) {
        this.owner = owner;
    }

    public static MsgGatePushMessenger getInstance(Object owner) {
        return new MsgGatePushMessenger(owner);
    }

    public <T extends MsgGateMessage> Subscription<T> subscribe(Class<T> type) {
        return new Subscription<>(MessageCenter.subscribe(owner).of(type));
    }

    public static final class Subscription<T extends MsgGateMessage> {
        private final MessageCenter.Observer<T> observer;

        Subscription(MessageCenter.Observer<T> observer) {
            this.observer = observer;
        }

        public void setHandler(MessageCallback<T> handler) {
            observer.observe(handler);
        }
    }
}
