package com.didi.sdk.business.core.statedetection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.business.core.statedetection.twohundredfortyonenrgmigl.StateDetectTrack;
import com.didi.sdk.business.core.statedetection.viewmodel.StateDetectViewModel;
import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The listening-state detection page: its view model reports the driver's state to the server and
 * loads the order and hot-map cards that help him take orders.
 */
public class NewStateDetectActivity extends BaseRawActivity {

    public static final String EXTRA_FROM = "from";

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
        StateDetectTrack.INSTANCE.trackListeningPgSw(getIntent().getIntExtra(EXTRA_FROM, 0));

        StateDetectViewModel viewModel = new ViewModelProvider(this).get(StateDetectViewModel.class);
        viewModel.startLoading();
        viewModel.startDetect();
        viewModel.requestCyborgOrderAndHotMapRecommend(true);
    }
}
