/*
 * Mutable holder for total, passed and remaining time; nothing keeps the three consistent.
 */
package com.didi.nav.sdk.common.data;

public class TimeInfo {
    public long totalTime;
    public long passedTime;
    public long remainingTime;
}
