package com.peltelin.driver.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.peltelin.driver.app.AppContextProvider;

/**
 * Alerts the driver once: a short vibration and the notification sound.
 */
public final class AlertUtil {

    private static final long VIBRATE_MS = 500L;

    private AlertUtil() {
    }

    public static void alert() {
        Context context = AppContextProvider.getContext();
        Vibrator vibrator = (Vibrator) SystemServiceUtil.getSystemService(context, Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_MS);
        }
        Ringtone ringtone = context == null ? null : RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
