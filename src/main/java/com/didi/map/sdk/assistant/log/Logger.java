/*
 * Singleton that forwards log lines to a LogWriter found through ServiceLoaders; if none is
 * registered, every log call does nothing.
 */
package com.didi.map.sdk.assistant.log;

public class Logger {

    private LogWriter delegate;

    private Logger() {
        Iterable<LogWriter> writers = com.didichuxing.foundation.spi.ServiceLoaders.load(LogWriter.class);
        // The last registered writer is used.
        for (LogWriter writer : writers) {
            delegate = writer;
        }

    }

    public static Logger getInstance() {
        return LoggerHolder.getInstance();
    }

    public void log(String fileName, String message) {
        if (delegate != null) {
            delegate.write(fileName, message);
        }
    }

    /**
     * This holder class is initialised only on the first getInstance, and JVM class initialisation
     * makes the Logger constructor run exactly once.
     */
    private static final class LoggerHolder {

        private static Logger delegate = new Logger();

        public static Logger getInstance() {
            return delegate;
        }
    }
}
