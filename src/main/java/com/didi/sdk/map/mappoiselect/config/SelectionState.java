package com.didi.sdk.map.mappoiselect.config;

/**
 * Whether the pickup page offers selecting among nearby points, and whether the user is selecting
 * one now (then the recommended markers stay on the map when zoomed out).
 */
public final class SelectionState {

    private static volatile boolean selectionEnabled = true;
    private static volatile boolean selecting;

    private SelectionState() {
    }

    public static boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    public static void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
    }

    public static boolean isSelecting() {
        return selecting;
    }

    public static void setSelecting(boolean value) {
        selecting = value;
    }
}
