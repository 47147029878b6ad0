package com.didi.sdk.business.api;

/**
 * Callbacks that a service hands its results to.
 */
public final class ServiceCallbacks {

    private ServiceCallbacks() {
    }

    public interface Callback {

        /** Told when the service's state changes. */
        interface Listener {
            void onChanged();
        }
    }
}
