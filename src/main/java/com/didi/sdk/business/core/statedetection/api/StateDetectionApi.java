package com.didi.sdk.business.core.statedetection.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.core.statedetection.NewStateDetectActivity;

/**
 * Opens the listening-state detection page; from tells the page which entry opened it.
 */
public final class StateDetectionApi {

    private static final StateDetectionApi INSTANCE = new StateDetectionApi();

    public static StateDetectionApi getInstance() {
        return INSTANCE;
    }

    public void open(Context context, int from) {
        Intent intent = new Intent(context, NewStateDetectActivity.class);
        intent.putExtra(NewStateDetectActivity.EXTRA_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
