package com.didi.sdk.business.core.home.api;

/**
 * Listeners that the {@link HomeApi} takes.
 */
public final class HomeListeners {

    private HomeListeners() {
    }

    /** Told when the home page changes. */
    public interface ChangeListener {
    }
}
