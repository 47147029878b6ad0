/* Stand-in for the MAS quality-monitoring SDK: whether crash reports are made. */
package com.didichuxing.mas.sdk.quality.report;

public final class ReportSettings {
    public static volatile boolean enabled;

    private ReportSettings() {
    }
}
