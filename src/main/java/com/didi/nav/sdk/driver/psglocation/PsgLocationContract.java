package com.didi.nav.sdk.driver.psglocation;

/**
 * Roles of the passengers' live locations on a trip page.
 */
public interface PsgLocationContract {

    /** A page that shows the passengers' locations. */
    interface View {
    }
}
