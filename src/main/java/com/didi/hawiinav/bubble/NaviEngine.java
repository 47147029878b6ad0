/*
 * Drives one navigation session, created lazily, on top of storage built by init, so init must run
 * before startNav, which hands that storage and its data and location providers to the session.
 * The RouteInfo from setConfig and the listener from setRouteRequest are kept here so that a
 * session created later still receives them. Almost every other method forwards to the session,
 * and when none exists it does nothing or returns a default: null, false, -1, NG_RET_FAIL or an
 * empty list. Some methods are synchronized on this engine and others are not.
 */
package com.didi.hawiinav.bubble;

import android.content.Context;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.core.engine.navi.NavSession;
import com.didi.hawiinav.core.support.guide.RouteSearchListener;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.outer.navigation.OuterCallback;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;

import java.util.ArrayList;

public class NaviEngine {

    private NavSession sessionWrapper;
    private RouteInfo routeInfo;
    private NavStorage navModule;
    private RouteSearchListener routeSearchListener = null;

    public DisplayItemListener getNavInfo() {
        if (sessionWrapper != null) {
            return sessionWrapper.getDisplayItemListener();
        }
        return null;
    }



    public synchronized void init(final NavDataSource source, Context context) {
        navModule = new NavStorage();
        navModule.init(source, context);
    }

    /**
     * Each call re-applies the stored RouteInfo and the current providers before starting, so a
     * setConfig made since the last start takes effect here. Calling startNav again reuses the
     * existing session.
     */
    public synchronized void startNav(NavRoute defaultRoute, boolean reload) {
        HWLog.log("navsdk","startNav ,this:"+toString());
        // The session is created lazily and picks up the listener registered before it existed.
        if (sessionWrapper == null) {
            sessionWrapper = new NavSession(navModule);
            sessionWrapper.setRouteSearchListener(routeSearchListener);
        }

        sessionWrapper.setRouteInfo(routeInfo);
        sessionWrapper.setDataProvider(navModule.getDataProvider());
        sessionWrapper.setLocationProvider(navModule.getLocationProvider());
        sessionWrapper.startNav(defaultRoute);
    }

    boolean isRunning() {
        if (sessionWrapper != null) {
            return sessionWrapper.isRunning();
        }
        return false;
    }

    /**
     * -1 means no session has been started yet, so it cannot be told apart from whatever codes the
     * session itself returns.
     */
    int getStatus() {
        if (sessionWrapper != null) {
            return sessionWrapper.getStatus();
        }
        return  -1;
    }

    public synchronized void setParam(int key, Object value) {
        if (sessionWrapper != null) {
            sessionWrapper.setParam(key, value);
        }
    }

    public synchronized void stopNav() {
        if (sessionWrapper != null) {
            HWLog.log("navsdk","stop nav ,this:"+toString());
            sessionWrapper.stop();
        }
    }

    public synchronized void setListener(NavRoute rt) {
        if (sessionWrapper != null) {
            sessionWrapper.updateRoute(rt);
        }
    }

    /**
     * Without a session the route is not loaded and NG_RET_FAIL is returned, the same code a
     * failing session load would give.
     */
    public synchronized int loadRoute(NavRoute defaultRoute) {
        if (sessionWrapper != null) {
            return sessionWrapper.loadRoute(defaultRoute);
        }
        return swig_hawiinav_didiConstants.NG_RET_FAIL;
    }


    public synchronized boolean checkRoute(NavRoute route, boolean update, int loop) {
        if (sessionWrapper != null) {
            return sessionWrapper.checkRoute(route, update,loop);
        }
        return false;
    }

    public AttachResult getRouteInfo(long dtime) {
        if (sessionWrapper != null) {
            return  sessionWrapper.getAttachResult(dtime);
        }
        return null;
    }

    /**
     * Any exception from the session's release is caught and printed rather than thrown. The
     * session reference is kept afterwards.
     */
    public void release() {
        try{
            if (sessionWrapper != null) {
                sessionWrapper.release();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    public synchronized void feedData(String type, byte[] data, long id) {
        if (sessionWrapper != null) {
            sessionWrapper.feedData(type, data, id);
        }
    }

    /**
     * Without a session a fresh empty list is returned on every call, never null, so callers can
     * iterate without a check.
     */
    public synchronized java.util.List<ReasonForUnreasonableRouteIconParam> getRouteIconParams(String param) {
        if (sessionWrapper == null) {
            return new ArrayList<ReasonForUnreasonableRouteIconParam>();
        }
        return sessionWrapper.getRouteIconParams(param);
    }

    public void setOption(int arg, int value) {
        if (sessionWrapper != null) {
            sessionWrapper.setOption(arg, value);
        }
    }

    /**
     * This writes a static field, so it is shared by every engine and works whether or not a
     * session exists.
     */
    public void setPassPointNavMode(int mode){
        HWLog.log("hw", "setPassPointNavMode to " + mode);
        RouteState.routeState = mode;
    }

    /**
     * The listener is stored even when no session exists, so that startNav can attach it to the
     * session it creates later.
     */
    void setRouteRequest(RouteSearchListener listener) {
        routeSearchListener = listener;
        if (sessionWrapper != null) {
            sessionWrapper.setRouteSearchListener(listener);
        }
    }

    public void stopRoute() {
        if (sessionWrapper != null) {
           sessionWrapper.stopRoute();
        }
    }

    /**
     * Stored for the next startNav. It also reaches the storage at once, but only if init has
     * already created it.
     */
    public void setConfig(RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
        if (navModule != null) {
            navModule.setListener(routeInfo);
        }
    }

    public void setOuterCallback(OuterCallback callback) {
        if (sessionWrapper != null) {
            sessionWrapper.setOuterCallback(callback);
        }
    }

    public void setToken(String token) {
        if (sessionWrapper != null) {
            sessionWrapper.setToken(token);
        }
    }
}
