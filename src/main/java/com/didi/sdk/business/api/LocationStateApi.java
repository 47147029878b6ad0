package com.didi.sdk.business.api;

/**
 * Whether the device can locate at all (location switched on), and who hears when that changes.
 */
public interface LocationStateApi {

    interface Monitor {
        boolean isAvailable();

        void addListener(Listener listener);

        interface Listener {
            /** isResume: location is available again. */
            void onAvailabilityChanged(boolean isResume);
        }
    }
}
