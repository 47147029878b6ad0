package com.didi.sdk.business.core.dispatch.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.core.dispatch.DispatchViewModel;
import com.didi.sdk.business.core.dispatch.R;
import com.didi.sdk.business.core.dispatch.model.DispatchDetailResponse;
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData;
import com.didi.sdk.business.core.dispatch.util.DispatchDialogUtils;
import com.didi.sdk.business.view.BaseRawActivity;
import com.google.gson.Gson;

/**
 * The page where the driver waits at the dispatch point: it keeps asking for the task's state and
 * shows it, with the popup the arrival brought.
 */
public class DispatchWaitActivity extends BaseRawActivity {

    private DispatchViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityConfig = new ActivityConfig.Builder().setShowTitleBar(true).build();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_dispatch_activity_wait);
        if (titleBar != null) {
            titleBar.setTitle(R.string.hh_dispatch_wait_title);
        }
        TextView status = findViewById(R.id.dispatch_wait_status);
        viewModel = new ViewModelProvider(this).get(DispatchViewModel.class);
        viewModel.getDispatchData().observe(this, data -> status.setText(statusText(data.status)));
        String dispatchId = getIntent().getStringExtra("dispatch_id");
        if (!TextUtils.isEmpty(dispatchId)) {
            viewModel.getOnceDispatchDetailData(dispatchId, null, null);
        }
        String popInfo = getIntent().getStringExtra("pop_info");
        if (savedInstanceState == null && popInfo != null) {
            DispatchDialogUtils.INSTANCE.showEnvelopeDialog(getSupportFragmentManager(), this,
                    new Gson().fromJson(popInfo, DispatchDmcData.PopInfo.class));
        }
    }

    private static int statusText(int status) {
        if (status == DispatchDetailResponse.DispatchTaskStatus.ACCEPT.code) {
            return R.string.hh_dispatch_status_accept;
        } else if (status == DispatchDetailResponse.DispatchTaskStatus.NAVI.code) {
            return R.string.hh_dispatch_status_navi;
        } else if (status == DispatchDetailResponse.DispatchTaskStatus.WAIT.code) {
            return R.string.hh_dispatch_status_wait;
        }
        return R.string.hh_dispatch_status_end;
    }

    @Override
    protected void onDestroy() {
        viewModel.stopPollDispatchDetail();
        super.onDestroy();
    }
}
