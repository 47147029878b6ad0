/* Stand-in for the in-house logging library: named loggers that write to the Android log. */
package com.didi.sdk.logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One {@link Logger} per tag (and log name).
 */
public final class LoggerFactory {

    private static final Map<String, Logger> LOGGERS = new ConcurrentHashMap<>();

    private LoggerFactory() {
    }

    public static Logger getLogger(String tag) {
        return getLogger(tag, tag);
    }

    /** A logger of the given tag writing to the log of the given name. */
    public static Logger getLogger(String tag, String name) {
        String key = name + "/" + tag;
        Logger logger = LOGGERS.get(key);
        if (logger == null) {
            logger = new Logger(name.equals(tag) ? tag : name + "-" + tag);
            LOGGERS.put(key, logger);
        }
        return logger;
    }
}
