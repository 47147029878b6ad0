/*
 * Forwards telephony call-state changes to a set of PhoneCallListener objects through one shared
 * PhoneStateListener. register adds listeners and then subscribes that listener for call-state
 * events; unregister unsubscribes it and drops every listener. Between events, callState and
 * fromRinging carry the previously seen state, so the off-hook and idle callbacks can report
 * whether ringing came first. isInCall ignores this tracked state and asks TelephonyManager
 * directly.
 */
package com.didichuxing.tracklib.component.phone;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.didichuxing.tracklib.component.omega.OmegaHelper;
import com.didichuxing.tracklib.common.Logger;
import com.peltelin.driver.util.SystemServiceUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 拨号状态监听器
 */
public class PhoneCallMonitor {

    private static final String TAG = "PhoneCallMonitor";
    private static final PhoneCallMonitor INSTANCE = new PhoneCallMonitor();

    /**
     * A HashSet, so registering the same listener twice notifies it once, and notification order
     * is not defined.
     */
    private Set<PhoneCallListener> listeners;

    private int callState;

    private boolean fromRinging;

    public PhoneCallMonitor() {
        listeners = new HashSet<>();
        callState = TelephonyManager.CALL_STATE_IDLE;
        fromRinging = false;
    }

    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            Logger.debug(TAG, "onCallStateChanged: " + incomingNumber);

            switch (state) {
                // 空闲
                case TelephonyManager.CALL_STATE_IDLE:
                    callState = TelephonyManager.CALL_STATE_OFFHOOK;
                    for (PhoneCallListener listener : listeners) {
                        Log.i(TAG, "the phone is idle");
                        // Passes the fromRinging value left by the last off-hook or ringing event;
                        // this branch does not reset it.
                        listener.onIdle(fromRinging);
                    }
                    break;
                // 摘机
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Compares against the state recorded before this event. For example, RINGING
                    // followed by OFFHOOK gives true, while OFFHOOK straight from the initial IDLE
                    // gives false.
                    fromRinging = (callState == TelephonyManager.CALL_STATE_RINGING);
                    callState = TelephonyManager.CALL_STATE_OFFHOOK;
                    for (PhoneCallListener listener : listeners) {
                        Log.i(TAG, "the phone is in the state of off-hook");
                        listener.offHook(incomingNumber);
                    }
                    break;
                // 响铃
                case TelephonyManager.CALL_STATE_RINGING:
                    fromRinging = true;
                    callState = TelephonyManager.CALL_STATE_RINGING;
                    for (PhoneCallListener listener : listeners) {
                        Logger.info(TAG, "the phone is in the state of ringing");
                        listener.onRinging(incomingNumber);
                    }
                    break;
            }
        }
    };

    /**
     * Listeners are added before the TelephonyManager lookup, so they stay in the set even if that
     * lookup or listen throws. Any exception is reported through trackException and is not
     * rethrown.
     */
    public void register(Context context, PhoneCallListener... listeners) {
        try {
            addListeners(listeners);
            TelephonyManager telephonyManager = (TelephonyManager) SystemServiceUtil.getSystemService(context, Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            OmegaHelper.trackException("registerForCall", e);
        }
    }

    /**
     * Unlike register, this method has no try/catch, and it removes all listeners, not only those
     * passed to an earlier register call.
     */
    public void unregister(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) SystemServiceUtil.getSystemService(context, Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        listeners.clear();
    }

    private void addListeners(PhoneCallListener... listeners) {
        if (listeners != null) {
            this.listeners.addAll(Arrays.asList(listeners));
        }
    }

    public void removeListener(PhoneCallListener listener) {
        listeners.remove(listener);
    }

    /**
     * True for both RINGING and OFFHOOK; false when the telephony service cannot be obtained.
     */
    public boolean isInCall(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) SystemServiceUtil.getSystemService(context, Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    public static PhoneCallMonitor getInstance() {
        return INSTANCE;
    }

}
