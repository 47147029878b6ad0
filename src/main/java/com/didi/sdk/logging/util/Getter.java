package com.didi.sdk.logging.util;

/**
 * Gives a value when it is asked for, e.g. a log tag that may change.
 */
public interface Getter<T> {
    T get();
}
