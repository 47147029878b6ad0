package com.didi.sdk.business.core.statedetection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The listening-state detection page: a titled list that the state-detection cards fill.
 */
public class NewStateDetectActivity extends BaseRawActivity {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NewStateDetectActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityConfig = new ActivityConfig.Builder().setShowTitleBar(true).build();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_state_detection_activity_new_state_detect);
        if (titleBar != null) {
            titleBar.setTitle(R.string.hh_state_detection_title);
        }
    }
}
