/*
 * Runs the hot map screen's two network loads and reports their results to a
 * HotMapPresenterCallback. requestIndex tags each heat map request with requestSeq and sends it
 * through HotMapRequester. indexCallback drops any reply whose tag does not match that value, then
 * parses the JSON. requestRecommend allows only one recommendation load at a time, and
 * recommendCallback falls back to a default title. Errors reach the callback as nulls.
 */
package com.didi.sdk.business.core.hotmap.presenter;

import android.app.Activity;
import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.business.core.hotmap.HotMapModel;
import com.didi.sdk.business.core.hotmap.R;
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse;
import com.didi.sdk.business.core.hotmap.mode.XHotMapInfoResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseCallback;
import com.didi.sdk.foundation.tools.UiExtensionsKt;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class HotMapPresenter {
    /**
     * The constructor sets businessId and carLevel to this value, and the index request sends them
     * as they are.
     */
    public static final int INVALID_ID = -1;

    private final Activity activity;
    private final HotMapModel model;

    private HotMapPresenterCallback callback;
    private HotMapRequester requester = new HotMapRequester();

    private int businessId;
    private int carLevel;

    private final long MAX_SEQ = Long.MAX_VALUE - 1;
    /**
     * Tag of the latest index request; a reply or error whose tag differs from its string form is
     * ignored.
     */
    private long requestSeq = 0L;

    /**
     * Set while a recommendation request is in flight and cleared on both the success and error
     * paths, so that a later request can start.
     */
    private volatile boolean recommendLoading = false;

    public HotMapPresenter(Activity activity, HotMapModel model, HotMapPresenterCallback callback) {
        this.activity = activity;
        this.businessId = INVALID_ID;
        this.carLevel = INVALID_ID;
        this.model = model;
        this.callback = callback;

    }

    /**
     * Nothing is sent without a model; the request uses "-1" as label_list, 0 as is_req_lable and
     * 1 as req_source_type, and the given point as the display centre.
     */
    public void requestIndex(int distance, double currLevel, double lat, double lng) {
        if (model == null) {
            return;
        }
        // Stored before sending so the callbacks can compare the reply tag against it.
        requestSeq = nextRequestSeq();
        requester.fetchHotMap(String.valueOf(requestSeq), "-1",0, businessId, carLevel, distance, currLevel, 1, new LatLng(lat,lng), indexCallback);

    }

    private final ResponseCallback<String> indexCallback = new ResponseCallback<String>() {
        @Override
        public void onReceiveResponse(String tag, String response) {
            onIndexResponse(tag, response);
        }

        @Override
        public void onReceiveError(String tag, BaseNetResponse response) {
            if (!TextUtil.isSameText(String.valueOf(requestSeq), tag)) {
                return;
            }
            if (callback == null) {
                return;
            }
            callback.onIndexLoaded(null, null);
        }

        private void onIndexResponse(String tag, String response) {
            if (!TextUtil.isSameText(String.valueOf(requestSeq), tag)) {
                return;
            }
            if (callback == null) {
                return;
            }
            try {
                JSONObject data = new JSONObject(response);
                // optInt gives 0 when errno is absent, so such a reply is parsed; a nonzero errno
                // ends here without calling back.
                int errno = data.optInt("errno");
                if (errno != 0) {
                    return;
                }
                Gson gson = new Gson();
                XHotMapInfoResponse xHotMapInfoResponse = gson.fromJson(response, XHotMapInfoResponse.class);
                // A null parse result or a missing xHotMapInfo reaches the callback as a null
                // mapInfo, still with the raw response.
                XHotMapInfoResponse.XHotMapInfo mapInfo = xHotMapInfoResponse != null ? xHotMapInfoResponse.xHotMapInfo : null;

                callback.onIndexLoaded(response, mapInfo);
            } catch (Exception e) {
                return;
            }
        }
    };

    private long nextRequestSeq() {
        return 1;
    }

    public void updateLocation(Context context, double lat, double lng, int accuracy, String cityId, String cityProvinceName, String address, String name, String poiId, String source) {
    }

    /**
     * A call made while a load is in flight is ignored, not queued.
     */
    public void requestRecommend() {
        if (recommendLoading) {
            return;
        }
        recommendLoading = true;
        requester.fetchRecommendList(recommendCallback);
    }

    private final ResponseCallback<RecommendListResponse> recommendCallback = new ResponseCallback<RecommendListResponse>() {
        @Override
        public void onReceiveResponse(String tag, RecommendListResponse response) {
            onRecommendResponse(tag, response);
        }

        @Override
        public void onReceiveError(String tag, BaseNetResponse response) {
            recommendLoading = false;
            if (callback == null) {
                return;
            }
            callback.onRecommendLoaded(null, null);
        }

        private void onRecommendResponse(String tag, RecommendListResponse response) {
            recommendLoading = false;
            if (callback == null) {
                return;
            }

            // 默认标题
            String recommendTitle = UiExtensionsKt.getAsString(R.string.hh_hotmapv2_nearby_hot_recommend);
            ArrayList<RecommendListResponse.RecommendItem> recommendList = null;
            // The title and list are taken only when errno is 0 and data exists; otherwise the
            // default title goes out with a null list.
            if (response.errno == 0 && response.getData() != null) {
                if (!TextUtil.isEmpty(response.getData().getTitle())) {
                    recommendTitle = response.getData().getTitle();
                }
                recommendList = response.getData().getList();
            }
            callback.onRecommendLoaded(recommendTitle, recommendList);
        }
    };

    /**
     * On error, onIndexLoaded gets two nulls and onRecommendLoaded gets a null title and a null
     * list.
     */
    public interface HotMapPresenterCallback {
        void onIndexLoaded(String response, XHotMapInfoResponse.XHotMapInfo xHotMapInfo);

        void onRecommendLoaded(String title, ArrayList<RecommendListResponse.RecommendItem> recommendList);

    }
}
