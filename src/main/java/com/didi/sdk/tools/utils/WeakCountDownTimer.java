/*
 * Adapts Android's CountDownTimer to a listener that is held only through a WeakReference, so the
 * running timer does not keep the listener reachable.
 */
package com.didi.sdk.tools.utils;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

/**
 * 弱引用计时器
 */
public class WeakCountDownTimer extends CountDownTimer {
    WeakReference<CountdownListener> listenerRef;

    public WeakCountDownTimer(long millisInFuture, long countDownInterval, CountdownListener listener) {
        super(millisInFuture, countDownInterval);
        listenerRef = new WeakReference<CountdownListener>(listener);
    }

    @Override
    public void onTick(long l) {
        // Once the listener has been collected, ticks and the finish call are dropped silently,
        // while the timer itself keeps counting until it ends or is cancelled.
        CountdownListener listener = listenerRef.get();
        if (listener != null) {
            listener.onTick(l);
        }
    }

    @Override
    public void onFinish() {
        CountdownListener listener = listenerRef.get();
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface CountdownListener {
        void onTick(long l);
        void onFinish();
    }
}
