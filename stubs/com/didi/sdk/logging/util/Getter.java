/* Stand-in for the in-house logging library: named loggers that write to the Android log. */
package com.didi.sdk.logging.util;

/**
 * Gives a value when it is asked for, e.g. a log tag that may change.
 */
public interface Getter<T> {
    T get();
}
