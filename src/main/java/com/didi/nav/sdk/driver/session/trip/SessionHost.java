/*
 * Nests three role interfaces; only Activatable declares methods, for toggling activity and
 * exposing context.
 */
package com.didi.nav.sdk.driver.session.trip;

public interface SessionHost {
    interface Observer {
    }

    interface Activatable {

        void setActive(boolean active);
        com.didi.nav.sdk.context.TripContext getContext();
    }

    interface Host {

    }
}
