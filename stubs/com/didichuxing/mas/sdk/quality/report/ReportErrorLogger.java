/* Stand-in for the MAS quality-monitoring SDK: where a failure of its own reporting is told. */
package com.didichuxing.mas.sdk.quality.report;

public final class ReportErrorLogger {
    public static volatile Callback errorCallback;

    private ReportErrorLogger() {
    }

    public interface Callback {
        void onError(int type, String msg, Throwable e);
    }
}
