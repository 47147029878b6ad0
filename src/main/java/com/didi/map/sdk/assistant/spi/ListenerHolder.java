/*
 * Keeps a single process-wide weak reference to a listener, so code can stop it, change its sleep
 * time or ask whether it runs without keeping it alive. Every static method returns quietly, or
 * false from isRunning, when no listener was set or the listener has been garbage collected.
 */
package com.didi.map.sdk.assistant.spi;

import java.lang.ref.WeakReference;

public class ListenerHolder {

    public interface Listener {

        void onStop();

        void setSleepTime(long sleepTimeInMs);

        boolean isRunning();
    }

    /**
     * Null until setListener is first called.
     */
    private static WeakReference<Listener> listenerRef;

    public static void notifyStop() {
        if (listenerRef == null) {
            return;
        }
        Listener l = listenerRef.get();
        if (l != null) {
            l.onStop();
        }
    }

    public static void resetSleepTime() {
        if (listenerRef == null) {
            return;
        }
        Listener l = listenerRef.get();
        if (l != null) {
            // Resetting means passing a sleep time of zero.
            l.setSleepTime(0);
        }
    }

    public static void setSleepTime(long sleepTimeInMs) {
        if (listenerRef == null) {
            return;
        }
        Listener l = listenerRef.get();
        if (l != null) {
            l.setSleepTime(sleepTimeInMs);
        }
    }

    public static boolean isRunning() {
        if (listenerRef == null) {
            return false;
        }
        Listener l = listenerRef.get();
        if (l != null) {
            return l.isRunning();
        }
        return false;
    }

    /**
     * Replaces any earlier listener; passing null leaves a reference whose get returns null, so
     * later calls do nothing.
     */
    public static void setListener(Listener l) {
        ListenerHolder.listenerRef = new WeakReference<>(l);
    }


}
