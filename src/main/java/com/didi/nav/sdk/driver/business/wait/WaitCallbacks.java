/*
 * Marker interfaces for the waiting stage, plus a single-method event callback.
 */
package com.didi.nav.sdk.driver.business.wait;

public interface WaitCallbacks {

    interface Listener {
    }

    interface Ready {
    }


    interface EventHandler {
        void onEvent();
    }
}
