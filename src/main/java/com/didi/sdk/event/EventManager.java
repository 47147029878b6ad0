package com.didi.sdk.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers events to listeners: each listener's {@link Subscribe} methods whose parameter type
 * takes the event are called with it. Posted events arrive on the main thread.
 */
public class EventManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public void postEvent(Event event) {
        postEvent((BaseEvent) event);
    }

    public void postEvent(final BaseEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchEvent(event);
        } else {
            MAIN.post(() -> dispatchEvent(event));
        }
    }

    /** Delivers the event on the calling thread. */
    public void dispatchEvent(BaseEvent event) {
        if (event == null) {
            return;
        }
        for (Object listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        throw new IllegalStateException(cause);
                    }
                }
            }
        }
    }
}
