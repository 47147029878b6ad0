package com.didi.common.navigation.callback;

/** Takes the navigation's log lines. */
public interface NavLogger {
}
