package com.didi.sdk.dpush.thread;

/** The thread a push listener is called on. */
public enum ThreadMode {
    MAIN, ASYNC, BACKGROUND
}
