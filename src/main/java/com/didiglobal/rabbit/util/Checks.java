package com.didiglobal.rabbit.util;

public final class Checks {

    private Checks() {
    }

    /** Throws IllegalStateException with the message when the value is null. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
        return value;
    }
}
