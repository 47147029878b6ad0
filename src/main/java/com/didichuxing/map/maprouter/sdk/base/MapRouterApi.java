package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.navigation.data.NavParams;

/**
 * The trip map's router as a trip page drives it: the order it serves, where the route comes
 * from, the destination, pushes from the server, and whether the map is ready.
 */
public interface MapRouterApi {

    interface MapRouter extends MapRouterContract.CardHost, completeRecognize.Callback {

        void setNavParams(NavParams params);

        void setOrderId(String orderId);

        void setBizType(int bizType);

        void setOrderStatus(int status);

        void setToken(String token);

        void setRouteParams(RouteParams params);

        void setRouteSource(ExtraOrder source);

        void setDestination(RoutePoint to);

        void onPushData(byte[] data);

        boolean isReady();

        /** Runs the callback now when ready, else once the map becomes ready. */
        void whenReady(ReadyCallback callback);

        void onCovered();

        void onUncovered();
    }
}
