package com.didi.sdk.tools.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.didi.sdk.business.api.ContextProviderService;

/** Whether the phone is in a call: ringing or off the hook. */
public final class CallStateUtils {
    private CallStateUtils() {
    }

    /** False when the call state cannot be read (no telephony, or no permission to read it). */
    public static boolean isInCall() {
        Context context = ContextProviderService.getInstance().getContext();
        if (context == null) {
            return false;
        }
        TelephonyManager manager = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return manager != null && manager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            return false;
        }
    }
}
