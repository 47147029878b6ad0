/*
 * Drives a power-saving mode for the driver app from two signals: the app moving between
 * foreground and background, and the online-state callbacks onStartOff and onEndOff. Going to
 * background, or onEndOff while in background, schedules entry after a delay read from an
 * ApolloSdk experiment. Returning to foreground, or onStartOff while in background, exits at once.
 * Both paths clear mainHandler first, so a pending delayed entry cannot fire after an exit.
 * Stopping and restarting services is left to PowerOptimizationScheduler, and nothing happens
 * until start() is called.
 */
package com.peltelin.driver.other.power;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.business.api.AppStateService;
import com.didi.sdk.business.api.AppStateServiceProvider;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.apollo.sdk.IToggle;

public class PowerOptimizationManager {

    private static final String LOG_TAG = "PowerOptimizationManager -> ";

    /**
     * Key looked up in ApolloSdk; its experiment may carry a delay_time parameter, in seconds.
     */
    public static final String APOLLO_EXPERIMENT_KEY = "hh_driver_power_optimize_for_new_driver";

    private static final int MILLIS_PER_SECOND = 1000;

    /**
     * Delay in seconds, used when the toggle is off or has no experiment, and passed as the
     * fallback to getParam; 1 becomes 1000 ms.
     */
    private static final int DEFAULT_DELAY_TIME = 1;

    private final PowerOptimizationScheduler scheduler;

    /**
     * Only delayedScheduleTask is ever posted here, so removeCallbacksAndMessages(null) cancels
     * exactly the pending delayed entry.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final OnlineStateBusinessServiceProvider.OnlineStateListener onlineStateListener;
    private final AppStateServiceProvider.ForegroundStateChangeListener foregroundListener;

    private PowerOptimizationManager() {
        scheduler = new PowerOptimizationScheduler();
        onlineStateListener = new OnlineStateListener();
        // Any state other than STATE_FOREGROUND counts as background and schedules entry.
        foregroundListener = new AppStateServiceProvider.ForegroundStateChangeListener() {
            @Override
            public void onForegroundStateChanged(final int foreground) {
                if (foreground == AppStateServiceProvider.STATE_FOREGROUND) {
                    exitPowerSaving();
                } else {
                    scheduleEnterPowerSaving();
                }
            }
        };
    }

    public static PowerOptimizationManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and class
     * loading makes that thread-safe.
     */
    private static class Holder {
        static final PowerOptimizationManager INSTANCE = new PowerOptimizationManager();
    }

    public void start() {
        AppStateService.getInstance().registerForegroundStateChangeListener(foregroundListener);
        // The online-state listener is added 150 ms later on the main thread, so no online
        // callbacks reach this class before then.
        Schedulers.executeOnMainThreadDelay(() -> registerOnlineStateListener(), 150L);
    }

    private void registerOnlineStateListener() {
        OnlineStateBusinessService.getInstance().addListener(onlineStateListener);
    }

    private class OnlineStateListener implements OnlineStateBusinessServiceProvider.OnlineStateListener {
        @Override
        public void onStartOff(boolean success, Bundle extras) {

            // Acts only in background; in foreground the foreground listener has already exited
            // power saving.
            if (!AppStateService.getInstance().isForeground()) {
                BusinessLogger.getInstance().log("后台状态下出车成功，退出省电策略");
                exitPowerSaving();
            }
        }

        @Override
        public void onEndOff(boolean success, Bundle extras) {
            if (!AppStateService.getInstance().isForeground()) {
                BusinessLogger.getInstance().log("后台状态下收车成功，进入省电策略");
                scheduleEnterPowerSaving();
            }
        }
    }

    private final Runnable delayedScheduleTask = new Runnable() {
        @Override
        public void run() {
            enterPowerSaving();
        }
    };

    private void scheduleEnterPowerSaving() {
        IToggle toggle = com.didichuxing.apollo.sdk.ApolloSdk.getToggle(APOLLO_EXPERIMENT_KEY);
        int delayTime = DEFAULT_DELAY_TIME;
        // Both checks are needed before getParam, since getExperiment may return null even when
        // the toggle allows.
        if (toggle.allow() && toggle.getExperiment() != null) {
            delayTime = toggle.getExperiment()
                    .getParam("delay_time", Integer.valueOf(DEFAULT_DELAY_TIME));
        }
        BusinessLogger.getInstance().log("driver is unaccessible, delay time = " + delayTime);
        // For example, delay_time 30 posts the task for 30000 ms; 0 or a negative value enters
        // immediately.
        if (delayTime > 0) {
            // Clears an earlier pending entry, so repeated background events restart the countdown
            // instead of stacking.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(delayedScheduleTask, (long) delayTime * MILLIS_PER_SECOND);
        } else {
            // 延时时间不大于0则立即调度执行
            enterPowerSaving();
        }
    }

    private void enterPowerSaving() {
        BusinessLogger.getInstance().log("触发进入省电策略");
        // Entry can also be called directly when the delay is zero, so the pending task is dropped
        // to avoid a second entry later.
        mainHandler.removeCallbacksAndMessages(null);
        scheduler.scheduleEnterPowerSaving();
    }

    private void exitPowerSaving() {
        BusinessLogger.getInstance().log("触发退出省电策略");
        // Cancels a pending delayed entry so it cannot undo this exit.
        mainHandler.removeCallbacksAndMessages(null);
        scheduler.exitPowerSaving();
    }
}
