package com.sdk.poibase;

import android.app.Activity;

/**
 * Handed in by the host app: told when the search page's state changes, with the y (px) under its header.
 */
public interface SearchOperationStatusCallback {

    void onStatusChanged(int status, int top, Activity activity);
}
