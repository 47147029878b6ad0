package com.didi.hummer.core.exception;

/**
 * Stand-in for the Hummer script engine's script-exception callback.
 */
public interface ExceptionCallback {
    void onException(Exception e);
}
