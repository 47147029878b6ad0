package com.didi.greatwall.frame.report;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The GreatWall check engine's event reporter: the
 * events are logged and kept in order.
 */
public final class Reporter {
    private static final Reporter INSTANCE = new Reporter();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static Reporter getInstance() {
        return INSTANCE;
    }

    public void report(String code, Map<String, ?> params) {
        String event = code + " " + params;
        events.add(event);
        Log.i("GreatWall", event);
    }

    public List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
