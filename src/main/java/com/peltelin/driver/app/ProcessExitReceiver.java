/*
 * Sends and receives a process-exit broadcast limited to this app's package; on receipt it logs
 * "onProcessExit" with the current process name, without reading the intent.
 */
package com.peltelin.driver.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ProcessExitReceiver extends BroadcastReceiver {

    private static final String ACTION_PROCESS_EXIT = "com.peltelin.driver.sdk.intent.action.PROCESS_EXIT";

    public static void sendProcessExitBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_PROCESS_EXIT).setPackage(context.getPackageName()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ProcessExitLogger.getInstance().log("onProcessExit", AppLifecycleHelper.getCurrentProcessName());
    }
}
