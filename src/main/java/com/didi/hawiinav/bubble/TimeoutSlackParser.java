package com.didi.hawiinav.bubble;

/** Reads a route's timeout slack, a whole number of seconds given as text. */
final class TimeoutSlackParser {

    private TimeoutSlackParser() {
    }

    /** 0 when the text is missing or not a number. */
    static int parse(String slack) {
        if (slack == null) {
            return 0;
        }
        try {
            return Integer.parseInt(slack.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
