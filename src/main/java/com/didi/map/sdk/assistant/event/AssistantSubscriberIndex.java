/*
 * Precomputed EventBus subscriber index that maps each subscriber class to its handler method
 * names and event types, so EventBus can find handlers without scanning classes by reflection. The
 * static block fills the map once, when the class loads, and getSubscriberInfo only reads it
 * afterwards. The index must be added to the EventBus builder before the bus is built, or these
 * entries are never consulted.
 */
package com.didi.map.sdk.assistant.event;

import com.didi.map.sdk.assistant.NaviAssistManager;
import com.didi.map.sdk.assistant.business.AssistantBusiness;
import com.didi.map.sdk.assistant.event.common.AccountEvent;
import com.didi.map.sdk.assistant.event.common.MultiTurnFinishEvent;
import com.didi.map.sdk.assistant.orange.AccountEventSubscriber;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class AssistantSubscriberIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> INDEX;

    static {
        INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument tells EventBus to also look up the subscriber's superclass; each
        // SubscriberMethodInfo uses the default posting thread, priority 0 and non-sticky
        // delivery.
        putIndex(new SimpleSubscriberInfo(AccountEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAssistantAccountEvent", AccountEvent.class),
        }));

        // One entry per handler; adding a handler to NaviAssistManager means adding its name and
        // event type here.
        putIndex(new SimpleSubscriberInfo(NaviAssistManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("actionExecuteResult", ActionOutcome.class),
            new SubscriberMethodInfo("needRestart", RestartEvent.class),
            new SubscriberMethodInfo("needMultiTurn", MultiTurnEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(AssistantBusiness.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMultiTurnFinishEvent", MultiTurnFinishEvent.class),
        }));

    }

    /**
     * Keyed by subscriber class, so a second entry for the same class replaces the first rather
     * than merging with it.
     */
    private static void putIndex(SubscriberInfo info) {
        INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Only exact class matches are found; a class with no entry gets null, and EventBus then
        // falls back to finding its handlers by reflection.
        SubscriberInfo info = INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
