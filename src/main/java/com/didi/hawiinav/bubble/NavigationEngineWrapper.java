/*
 * Adapts the NavEngine interface onto one NaviEngine, which is created and initialised together
 * with the wrapper. The engine reads its overlay, location and availability through engineHost, an
 * anonymous NavDataSource that reads this wrapper's fields at call time. Setters therefore change
 * what the engine sees without re-registering anything. The wrapper also keeps the last route
 * request and the outer callback, and re-sends the callback after each start because the engine's
 * session only comes into being inside startNav. A typical order is: construct, set overlay,
 * callback and listener, call setRouteRequest to start, updateRoute to swap routes, then stopNav.
 */
package com.didi.hawiinav.bubble;

import android.content.Context;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.LaneVoiceUtils;
import com.didi.hawiinav.core.support.guide.RouteSearchListener;
import com.didi.hawiinav.core.model.nav.NavOverlay;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.outer.navigation.OuterCallback;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.navi.outer.navigation.NaviLocation;
import com.didi.navi.outer.navigation.LocationSource;
import com.didi.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

public class NavigationEngineWrapper implements com.didi.hawiinav.bubble.NavEngine {
    private NavOverlay navOverlay = null;
    private OuterCallback outerCallback = null;
    private NavRoute routeRequest = null;
    private LocationSource locationSource = null;
    private LocationAdapter locationAdapter = null;
    private boolean simulating = false;
    final private NavDataSource engineHost = new NavDataSource() {
        @Override
        public NavOverlay getOverlay() {
            return navOverlay;
        }

        @Override
        public NavLocation getLocation() {
            // Where the car is now, as the location adapter last saw it; null before any fix.
            com.didi.map.state.NavigationState state =
                    getLocationProvider().getNavigationState();
            if (state == null)
                return null;
            NavLocation location = new NavLocation();
            // Degrees are scaled to micro-degrees and truncated toward zero, for example latitude
            // 40.5 becomes 40500000.
            location.position = new com.didi.map.core.point.GeoPoint((int) (state.latitude * 1e6), (int) (state.longitude * 1e6));
            return location;
        }

        @Override
        public LocationProvider getLocationProvider() {
            if (locationAdapter == null)
                locationAdapter = new LocationAdapter();
            if (locationSource != null)
                locationAdapter.setNavRoute(locationSource);
            return locationAdapter;
        }

        @Override
        public boolean isAvailable() {
            // Availability is just the flag last passed to setNavigating; it is false until that
            // is called.
            return simulating;
        }
    };

    final private NaviEngine naviEngine = new com.didi.hawiinav.bubble.NaviEngine();
    @Override
    public DisplayItemListener getRouteInfo() {
        if (naviEngine != null) {
            return naviEngine.getNavInfo();
        }
        return null;
    }

    @Override
    public void release() {
        try{
            if (naviEngine != null)
                naviEngine.release();
        }
        catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * init hands engineHost to the engine's storage, so the overlay and location it reads come
     * from this wrapper's fields.
     */
    public NavigationEngineWrapper(Context context) {
        naviEngine.init(engineHost, context);
        naviEngine.setOuterCallback(outerCallback);
    }


    @Override
    public void setMode(int mode) {
        if (naviEngine != null) {
            naviEngine.setPassPointNavMode(mode);
        }
    }

    @Override
    public void setRouteRequest(NavRoute rt) {
        if (rt == null) {
            LaneVoiceUtils.log("NavigationEngineWrapper:"+"rt == null");
            return;
        }
        if (naviEngine == null) {
            LaneVoiceUtils.log("NavigationEngineWrapper:"+"this.naviEnginer == null");
            return;
        }
        // Any running session is stopped before the new route starts. startNav then reuses the
        // same session object rather than creating a new one.
        naviEngine.stopNav();
        routeRequest = rt;
        naviEngine.startNav(rt, false);
        // The session may only have been created by the startNav just above, so the callback is
        // pushed again to make sure it reaches it.
        naviEngine.setOuterCallback(outerCallback);
    }

    @Override
    public void stopNav() {
        if (naviEngine == null) {
            return;
        }
        naviEngine.stopNav();
        routeRequest = null;
    }

    @Override
    public void updateRoute(NavRoute rt) {
        if (rt == null) {
            return;
        }
        if (naviEngine == null) {
            return;
        }
        // This swaps the route on the running session without stopping it; with no session only
        // routeRequest changes.
        routeRequest = rt;
        naviEngine.setListener(rt);
    }
    @Override
    public int loadRoute(NavRoute defaultRoute) {
        if (defaultRoute == null) {
            return swig_hawiinav_didiConstants.NG_RET_FAIL;
        }
        if (naviEngine == null) {
            return swig_hawiinav_didiConstants.NG_RET_FAIL;
        }
        return naviEngine.loadRoute(defaultRoute);
    }

    @Override
    public synchronized boolean checkRoute(NavRoute defaultRoute, boolean update, int loop) {
        return naviEngine != null && naviEngine.checkRoute(defaultRoute, update,loop);
    }

    @Override
    public AttachResult getRouteResponse(long curTime) {
        if (naviEngine != null) {
            return naviEngine.getRouteInfo(curTime);
        }
        return null;
    }

    @Override
    public List<ReasonForUnreasonableRouteIconParam> getIconParams(String param) {
        if (naviEngine == null) {
            return new ArrayList<>();
        }
        return naviEngine.getRouteIconParams(param);
    }

    /**
     * The key and value go to the session's setParam, while setViewport goes to its setOption.
     */
    @Override
    public void setOption(int arg, Object value) {
        if (naviEngine != null) {
            naviEngine.setParam(arg,value);
        }
    }

    @Override
    public void saveRouteData(String type, byte[] data, long id) {
        if (naviEngine == null) {
            return;
        }
        naviEngine.feedData(type, data, id);
    }

    @Override
    public void setNavOverlay(NavOverlay overlay) {
        this.navOverlay = overlay;
    }

    @Override
    public void setNavOptions(OuterCallback optionHost) {
        outerCallback = optionHost;
        if (naviEngine != null) {
            naviEngine.setOuterCallback(optionHost);
        }
    }

    @Override
    public NavRoute getRouteRequest() {
        return routeRequest;
    }

    @Override
    public void onRouteData(LocationSource routeData) {
        locationSource = routeData;
    }

    @Override
    public void setNavigating(boolean nav) {
        simulating = nav;
    }

    /**
     * The location and error reach the adapter only if getLocationProvider has already created it;
     * until then they are dropped and only a log line is written.
     */
    @Override
    public void onRouteFailed(NaviLocation routeLocation, int errType, String errText) {
        if (locationAdapter != null)
           locationAdapter.onLocationChanged(routeLocation, errType, errText);
        else
            HWLog.log("hw","realGpsProvider == null");
    }

    @Override
    public boolean isRunning() {
        if (naviEngine != null) {
            return naviEngine.isRunning();
        }
        return false;
    }

    @Override
    public int getStatus() {
        if (naviEngine != null) {
            return naviEngine.getStatus();
        }
        return  -1;
    }

    /**
     * NaviEngine keeps this listener, so it is also attached to a session created by a later
     * setRouteRequest.
     */
    @Override
    public void setRouteSnapshot(RouteSearchListener listener) {
        if (naviEngine != null) {
            naviEngine.setRouteRequest(listener);
        }
    }

    /**
     * Width and height are forwarded as the argument and value of the session's setOption.
     */
    @Override
    public void setViewport(int width, int height) {
        if (naviEngine != null) {
            naviEngine.setOption(width,height);
        }
    }

    @Override
    public void stopRoute() {
        if (naviEngine != null) {
            naviEngine.stopRoute();
        }
    }

    @Override
    public void setListener(RouteInfo routeInfo) {
        if (naviEngine != null) {
            naviEngine.setConfig(routeInfo);
        }
    }

    /**
     * This changes only what getRouteRequest reports; the engine and its session are not told.
     */
    @Override
    public void replaceRouteRequest(NavRoute rt) {
        routeRequest = rt;
    }

    @Override
    public void setToken(String token) {
        if (naviEngine != null) {
            naviEngine.setToken(token);
        }
    }

}
