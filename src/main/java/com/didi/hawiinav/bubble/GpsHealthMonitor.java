/*
 * Counts weak-GPS events and GPS lag samples over one navigation. Events arrive through onEvent or
 * the record and add methods, and startTiming marks the start. report writes the counts, average
 * lag and start and end times into the caller's map, clears the counters and then sends the map
 * under the given key, so each report covers only the period since the last one.
 */
package com.didi.hawiinav.bubble;

import android.os.SystemClock;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.LaneVoiceUtils;

import java.util.Map;

public final class GpsHealthMonitor {

    private long weakGpsCount;
    private long lagTotal;
    private long lagCount;
    private long startTime;

    public GpsHealthMonitor() {
        weakGpsCount = 0;
        lagTotal = 0;
        lagCount = 0;
        startTime = 0;
    }

    /**
     * 记录一次弱 gps
     */
    public void recordWeakGps() {
        weakGpsCount++;
    }

    /**
     * 记录一次 gps lag
     *
     * @param lag lag
     */
    public void addLag(long lag) {
        lagTotal += lag;
        lagCount++;
    }

    public void startTiming() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * 报告 gps 健康度
     *
     * @param params gps 健康度参数
     * @param key    上报用的 key
     */
    public void report(final Map<String, Long> params, final String key) {
        // With a null map nothing is reported and the counters are kept.
        if (null == params) {
            HWLog.log("nv", "Gps Health is null.");
            return;
        }
        params.put("weak_gps", weakGpsCount);
        // Integer average of total lag over sample count, or -1 when no lag was recorded; for
        // example, lags of 30 and 45 give 75 / 2 = 37.
        params.put("lag_av", 0 == lagCount ? -1 : lagTotal / lagCount);
        params.put("lag_cnt", lagCount);
        params.put("start_time", startTime);
        params.put("end_time", SystemClock.elapsedRealtime());

        // 重置统计数据
        reset();

        LaneVoiceUtils.report(key, params);
    }

    /** Clears the counters, as a new navigation starts. */
    public void reset() {
        weakGpsCount = 0;
        lagTotal = 0;
        lagCount = 0;
        startTime = 0;
    }

    public void onEvent(final int event, final Object data) {
        switch (event) {
            case 1: {
                recordWeakGps();
                break;
            }
            case 2: {
                // Lag data other than a Long is ignored.
                if (data instanceof Long) {
                    addLag((long) data);
                }
            }
            default:
                break;
        }
    }
}
