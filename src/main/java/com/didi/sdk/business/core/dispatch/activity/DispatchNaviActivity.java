package com.didi.sdk.business.core.dispatch.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.core.dispatch.DispatchViewModel;
import com.didi.sdk.business.core.dispatch.R;
import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The way to a dispatch task's point: shows where to go; once the driver says he has arrived, the
 * arrival is reported and the waiting page takes over.
 */
public class DispatchNaviActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityConfig = new ActivityConfig.Builder().setShowTitleBar(true).build();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_dispatch_activity_navi);
        if (titleBar != null) {
            titleBar.setTitle(R.string.hh_dispatch_wait_title);
        }
        String poiName = getIntent().getStringExtra("end_point_poiname");
        TextView destination = findViewById(R.id.dispatch_navi_destination);
        destination.setText(TextUtils.isEmpty(poiName) ? getString(R.string.hh_dispatch_status_navi) : poiName);
        String dispatchId = getIntent().getStringExtra("dispatchId");
        DispatchViewModel viewModel = new ViewModelProvider(this).get(DispatchViewModel.class);
        findViewById(R.id.dispatch_navi_arrived).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(dispatchId)) {
                viewModel.requestDispatchArrived(dispatchId, this, null);
            }
        });
    }
}
