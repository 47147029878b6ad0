package com.peltelin.driver.other.power;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.sdk.business.api.serving.twohundredfortyonecccsxyc_2;
import com.didi.sdk.business.api.twohundredfortyonebxlct;
import com.didi.sdk.business.api.twohundredfortyonemxubhjc;
import com.didi.sdk.business.api.twohundredfortyonenrgmigl.twohundredfortyoneryvhm;

/**
 * Runs the power-saving enter and recover actions on the main thread, each after a DELAY_MS (1000
 * ms) delay.
 */
public class PowerOptimizationScheduler {

    static final String TAG = "PowerOptimization";

    /**
     * Every message shares the what value MSG_WHAT; arg1 carries the action, so one removeMessages
     * call clears both kinds.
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
     * Stops scenes, location and push, in that order.
     */
    private void stopPowerSaving() {
        // 停止相关场景
        twohundredfortyonebxlct.twohundredfortyonegpkjjra().twohundredfortyonepjhkqdft(TAG, "stopScene");
        // stoplocate
        twohundredfortyonemxubhjc.twohundredfortyonegpkjjra().twohundredfortyoneogcycoj();
        // stopPush
        twohundredfortyoneryvhm.twohundredfortyonegpkjjra().twohundredfortyoneryvhm();
    }

    private void recoverScene() {
        twohundredfortyonebxlct.twohundredfortyonegpkjjra().twohundredfortyonepjhkqdft(TAG, "recoveryScene");
        try {
            // Location is restarted only when the check reports it is not already running, so
            // recovery does not start it twice.
            if (!twohundredfortyonemxubhjc.twohundredfortyonegpkjjra().twohundredfortyonetbfau()) {
                twohundredfortyonebxlct.twohundredfortyonegpkjjra().twohundredfortyonepjhkqdft(TAG, "start to locate");
                twohundredfortyonemxubhjc.twohundredfortyonegpkjjra().twohundredfortyonecccsxyc();
            }
            twohundredfortyonebxlct.twohundredfortyonegpkjjra().twohundredfortyonepjhkqdft(TAG, "recoveryScene: startPush");
            twohundredfortyoneryvhm.twohundredfortyonegpkjjra().twohundredfortyoneogcycoj();
        } catch (Throwable e) {
        }
    }

    public void scheduleEnterPowerSaving() {
        twohundredfortyonebxlct.twohundredfortyonegpkjjra().twohundredfortyonepjhkqdft(TAG, "saveGPSAndSensor");
        // remove pending messages
        handler.removeMessages(MSG_WHAT);
        // insert new ENTER
        Message msg = Message.obtain();
        msg.what = MSG_WHAT;
        msg.arg1 = MSG_ENTER;
        handler.sendMessageDelayed(msg, DELAY_MS);
    }

    private void enterPowerSaving() {
        // Power saving is skipped while either status check reports engaged, or while the
        // navigation check is true; these checks run at delivery time, not when scheduled.
        boolean engaged = com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService.getInstance().isOnline()
                || twohundredfortyonecccsxyc_2.twohundredfortyonegpkjjra().twohundredfortyoneyjygwu();
        if (engaged) {
            return;
        }
        if (com.didi.sdk.foundation.map.navi.twohundredfortyonenrgmigl_2.twohundredfortyonegpkjjra().twohundredfortyonenrgmigl()) {
            return;
        }
        twohundredfortyonebxlct.twohundredfortyonegpkjjra().twohundredfortyonepjhkqdft(TAG, "进入省电策略");
        stopPowerSaving();
    }

    public void exitPowerSaving() {
        twohundredfortyonebxlct.twohundredfortyonegpkjjra().twohundredfortyonepjhkqdft(TAG, "退出省电策略");

        // Unlike entering, this does not remove pending messages, so an ENTER already queued can
        // still run after this RECOVER.
        Message msg = Message.obtain();
        msg.what = MSG_WHAT;
        msg.arg1 = MSG_RECOVER;
        handler.sendMessageDelayed(msg, DELAY_MS);
    }

}
