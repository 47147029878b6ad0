package com.didi.sdk.messagecenter;

import android.content.Context;

import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.messagecenter.dispatcher.InterceptedMessage;
import com.didi.sdk.messagecenter.dispatcher.Interceptor;
import com.didi.sdk.messagecenter.interceptor.LegacyExternalPushInterceptor;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.messagecenter.model.PushMessage;
import com.didi.sdk.messagecenter.push.MsgGatePushManager;
import com.didi.sdk.messagecenter.binding.MessageCallback;
import com.didi.sdk.messagecenter.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message centre: subscribers observe a message type, and each message that arrives (over the
 * long connection or from a vendor push channel) reaches the observers of its type. Vendor push
 * messages go through the interceptors first.
 */
public final class MessageCenter {
    private static final List<Observer<?>> observers = new CopyOnWriteArrayList<>();
    private static final List<Interceptor> interceptors =
            Arrays.<Interceptor>asList(new LegacyExternalPushInterceptor());

    private static Context context;
    private static MessageCenterParams loginInfo;

    private MessageCenter() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        MsgGatePushManager.getInstance().start();
    }

    public static void setConfig(MessageCenterParams params) {
        loginInfo = params;
    }

    public static MessageCenterParams getLoginInfo() {
        return loginInfo;
    }

    /** Connects the long connection that carries the messages, for the driver the params name. */
    public static void startWith(MessageCenterParams params) {
        setConfig(params);
        start();
    }

    public static void start() {
        DiPushCenter.INSTANCE.start();
    }

    public static void stop() {
        DiPushCenter.INSTANCE.stop();
    }

    public static boolean isConnected() {
        return DiPushCenter.INSTANCE.isConnected();
    }

    public static Subscriber subscribe(Object target) {
        return new Subscriber(target);
    }

    /** Removes every observer of this message type. */
    public static void unsubscribe(Class<? extends PushMessage> type) {
        for (Observer<?> observer : observers) {
            if (observer.type == type) {
                observers.remove(observer);
            }
        }
    }

    /** Hands a message to the observers of its type. */
    @SuppressWarnings("unchecked")
    public static void publish(PushMessage message) {
        LogUtil.log("MessageCenter#publish " + message);
        for (Observer observer : observers) {
            if (observer.type.isInstance(message) && observer.callback != null) {
                observer.callback.onMessage(message);
            }
        }
    }

    /**
     * A vendor push channel's message (its name, pass-through arrival or click, and its text): the
     * interceptors see it in turn, then it reaches the observers of {@link ExternalMessage}.
     */
    public static void receiveExternal(String channel, ExternalMessage.Action action, String data) {
        InterceptedMessage message = new InterceptedMessage();
        message.channel = channel;
        message.action = action;
        message.data = data;
        new RealChain(new ArrayList<>(interceptors), 0, message).proceed(message);
    }

    public static final class Subscriber {
        private final Object target;

        Subscriber(Object target) {
            this.target = target;
        }

        public <T extends PushMessage> Observer<T> of(Class<T> type) {
            return new Observer<>(target, type);
        }
    }

    public static final class Observer<T extends PushMessage> {
        final Object target;
        final Class<T> type;
        MessageCallback<? super T> callback;

        Observer(Object target, Class<T> type) {
            this.target = target;
            this.type = type;
        }

        /** A target observes a type once: observing it again replaces the callback. */
        public void observe(MessageCallback<? super T> callback) {
            this.callback = callback;
            for (Observer<?> observer : observers) {
                if (observer.target == target && observer.type == type) {
                    observers.remove(observer);
                }
            }
            observers.add(this);
        }
    }

    private static final class RealChain implements Interceptor.Chain {
        private final List<Interceptor> chain;
        private final int index;
        private final InterceptedMessage message;

        RealChain(List<Interceptor> chain, int index, InterceptedMessage message) {
            this.chain = chain;
            this.index = index;
            this.message = message;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public InterceptedMessage getMessage() {
            return message;
        }

        @Override
        public void proceed(InterceptedMessage next) {
            if (index < chain.size()) {
                chain.get(index).intercept(new RealChain(chain, index + 1, next));
            } else {
                publish(new ExternalMessage<>(next.channel, next.action, next.data));
            }
        }
    }
}
