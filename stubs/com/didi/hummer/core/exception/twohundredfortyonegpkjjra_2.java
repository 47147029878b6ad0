package com.didi.hummer.core.exception;

/**
 * Stand-in for the Hummer script engine's script-exception callback.
 */
public interface twohundredfortyonegpkjjra_2 {
    void onException(Exception e);
}
