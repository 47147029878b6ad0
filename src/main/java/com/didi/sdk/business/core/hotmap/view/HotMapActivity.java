package com.didi.sdk.business.core.hotmap.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.core.hotmap.HotMapModel;
import com.didi.sdk.business.core.hotmap.R;
import com.didi.sdk.business.core.hotmap.adapter.RecommendListAdapter;
import com.didi.sdk.business.core.hotmap.api.HotMapApi;
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse;
import com.didi.sdk.business.core.hotmap.mode.XHotMapInfoResponse;
import com.didi.sdk.business.core.hotmap.presenter.HotMapPresenter;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didichuxing.foundation.spi.ServiceLoaders;

import java.util.ArrayList;

/**
 * The hot map page: the hot spots around the driver (the index reply's dispatch center and the
 * recommended places), loaded by {@link HotMapPresenter} into {@link RecommendListAdapter}.
 */
public class HotMapActivity extends BaseRawActivity implements HotMapView, HotMapPresenter.HotMapPresenterCallback,
        RecommendListAdapter.OnRecommendListListener {

    /** The search radius of the index request, in metres, and the map level it is drawn at. */
    private static final int DISTANCE = 5000;
    private static final double MAP_LEVEL = 14;

    /** The listeners of the page being opened, taken over by it when it is created. */
    private static HotMapApi.HotMapStateListener stateListener;
    private static HotMapApi.HotMapListener hotMapListener;

    private HotMapApi.HotMapStateListener myStateListener;
    private RecommendListAdapter adapter;
    private RecyclerView list;
    private TextView state;

    public static void start(Context context, HotMapApi.HotMapStateListener stateListener,
            HotMapApi.HotMapListener hotMapListener) {
        HotMapActivity.stateListener = stateListener;
        HotMapActivity.hotMapListener = hotMapListener;
        context.startActivity(new Intent(context, HotMapActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityConfig = new ActivityConfig.Builder().setShowTitleBar(true).build();
        super.onCreate(savedInstanceState);
        myStateListener = stateListener;
        if (hotMapListener != null) {
            hotMapListener.onStart();
        }
        stateListener = null;
        hotMapListener = null;
        bindView(getLayoutInflater().inflate(R.layout.hh_hotmapv2_activity_hot_map, null));
        if (titleBar != null) {
            titleBar.setTitle(R.string.hh_hotmapv2_title);
        }
        HotMapPresenter presenter = new HotMapPresenter(this, new HotMapModel(), this);
        showLoading();
        LocationService location = LocationService.getInstance();
        presenter.requestIndex(DISTANCE, MAP_LEVEL, location.getLatitude(), location.getLongitude());
        presenter.requestRecommend();
    }

    @Override
    public void bindView(View contentView) {
        setContentView(contentView);
        list = contentView.findViewById(R.id.hot_map_list);
        state = contentView.findViewById(R.id.hot_map_state);
        adapter = new RecommendListAdapter(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void onIndexLoaded(String response, XHotMapInfoResponse.XHotMapInfo xHotMapInfo) {
        adapter.onIndexLoaded(response, xHotMapInfo);
    }

    @Override
    public void onRecommendLoaded(String title, ArrayList<RecommendListResponse.RecommendItem> recommendList) {
        adapter.onRecommendLoaded(title, recommendList);
        hideLoading();
        if (recommendList == null) {
            showError();
        } else if (recommendList.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void showLoading() {
        showState(R.string.hh_hotmapv2_loading);
        if (myStateListener != null) {
            myStateListener.onLoading();
        }
    }

    @Override
    public void hideLoading() {
        state.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        showState(R.string.hh_hotmapv2_empty);
        if (myStateListener != null) {
            myStateListener.onEmpty();
        }
    }

    @Override
    public void showError() {
        showState(R.string.hh_hotmapv2_error);
        if (myStateListener != null) {
            myStateListener.onFailure();
        }
    }

    @Override
    public void showContent() {
        state.setVisibility(View.GONE);
        if (myStateListener != null) {
            myStateListener.onSuccess();
        }
    }

    private void showState(int text) {
        state.setText(text);
        state.setVisibility(View.VISIBLE);
    }

    /** Navigates to the dispatch center, the one place the reply gives a position for. */
    @Override
    public void onRecommend(MapServiceProvider.PoiInfo poiInfo) {
        MapServiceProvider map = ServiceLoaders.load(MapServiceProvider.class).get();
        if (map == null) {
            return;
        }
        LocationService location = LocationService.getInstance();
        MapServiceProvider.RouteParam route = new MapServiceProvider.RouteParam();
        route.origin = new MapServiceProvider.Poi(location.getLatitude(), location.getLongitude(), null, null);
        route.destination = new MapServiceProvider.Poi(poiInfo.lat, poiInfo.lng, poiInfo.name, null);
        route.tag = "hotmap";
        map.startNavi(this, route);
    }

    /** A recommended place comes with no position, so there is nowhere to navigate to. */
    @Override
    public void onNaviClick(RecommendListResponse.RecommendItem item) {
    }

    @Override
    public void onRecommendClick(MapServiceProvider.ClickParam clickParam) {
    }
}
