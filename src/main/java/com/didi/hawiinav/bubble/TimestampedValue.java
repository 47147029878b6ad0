/*
 * Mutable record pairing a string value and long key with a timestamp.
 */
package com.didi.hawiinav.bubble;

public class TimestampedValue {
    public long timestamp;
    public String value;
    public long key;
}
