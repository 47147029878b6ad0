/*
 * Contract for asking for a navigation route, or for a route distance that is reported through
 * NaviRouteCallback, plus a getter for TTS text.
 */
package com.didi.map.sdk.sharetrack.route;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.sharetrack.callback.NaviRouteCallback;
import com.didi.map.sdk.sharetrack.entity.OrderInfo;

public interface NaviRouteProvider {

    /**
     * 请求导航路线
     */
    void reqestNaviRoute(NaviRouteRequest request);

    /**
     * 请求导航计算距离
     */
    void requestNaviRouteDistance(NaviRouteRequest request, NaviRouteCallback callback);

    String getNavigationTTS();

    /**
     * Mutable request with public fields. Any field left unset stays null or 0.
     */
    class NaviRouteRequest {
        public OrderInfo orderInfo;
        public String tag;
        public String sessionId;
        public LatLng origin;// 出发地坐标
        public LatLng destination;// 目的地坐标
        public String originName;
        public String destinationName;
        public long timestamp;// 发起请求时间
        public int voiceType;
    }
}
