/*
 * Times repeated operations in wall-clock milliseconds: start stores a timestamp, then stop
 * measures the time since it, adds that to a running total and count, logs the running average and
 * returns the single elapsed value.
 */
package com.didi.aoe.statistic;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

/**
 * 耗时统计，单位 ms。
 */
public final class OperationTimer {

    private final Logger logger = LoggerFactory.getLogger("TimeStat");

    private String name;

    private long count;

    private long totalTime;

    private long startTime;

    private long average;

    private final boolean enabled = true;

    public OperationTimer(String name) {
        this.name = name;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Call start before each stop. If start was never called, startTime is 0 and the result is the
     * whole epoch time in milliseconds.
     */
    public long stop() {
        long currentTime = System.currentTimeMillis();
        long processTime = currentTime - startTime;
        totalTime += processTime;
        count += 1;
        // Long division truncates, so runs of 10 ms and 15 ms give count 2, total 25 and average
        // 12.
        average = totalTime / count;
        logger.info(name + ": total operation: " + count + ", process time: " + processTime + "ms, avg time: " + average + "ms");
        return processTime;
    }

    public long getAverage() {
        return average;
    }
}
