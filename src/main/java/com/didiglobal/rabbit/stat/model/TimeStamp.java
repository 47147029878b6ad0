/*
 * Immutable holder for a single long time value.
 */
package com.didiglobal.rabbit.stat.model;

public class TimeStamp {
    public final long time;

    public TimeStamp(long time) {
        this.time = time;
    }
}
