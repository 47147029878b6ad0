package com.didi.nav.sdk.common.route;

/**
 * Roles of a trip page's navigation.
 */
public interface NaviContract {

    /** Told of the navigation and its route on a trip page. */
    interface Listener {
    }
}
