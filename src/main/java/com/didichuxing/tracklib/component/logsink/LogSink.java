/*
 * Sink for track log messages, split by kind: network, interface, heartbeat, risk and location.
 */
package com.didichuxing.tracklib.component.logsink;

public interface LogSink {
    void info(String msg);

    void logNetwork(String msg);

    void logInterface(String msg);

    void logHeartBeat(String msg);

    void logRisk(String msg);

    void info(String lng, String lat, String accuracy);
}
