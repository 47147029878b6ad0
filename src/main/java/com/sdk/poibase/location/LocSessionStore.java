package com.sdk.poibase.location;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's recent location sessions, sent with the pickup requests as one comma-separated list.
 */
public final class LocSessionStore {

    private static final List<String> SESSIONS = new ArrayList<>();

    private LocSessionStore() {
    }

    /** The sessions joined by commas; "" when there are none. */
    public static synchronized String getSessionList() {
        return TextUtils.join(",", SESSIONS);
    }
}
