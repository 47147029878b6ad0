/*
 * Builds the two hot map network requests and sends them through NetManager, keeping the handle of
 * each so that a new request of the same kind cancels the previous one. The public fetchHotMap
 * fixes req_type to DEFAULT_TYPE and forwards to the private overload. That overload fills a
 * signed index request with the city coordinate, the session ticket, the app version and the
 * caller's view parameters. fetchRecommendList sends a request with no parameters to the recommend
 * path on the hot map host.
 */
package com.didi.sdk.business.core.hotmap.presenter;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.api.LocationInfo;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseCallback;

public class HotMapRequester {

    /**
     * Sent as the maptype parameter of every index request.
     */
    private final static String MAP_TYPE = "GCJ02";
    private final static int DEFAULT_TYPE = 0;

    private Object indexCall;
    private Object recommendCall;

    public HotMapRequester() {
    }

    public <T> void  fetchHotMap(String tag, String business_ids, int disp_car_level, int business_id, int car_level, int distance, double currLevel, int mapLevelTimes,LatLng centerPoint,ResponseCallback<T> callback) {
        // Cancels the previous index call, if there is one, before the new call replaces it in
        // indexCall.
        cancelIndex();
        fetchHotMap(tag,business_ids,disp_car_level,DEFAULT_TYPE, business_id,
                car_level, distance, currLevel, mapLevelTimes,centerPoint,callback);
    }

    public void fetchRecommendList(final ResponseCallback<RecommendListResponse> responseCallback) {
        cancelRecommend();
        NetRequest request = new NetRequest.NetRequestBuilder()
                .setPath("dHeatMapRecommend")
                .setBaseUrl(RequestEnvService.getInstance().getHotMapHost())
                .build();
        recommendCall = NetManager.getInstance().send(request, responseCallback);
    }

    private <T> void  fetchHotMap(String tag,String business_ids, int disp_car_level,int req_type, int business_id, int car_level, int distance, double currLevel, int mapLevelTimes, LatLng centerPoint, ResponseCallback<T> callback) {
        // lat and lng come from the city coordinate and are sent as 0 when none is known; the
        // display centre comes separately from centerPoint, also sent as 0 when it is null.
        LocationInfo.Coordinate coordinate = CityInfo.getInstance().getCoordinate();
        // max_ret_num, cluster_accuracy and rec_radius are sent as empty strings, and the tag
        // travels with the request so the presenter can match the reply.
        NetRequest request = new NetRequest.NetRequestBuilder()
                .setPath("dHeatMap/index")
                .setBaseUrl(RequestEnvService.getInstance().getIndexHost())
                .needSign(true)
                .addParam("xtype", 1)
                .addParam("ticket", UserSession.getInstance().getTicket())
                .addParam("lat", coordinate != null ? coordinate.lat : 0)
                .addParam("lng", coordinate != null ? coordinate.lng : 0)
                .addParam("maptype", MAP_TYPE)
                .addParam("distance", distance)
                .addParam("zoom", currLevel)
                .addParam("disp_center_lng", centerPoint != null ? centerPoint.longitude : 0)
                .addParam("disp_center_lat", centerPoint != null ? centerPoint.latitude : 0)
                .addParam("req_source_type", mapLevelTimes)
                .addParam("bu_source", 0)
                .addParam("appversion", AppInfoService.getInstance().getAppVersion())
                .addParam("datatype", 2)
                .addParam("req_type", req_type)
                .addParam("business_id", business_id)
                .addParam("car_level", car_level)
                .addParam("max_ret_num", "")
                .addParam("cluster_accuracy","")
                .addParam("rec_radius","")
                .addParam("label_list",business_ids)
                .addParam("is_req_lable",disp_car_level)
                .setTag(tag)
                .build();

        // Kept so the next index fetch can cancel this call.
        indexCall = NetManager.getInstance().send(request, callback);
    }

    private void cancelRecommend() {
        if (recommendCall != null) {
            NetManager.getInstance().cancel(recommendCall);
        }
    }

    private void cancelIndex() {
        if (indexCall != null) {
            NetManager.getInstance().cancel(indexCall);
        }
    }
}
