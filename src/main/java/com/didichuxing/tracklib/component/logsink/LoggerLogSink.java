package com.didichuxing.tracklib.component.logsink;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

/**
 * Sends track logs to a shared Logger instance, with both the name and the tag set to "track".
 */
public class LoggerLogSink implements LogSink {
    private static Logger logger = LoggerFactory.getLogger("track", "track");


    @Override
    public void info(String msg) {
        logger.info(msg);
    }

    @Override
    public void logNetwork(String msg) {
        logger.logNetwork(msg);
    }

    @Override
    public void logInterface(String msg) {
        logger.logInterface(msg);
    }

    @Override
    public void logHeartBeat(String msg) {
        logger.logHeartBeat(msg);
    }

    @Override
    public void logRisk(String msg) {
        logger.logRisk(msg);
    }

    /**
     * The coordinates and accuracy go to the interface log as one string joined by "&&", for
     * example "116.3&&39.9&&10".
     */
    @Override
    public void info(String lng, String lat, String accuracy) {
        logger.logInterface(lng + "&&" + lat + "&&" + accuracy);
    }

}
