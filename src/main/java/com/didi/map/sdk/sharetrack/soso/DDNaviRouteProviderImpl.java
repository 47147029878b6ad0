package com.didi.map.sdk.sharetrack.soso;

import android.content.Context;

import com.didi.common.navigation.NavigationFactory;
import com.didi.common.navigation.NavigationWrapper;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.impl.base.NavigationImpl;
import com.didi.map.sdk.sharetrack.callback.NaviRouteCallback;
import com.didi.map.sdk.sharetrack.route.NaviRouteProvider;

import java.util.List;

/**
 * Plans the shared-track routes through the navigation, and keeps the voice text of the last one
 * planned.
 */
public class DDNaviRouteProviderImpl implements NaviRouteProvider {

    private final NavigationImpl navigation;
    private String navigationTts = "";

    public DDNaviRouteProviderImpl(Context context) {
        navigation = NavigationFactory.createNavigation(context.getApplicationContext(), null);
    }

    @Override
    public void reqestNaviRoute(NaviRouteRequest request) {
        requestNaviRouteDistance(request, null);
    }

    @Override
    public void requestNaviRouteDistance(final NaviRouteRequest request, final NaviRouteCallback callback) {
        if (request == null || request.origin == null || request.destination == null) {
            return;
        }
        NavigationWrapper.RouteRequest routeRequest = new NavigationWrapper.RouteRequest(request.origin, request.destination);
        routeRequest.orderId = request.orderInfo == null ? null : request.orderInfo.orderId;
        routeRequest.enableVoice = request.voiceType != 0;
        navigation.calculateRoute(routeRequest, new SearchRouteCallback() {
            @Override
            public void onBeginToSearch() {
            }

            @Override
            public void onFinishToSearch(List<NaviRoute> routes, String error) {
                if (routes == null || routes.isEmpty()) {
                    return;
                }
                NaviRoute route = routes.get(0);
                navigationTts = String.format("%s - %s: %.1f km, %d min",
                        request.originName, request.destinationName, route.distance / 1000f, Math.round(route.time / 60f));
                if (callback != null) {
                    callback.onRouteProgress(route.distance);
                    callback.onRouteReady();
                }
            }
        });
    }

    @Override
    public String getNavigationTTS() {
        return navigationTts;
    }
}
