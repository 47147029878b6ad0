package com.didichuxing.tracklib.model;

/** A sample that carries the time it was taken, in milliseconds. */
public interface TimestampedData {
    long getTimeStamp();
}
