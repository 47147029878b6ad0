package com.didi.sdk.business.core.home.api;

/**
 * A home event asked of the server (by event type), and what comes back: the scheme to open.
 */
public final class HomeEvent {

    private HomeEvent() {
    }

    public interface EventCallback {
        /** @param schemeInfo the scheme for the event, or null when the server gave none */
        void onResult(SchemeInfo schemeInfo);
    }

    public static final class SchemeInfo {
        public boolean valid;
        public String url;
    }
}
