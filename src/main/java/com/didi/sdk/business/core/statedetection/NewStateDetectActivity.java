package com.didi.sdk.business.core.statedetection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.DeviceInfoService;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.core.hotmap.api.HotMapApiImpl;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.business.core.statedetection.data.StateDetectBean;
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse;
import com.didi.sdk.business.core.statedetection.data.StateDetectNoNet;
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse;
import com.didi.sdk.business.core.statedetection.data.StatusResult;
import com.didi.sdk.business.core.statedetection.track.StateDetectTrack;
import com.didi.sdk.business.core.statedetection.viewbinder.commonblock.CommonCyborgOrderViewBinder;
import com.didi.sdk.business.core.statedetection.viewbinder.commonblock.CommonHotMapRecommendViewBinder;
import com.didi.sdk.business.core.statedetection.viewbinder.strongblock.network.NetWorkBlockViewBinder;
import com.didi.sdk.business.core.statedetection.viewmodel.StateDetectViewModel;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The listening-state detection page: its view model reports the driver's state to the server and
 * loads the order and hot-map cards that help him take orders, which its list shows; a check that
 * fails with no network puts the no-network row above them.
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

    private StateDetectNoNet noNet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityConfig = new ActivityConfig.Builder().setShowTitleBar(true).build();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_state_detection_activity_new_state_detect);
        if (titleBar != null) {
            titleBar.setTitle(R.string.hh_state_detection_title);
        }
        StateDetectTrack.INSTANCE.trackListeningPgSw(getIntent().getIntExtra(EXTRA_FROM, 0));

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(StateDetectNoNet.class, new NetWorkBlockViewBinder());
        adapter.register(StateDetectSelectorOrderListResponse.Data.class, new CommonCyborgOrderViewBinder(this));
        adapter.register(StateDetectHotMapRecommendResponse.RecommendData.class,
                new CommonHotMapRecommendViewBinder(this, (navInfo, type) -> {
                    HotMapApiImpl.getInstance().show(this, new MapServiceProvider.MapConfig());
                    return Unit.INSTANCE;
                }));
        RecyclerView list = findViewById(R.id.rv_state_detect);
        list.setLayoutManager(new KfLinearLayoutManager(this));
        list.setAdapter(adapter);

        StateDetectViewModel viewModel = new ViewModelProvider(this).get(StateDetectViewModel.class);
        viewModel.getStateDetectData().observe(this, bean -> show(adapter, bean));
        viewModel.getStateDetectStatus().observe(this, status -> {
            boolean offline = status == StatusResult.Error
                    && "NONE".equals(DeviceInfoService.getInstance().getNetworkType());
            noNet = offline ? new StateDetectNoNet(getString(R.string.hh_state_detection_no_net_title),
                    getString(R.string.hh_state_detection_no_net_content)) : null;
            show(adapter, viewModel.getStateDetectData().getValue());
        });
        viewModel.startLoading();
        viewModel.startDetect();
        viewModel.requestCyborgOrderAndHotMapRecommend(true);
    }

    /** Shows, in order: the no-network row, the quick-strive orders, then the hot-map places. */
    private void show(MultiTypeAdapter adapter, StateDetectBean bean) {
        List<Object> items = new ArrayList<>();
        if (noNet != null) {
            items.add(noNet);
        }
        if (bean != null && bean.getOrderList() != null) {
            items.add(bean.getOrderList());
        }
        if (bean != null && bean.getRecommendData() != null) {
            items.add(bean.getRecommendData());
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
