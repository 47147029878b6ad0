package com.didi.sdk.business.api;

/**
 * A service that logs under its own tag and into its own log file.
 */
public interface LogServiceProvider {

    String getLogTag();

    String getLogFile();
}
