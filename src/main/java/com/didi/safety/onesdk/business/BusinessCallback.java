package com.didi.safety.onesdk.business;

/** The business side of a OneSdk session; while one is set (OneSdk.setBusinessCallback) the SDK counts as ready. */
public interface BusinessCallback {

    /** Opens the next step of the session after the step of cardIndex, from activity. */
    void launch(int cardIndex, android.app.Activity activity, boolean fromBackup);
}
