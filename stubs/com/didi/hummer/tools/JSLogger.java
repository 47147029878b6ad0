package com.didi.hummer.tools;

/**
 * Stand-in for the Hummer script engine's script console (its logger type).
 */
public final class JSLogger {
    private JSLogger() {
    }

    public interface Logger {
        void log(int level, String message);
    }
}
