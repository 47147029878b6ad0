/* Stand-in for the in-house push SDK (long connection), whose server cannot be had: a connection to no server. */
package com.didi.sdk.push.thread;

public enum ThreadMode {
    MAIN, ASYNC, BACKGROUND
}
