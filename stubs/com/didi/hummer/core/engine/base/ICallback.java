package com.didi.hummer.core.engine.base;

/**
 * Stand-in for the Hummer script engine's script function handed to native code.
 */
public interface ICallback {
    Object call(Object... params);
}
