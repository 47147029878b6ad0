/*
 * Keeps the screen on and past the lock screen for callers that need it. Callers acquire one
 * bright, wake-causing lock under a bit flag and release by the same flag; the lock is released
 * only when no flag is still set. The keyguard is disabled only when the screen is off, and a
 * lifecycle callback registered at that moment re-enables it on the next activity resume and then
 * unregisters itself. The static helpers set or clear per-window flags that show an activity over
 * the lock screen.
 */
package com.didi.sdk.foundation.tools;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

/**
 * Holds a screen wake lock per caller flag and disables the keyguard
 * until the next activity is resumed.
 */

public final class WakeLockManager{

    /**
     * Bit values meant to be OR-ed, one per caller, so each caller's hold can be released
     * independently.
     */
    public static final int WAKE_FLAG_1 = 1;
    public static final int WAKE_FLAG_2 = 2;
    public static final int WAKE_FLAG_4 = 4;
    public static final int WAKE_FLAG_8 = 8;
    public static final int WAKE_FLAG_16 = 16;

    // Mask covering every bit of the held flags.
    private static final int allFlags = -1;

    /**
     * Built from the app's package name when the class loads.
     */
    private static final String wakeLockTag = SpiDepsApi.getPackageName() + ":WakeLock";

    /**
     * Created lazily by the synchronized getInstance.
     */
    private static WakeLockManager instance;

    private final Application.ActivityLifecycleCallbacks resumeCallbacks =
            new ResumeCallbacks();

    private final PowerManager powerManager;
    private final PowerManager.WakeLock wakeLock;
    private KeyguardManager.KeyguardLock keyguardLock;
    /**
     * OR of flags from callers that currently hold the lock; e.g. acquiring 1 then 4 gives 5.
     */
    private int heldFlags = 0;

    /**
     * Static nested class with no reference to the manager, so it reaches the instance through
     * getInstance.
     */
    private static class ResumeCallbacks extends com.peltelin.driver.util.ActivityLifecycleAdapter {
        @Override
        public void onActivityResumed(Activity activity) {
            WakeLockManager.getInstance().reenableKeyguard();
        }
    }

    private WakeLockManager() {
        powerManager = (PowerManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(SpiDepsApi.getAppContext(), Context.POWER_SERVICE);
        // Acquiring turns the screen on at full brightness, and after release the screen stays on
        // a while before timing out.
        wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, wakeLockTag);
    }

    public static synchronized WakeLockManager getInstance() {
        if (instance == null) {
            instance = new WakeLockManager();
        }
        return instance;

    }

    public void disableKeyguardIfScreenOff() {
        if (isScreenOn()) {
            return;
        }

        disableKeyguard();
    }

    public void acquireWakeLock(int flags) {
        // Releases first so the acquire below never nests; wake locks count references by default,
        // so a second acquire would otherwise need a second release.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

        heldFlags  |= flags;
        wakeLock.acquire();
    }

    public void releaseWakeLock(int flags) {
        // Clears only the given bits; with a mask of -1 the test is true just when no flag is
        // left, e.g. held 5, releasing 1 leaves 4 and the lock stays held.
        heldFlags &= (~flags);
        if ((heldFlags & allFlags) == 0) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    public boolean isScreenOn() {
        return powerManager.isScreenOn();
    }

    private void disableKeyguard() {
        // An outstanding keyguard lock means the callback is already registered, so repeated calls
        // set things up once.
        if (keyguardLock != null) {
            return;
        }

        Application app = SpiDepsApi.getApp();
        KeyguardManager keyguardManager = (KeyguardManager)
                com.peltelin.driver.util.SystemServiceUtil.getSystemService(app, Context.KEYGUARD_SERVICE);
        if (keyguardManager == null) {
            return;
        }

        String tag = "Tag For Debug";
        // The keyguard lock tag depends on the manufacturer string, matched lowercase by prefix.
        if (Build.MANUFACTURER.toLowerCase().startsWith("moto")
                || Build.MANUFACTURER.toLowerCase().startsWith("samsung")) {
            tag = "Charge";
        }

        // Registered before disabling so the next resumed activity calls reenableKeyguard.
        app.registerActivityLifecycleCallbacks(resumeCallbacks);

        keyguardLock = keyguardManager.newKeyguardLock(tag);
        keyguardLock.disableKeyguard();
    }

    private void reenableKeyguard() {
        if (keyguardLock == null) {
            return;
        }

        // Unregisters and clears the field, so a later disableKeyguard can set everything up
        // again.
        SpiDepsApi.getApp().unregisterActivityLifecycleCallbacks(resumeCallbacks);
        keyguardLock.reenableKeyguard();
        keyguardLock = null;
    }

    /**
     * Works per window, apart from the keyguard lock above; clearScreenFlags removes the same
     * pair.
     */
    public static void addScreenFlags(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        }
    }

    public static void clearScreenFlags(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

}
