/*
 * Stops and restarts location and push on the main thread, one second after each request. Requests
 * are queued as messages with what set to MSG_WHAT and the action in arg1, and handleMessage
 * dispatches them to recoverScene or enterPowerSaving. A new entry replaces any pending message,
 * but an exit does not. So if an exit follows an entry within the second, the entry runs first and
 * recover runs after it, and services end up restarted. Entry is skipped while the driver is
 * online, serving an order, or navigating.
 */
package com.peltelin.driver.other.power;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.serving.OrderServingService;
import com.didi.sdk.foundation.location.LocationService;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didichuxing.foundation.spi.ServiceLoaders;

public class PowerOptimizationScheduler {

    static final String TAG = "PowerOptimization";

    /**
     * Shared by both message kinds, so removeMessages(MSG_WHAT) drops pending enters and recovers
     * alike.
     */
    private static final int MSG_WHAT = 100;
    private static final int MSG_NONE = -1;
    private static final int MSG_RECOVER = 1;
    private static final int MSG_ENTER = 2;
    private static final int DELAY_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int action = msg.arg1;
            if (action == MSG_RECOVER) {
                recoverScene();
            } else if (action == MSG_ENTER) {
                enterPowerSaving();
            }
        }
    };

    /**
     * Stops location updates and push; reached only through enterPowerSaving after its checks
     * pass.
     */
    private void stopPowerSaving() {
        // 停止相关场景
        BusinessLogger.getInstance().log(TAG, "stopScene");
        // stoplocate
        LocationService.getInstance().stopLocate();
        // stopPush
        DiPushCenter.INSTANCE.stop();
    }

    private void recoverScene() {
        BusinessLogger.getInstance().log(TAG, "recoveryScene");
        try {
            // Locating starts only if it is not already running, while push start is called on
            // every recover.
            if (!LocationService.getInstance().isLocating()) {
                BusinessLogger.getInstance().log(TAG, "start to locate");
                LocationService.getInstance().startLocate();
            }
            BusinessLogger.getInstance().log(TAG, "recoveryScene: startPush");
            DiPushCenter.INSTANCE.start();
        } catch (Throwable e) {
        }
    }

    /**
     * Removing pending messages also drops a pending RECOVER, so an entry requested after an exit
     * within the second wins.
     */
    public void scheduleEnterPowerSaving() {
        BusinessLogger.getInstance().log(TAG, "saveGPSAndSensor");
        // remove pending messages
        handler.removeMessages(MSG_WHAT);
        // insert new ENTER
        Message msg = Message.obtain();
        msg.what = MSG_WHAT;
        msg.arg1 = MSG_ENTER;
        handler.sendMessageDelayed(msg, DELAY_MS);
    }

    private void enterPowerSaving() {
        // An online driver or one serving an order keeps location and push running.
        boolean engaged = com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService.getInstance().isOnline()
                || OrderServingService.getInstance().isServing();
        if (engaged) {
            return;
        }
        MapServiceProvider map = ServiceLoaders.load(MapServiceProvider.class).get();
        // The map provider may be absent (null); when present and navigating, entry is skipped as
        // well.
        if (map != null && map.isNavigating()) {
            return;
        }
        BusinessLogger.getInstance().log(TAG, "进入省电策略");
        stopPowerSaving();
    }

    /**
     * Pending messages are not removed, so a queued ENTER still fires before this RECOVER.
     */
    public void exitPowerSaving() {
        BusinessLogger.getInstance().log(TAG, "退出省电策略");

        Message msg = Message.obtain();
        msg.what = MSG_WHAT;
        msg.arg1 = MSG_RECOVER;
        handler.sendMessageDelayed(msg, DELAY_MS);
    }

}
