package com.didi.hummer.tools;

/**
 * Stand-in for the Hummer script engine's script console (its logger type).
 */
public final class twohundredfortyonenrgmigl_2 {
    private twohundredfortyonenrgmigl_2() {
    }

    public interface twohundredfortyonegpkjjra_2 {
        void log(int level, String message);
    }
}
