/*
 * Three empty marker interfaces that name roles in the navigation business.
 */
package com.didi.nav.sdk.driver.business.navi;

public interface NaviCallbacks {

    interface NaviSource {
    }

    interface Listener {
    }

    interface NaviState {
    }
}
