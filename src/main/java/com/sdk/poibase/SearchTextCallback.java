package com.sdk.poibase;

import android.app.Activity;

/**
 * Handed in by the host app: told each text the user searches for.
 */
public interface SearchTextCallback {

    void onAction(String searchText, Activity activity, int addressType);
}
