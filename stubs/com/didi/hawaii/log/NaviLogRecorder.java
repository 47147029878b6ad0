/*
 * Stand-in for the map SDK's navigation log recorder (com.didi.hawaii.log): records go to HWLog.
 */
package com.didi.hawaii.log;

public final class NaviLogRecorder {
    private NaviLogRecorder() {
    }

    public static void record(String msg) {
        HWLog.i("NaviLog", msg);
    }
}
