/*
 * Base listener that handles failures by logging the ErrorBean at error level, so subclasses need
 * only implement onHttpSuccess.
 */
package com.didichuxing.tracklib.component.http.listener;

import android.util.Log;

import com.didichuxing.tracklib.component.http.ErrorBean;

public abstract class SuccessHttpListener<V> implements HttpListener<V> {

    private static final String TAG = "SuccessHttpListener";

    @Override
    public void onHttpFailure(ErrorBean error) {
        Log.e(TAG, "[onHttpFailure] " + error);
    }

}
