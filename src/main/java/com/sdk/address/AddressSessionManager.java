package com.sdk.address;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The sessions of the open address pages, each under its page's key, from the page's creation to
 * its destruction.
 */
public final class AddressSessionManager {

    private static final AddressSessionManager INSTANCE = new AddressSessionManager();

    private final Map<Integer, AddressSession> sessions = new HashMap<>();

    private AddressSessionManager() {
    }

    public static AddressSessionManager getInstance() {
        return INSTANCE;
    }

    /** Opens a session under key; an open one stays as it is. */
    public synchronized void register(int key) {
        if (!sessions.containsKey(key)) {
            sessions.put(key, new AddressSession());
        }
    }

    public synchronized void unregister(int key) {
        sessions.remove(key);
    }

    /** The session under key, or null when none is open. */
    public synchronized AddressSession getSession(int key) {
        return sessions.get(key);
    }

    public synchronized View getHeaderView(int key) {
        AddressSession session = sessions.get(key);
        return session == null ? null : session.getHeaderView();
    }

    public synchronized View getOverlayView(int key) {
        AddressSession session = sessions.get(key);
        return session == null ? null : session.getOverlayView();
    }
}
