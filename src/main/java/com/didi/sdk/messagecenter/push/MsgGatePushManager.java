/*
 * Routes raw push messages from the message gate to callbacks registered per topic, turning each
 * raw message into the callback's own message subclass. A call to start subscribes to raw messages
 * through the messenger, and each arriving message is reported for tracking and then dispatched.
 * Registration, removal and dispatch share the handlers map and synchronize on it, while callbacks
 * run outside the lock. Decoding copies the envelope fields and parses the content bytes with Wire
 * into the type taken from the subclass's generic superclass.
 */
package com.didi.sdk.messagecenter.push;

import android.text.TextUtils;

import com.didi.sdk.messagecenter.MsgGatePushMessenger;
import com.didi.sdk.messagecenter.binding.MessageCallback;
import com.didi.sdk.messagecenter.model.MsgGateMessage;
import com.didi.sdk.messagecenter.util.LogUtil;
import com.didi.sdk.messagecenter.util.TrackUtil;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgGatePushManager {
    /**
     * Set by the first subscribeRaw call so that later start calls return without subscribing
     * again.
     */
    private boolean initialized;

    /**
     * Keys are topic strings compared with the decimal text of msg_type, and each list keeps
     * callbacks in registration order; every access locks on this map.
     */
    private final Map<String, List<TopicHandler>> handlers = new HashMap<String, List<TopicHandler>>();

    /**
     * Stores only successful lookups, so a class whose Wire type cannot be resolved is examined
     * again on every message.
     */
    private Map<Class, Class> messageClassCache = new LinkedHashMap<Class, Class>();

    public static MsgGatePushManager getInstance() {
        return Companion.instance;
    }

    public void start() {
        subscribeRaw();
    }

    private void subscribeRaw() {
        if (initialized) {
            return;
        }
        initialized = true;
        // Every raw message goes through tracking first and dispatch second, so it is tracked even
        // when no handler exists for its topic.
        MsgGatePushMessenger.getInstance(this).subscribe(MsgGateMessage.RAW.class)
                .setHandler(new MessageCallback<MsgGateMessage.RAW>() {
                    @Override
                    public void onMessage(MsgGateMessage.RAW message) {
                        reportRaw(message);
                        dispatch(message);
                    }
                });
    }

    private void reportRaw(MsgGateMessage.RAW message) {
        if (message != null && message.msg != null) {
            TrackUtil.PushTrackParam reportParam = new TrackUtil.PushTrackParam();
            // String concatenation turns each numeric field into text, so a null boxed value would
            // be tracked as the text "null".
            reportParam.msgId = message.msg.msg_id + "";
            reportParam.businessId = message.msg.business_id;
            reportParam.source = message.msg.source + "";
            reportParam.appType = message.msg.app_type + "";

            TrackUtil.track(reportParam);
        }
    }

    private void dispatch(MsgGateMessage.RAW message) {
        LogUtil.log("MsgGatePushManager#dispatch");
        if (message == null || message.msg == null) {
            LogUtil.log("MsgGatePushManager#dispatch return");
            return;
        }
        // The topic is msg_type as text, so a message with msg_type 256 reaches only handlers
        // registered under "256".
        final String topic = message.msg.msg_type + "";
        LogUtil.log("MsgGatePushManager#dispatch topic=" + topic);

        final TopicHandler[] copiedHandlers; // snapshot of the handlers, taken under the lock
        synchronized (handlers) {
            List<TopicHandler> topicHandlers = handlers.get(topic);
            if (topicHandlers == null || topicHandlers.isEmpty()) {
                return;
            }

            // Callbacks iterate this copy, so they can register or unregister without disturbing
            // the loop, and the lock is not held while they run.
            copiedHandlers = topicHandlers.toArray(new TopicHandler[topicHandlers.size()]);
        }
        for (TopicHandler handler : copiedHandlers) {
            LogUtil.log("MsgGatePushManager#dispatch invoke handler: " + handler.callback);
            // Decoding runs once per handler, so each one receives a separate instance of its own
            // class, or null when decoding fails.
            handler.callback.onMessage(deserialize(message, handler.messageClass));
        }
    }

    /**
     * Returns null for null input, or when the class cannot be instantiated reflectively or its
     * content fails to parse; the class needs an accessible no-argument constructor.
     */
    private <T extends MsgGateMessage> T deserialize(MsgGateMessage.RAW raw, Class<T> clazz) {
        if (raw == null || raw.msg == null || clazz == null) {
            return null;
        }

        try {
            T message = clazz.newInstance();
            message.businessId = raw.msg.business_id;
            message.content = raw.msg.msg_content != null ? raw.msg.msg_content.toByteArray() : null;
            message.msgId = raw.msg.msg_id;
            message.msgSt = raw.msg.msg_st;
            message.msgType = raw.msg.msg_type;
            message.pullUrl = raw.msg.pull_url;
            if (message.content != null) {
                Class pbClass = resolveMessageClass(clazz);
                if (pbClass != null) {
                    // When the resolved type is the Message base itself, msg is left null and only
                    // the raw content bytes are available; an unresolved type leaves msg
                    // untouched.
                    message.msg = pbClass == Message.class ? null : new Wire().parseFrom(message.content, pbClass);
                }
            }
            LogUtil.log("MsgGatePushManager#deserializer return: " + message);
            return message;
        }
        catch (InstantiationException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.log("MsgGatePushManager#deserializer return null");
        return null;
    }

    public <T extends MsgGateMessage> void register(String topic, Class<T> cls, MessageCallback<T> handler) {
        LogUtil.log("MsgGatePushManager#register topic=" + topic + ", cls=" + cls + ", handler=" + handler);
        // Requests with an empty topic, a null class or a null callback are silently ignored.
        if (TextUtils.isEmpty(topic) || cls == null || handler == null) {
            return;
        }
        TopicHandler newRegistration = new TopicHandler(topic, cls, handler);
        synchronized (handlers) {
            List<TopicHandler> registrations = handlers.get(topic);
            if (registrations == null) {
                registrations = new ArrayList<TopicHandler>();
                handlers.put(topic, registrations);
            }

            //find is exist, then do nothing
            TopicHandler found = findRegistration(registrations, handler);
            // Duplicates are matched by callback only, so registering the same callback again
            // under one topic with another class keeps the first class.
            if (found == null) {
                registrations.add(newRegistration);
            }
        }
    }

    /**
     * Removes the entry whose callback is the same object; an emptied list stays in the map, and
     * dispatch returns early on it.
     */
    public void unregister(String topic, MessageCallback handler) {
        LogUtil.log("MsgGatePushManager#unregister topic=" + topic + ", handler=" + handler);
        if (TextUtils.isEmpty(topic) || handler == null) {
            return;
        }
        synchronized (handlers) {
            List<TopicHandler> registrations = handlers.get(topic);
            if (registrations == null) {
                return;
            }
            TopicHandler found = findRegistration(registrations, handler);
            if (found != null) {
                registrations.remove(found);
            }
        }
    }

    private TopicHandler findRegistration(List<TopicHandler> registrations, MessageCallback handler) {
        if (registrations == null || handler == null) {
            return null;
        }
        for (TopicHandler registration : registrations) {
            // Identity comparison, so a different callback object that is equal by equals is
            // treated as a separate registration.
            if (registration.callback == handler) {
                return registration;
            }
        }
        return null;
    }

    // Wire message type taken from the first generic argument of the superclass
    private Class resolveMessageClass(Class<? extends MsgGateMessage> cls) {
        // For a class declared as extending Base<Bar>, the first type argument Bar is returned and
        // cached, but only if Bar is a Wire Message subtype.
        if (messageClassCache.containsKey(cls)) {
            return messageClassCache.get(cls);
        }
        Type parent = cls.getGenericSuperclass();
        if (parent instanceof ParameterizedType) {
            Type[] genericTypes = ((ParameterizedType)parent).getActualTypeArguments();
            if (genericTypes != null && genericTypes.length > 0) {
                Class typeClass = (Class) genericTypes[0];
                if (Message.class.isAssignableFrom(typeClass)) {
                    messageClassCache.put(cls, typeClass);
                    return typeClass;
                }
            }
        }
        return null;
    }

    /**
     * Holder class whose static field is created during class initialization, which happens on the
     * first getInstance call.
     */
    static final class Companion {
        static final MsgGatePushManager instance = new MsgGatePushManager();
    }

    static class TopicHandler {
        /**
         * Kept for reference only, since lookups use the map key.
         */
        String topic;
        Class messageClass;
        MessageCallback callback;

        TopicHandler(String topic, Class messageClass, MessageCallback callback) {
            this.topic = topic;
            this.messageClass = messageClass;
            this.callback = callback;
        }
    }
}
