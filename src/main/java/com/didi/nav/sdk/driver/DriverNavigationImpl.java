/*
 * Implements the driver-side navigation API on top of BaseNavigation, working through the
 * inherited navigator field. The five route requests each pass a search-scene constant to the
 * navigator and wrap the caller's RouteResultCallback in a RouteSearchCallback adapter that
 * reports the start of the search and then either the first route found or an error. The remaining
 * methods forward straight to the navigator and return null or 0 when it is absent. Both
 * constructors also switch off the skin managers.
 */
package com.didi.nav.sdk.driver;

import android.content.Context;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.BaseNavigation;
import com.didi.nav.sdk.common.navigation.NavigationListener;
import com.didi.nav.sdk.common.navigation.RouteCallbacks;
import com.didi.nav.sdk.common.utils.NavigationConfig;
import com.didi.nav.sdk.common.widget.skin.SkinManager;
import com.didi.nav.sdk.common.widget.skin.SkinStyleManager;
import com.didi.navi.core.model.RouteModel;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.navi.outer.navigation.NavigationMessage;
import com.didi.navi.outer.navigation.RouteSearch;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import java.util.ArrayList;
import java.util.List;

public class DriverNavigationImpl extends BaseNavigation implements DriverNavigation {

    /**
     * Creates the navigation with configuration parameters.
     */
    public DriverNavigationImpl(Context context, DidiMap map, NavigationListener listener, NavigationConfig config) {
        // The navigator field used throughout this class is inherited; when it is null, every
        // request below returns without doing anything and every getter returns its default.
        super(context, map, listener, config);

        // Both constructors end with this call, so whichever one is used, the skin and skin-style
        // managers end up disabled. Because it goes through getInstance(), it changes shared
        // manager state rather than a field of this object.
        disableSkin();
    }

    public DriverNavigationImpl(Context context, DidiMap map, NavigationListener listener) {
        super(context, map, listener);
        disableSkin();
    }

    private void disableSkin(){
        SkinManager.getInstance().setEnabled(false);
        SkinStyleManager.getInstance().setEnabled(false);
    }
    @Override
    public void requestDriverChangeDestination(NaviPoi startPoint, NaviPoi endPoint, List<DriverRouteParamReq.PassedPointsBean> passedPoints, final RouteCallbacks.RouteResultCallback callback) {
        // With no navigator the method returns before any callback method runs, so the caller
        // hears neither a search start, a route nor an error.
        if (navigator == null) {
            return;
        }
        // Any active navigation is stopped before the new search, and a reason string naming this
        // request is passed along. requestPassengerRoute and requestSyncPassengerRoute skip this
        // step.
        if (isNavigating()) {
            stopNavigation(true, "driverChangeDestination");
        }
        // The driver variant reuses the navigator's change-destination request but fixes the scene
        // to CALC_TYPE_DRIVER_CHANGE_DESTINATION instead of taking one from the caller.
        navigator.requestPassengerChangeDestination(startPoint, endPoint, passedPoints, NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRIVER_CHANGE_DESTINATION, new RouteSearch.RouteSearchCallback() {
            @Override
            public void  onSearchFinished(SearchRouteResultWrapper wrapper) {
                // Example: a wrapper holding routes [A, B] gives onRouteFound(A, recommendInfo). A
                // null wrapper, or one with an empty or null route list, gives onRouteError with
                // the wrapper's message, or with the initial default message when there is no
                // wrapper.
                ArrayList<CurrentRouteInfo> data = null;
                String errorMsg = "";
                if (wrapper != null) {
                    data = wrapper.getRoutes();
                    errorMsg = wrapper.getErrMessage();
                }
                // Only the first route is passed on and any others are dropped. This branch calls
                // callback without a null check, unlike onSearchStarted.
                if (data != null && data.size() > 0) {
                    callback.onRouteFound(data.get(0), wrapper.getRecommendInfo());
                } else {
                    callback.onRouteError(errorMsg);
                }
            }

            @Override
            public void onSearchStarted() {
                // The start notification is the only callback guarded against a null callback.
                if (callback != null) {
                    callback.onRouteSearchStarted();
                }
            }

            // A cancelled search is not forwarded, so the caller receives no final result in that
            // case.
            @Override
            public void onSearchCancelled() {}
        });

    }
    @Override
    public void requestPassengerChangeDestination(NaviPoi startPoint, NaviPoi endPoint, List<DriverRouteParamReq.PassedPointsBean> passedPoints, NavigationAdapter.SearchNavigationRouteScene scene, final RouteCallbacks.RouteResultCallback callback) {
        if (navigator == null) {
            return;
        }
        if (isNavigating()) {
            // Navigation is stopped the same way as in the driver variant, but with this request's
            // own reason string.
            stopNavigation(true, "passengerChangeDestination");
        }
        // The scene comes from the caller unchanged, which is the only difference from
        // requestDriverChangeDestination apart from the stop reason.
        navigator.requestPassengerChangeDestination(startPoint, endPoint, passedPoints,scene, new RouteSearch.RouteSearchCallback() {
            @Override
            public void  onSearchFinished(SearchRouteResultWrapper wrapper) {
                ArrayList<CurrentRouteInfo> data = null;
                String errorMsg = "";
                if (wrapper != null) {
                    data = wrapper.getRoutes();
                    errorMsg = wrapper.getErrMessage();
                }
                if (data != null && data.size() > 0) {
                    callback.onRouteFound(data.get(0), wrapper.getRecommendInfo());
                } else {
                    callback.onRouteError(errorMsg);
                }
            }

            @Override
            public void onSearchStarted() {
                if (callback != null) {
                    callback.onRouteSearchStarted();
                }
            }

            @Override
            public void onSearchCancelled() {}
        });
    }

    @Override
    public void requestSyncPassengerRoute(final RouteCallbacks.RouteResultCallback callback) {
        if (navigator == null) {
            return;
        }
        // Start, end and waypoints are all null, so the search is defined only by the
        // sync-passenger scene. Running navigation is left untouched.
        navigator.requestPassengerChangeDestination(null, null, null, NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_SYNC_PASSENGER, new RouteSearch.RouteSearchCallback() {
            @Override
            public void  onSearchFinished(SearchRouteResultWrapper wrapper) {
                ArrayList<CurrentRouteInfo> data = null;
                String errorMsg = "";
                if (wrapper != null) {
                    data = wrapper.getRoutes();
                    errorMsg = wrapper.getErrMessage();
                }
                if (data != null && data.size() > 0) {
                    callback.onRouteFound(data.get(0), wrapper.getRecommendInfo());
                } else {
                    callback.onRouteError(errorMsg);
                }
            }

            @Override
            public void onSearchStarted() {
                if (callback != null) {
                    callback.onRouteSearchStarted();
                }
            }

            @Override
            public void onSearchCancelled() {}
        });
    }

    @Override
    public void requestPassengerRoute(NaviPoi startPoint, NaviPoi endPoint, final RouteCallbacks.RouteResultCallback callback) {
        if (navigator == null) {
            return;
        }
        // The caller's start and end points are sent with no waypoints and the same sync-passenger
        // scene as requestSyncPassengerRoute.
        navigator.requestPassengerChangeDestination(startPoint, endPoint, null, NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_SYNC_PASSENGER, new RouteSearch.RouteSearchCallback() {
            @Override
            public void  onSearchFinished(SearchRouteResultWrapper wrapper) {
                ArrayList<CurrentRouteInfo> data = null;
                String errorMsg = "";
                if (wrapper != null) {
                    data = wrapper.getRoutes();
                    errorMsg = wrapper.getErrMessage();
                }
                if (data != null && data.size() > 0) {
                    callback.onRouteFound(data.get(0), wrapper.getRecommendInfo());
                } else {
                    callback.onRouteError(errorMsg);
                }
            }

            @Override
            public void onSearchStarted() {
                if (callback != null) {
                    callback.onRouteSearchStarted();
                }
            }

            @Override
            public void onSearchCancelled() {}
        });
    }

    @Override
    public void requestRouteById(long pathId, long startNaviId, String key, final RouteCallbacks.RouteResultCallback callback) {
        if (navigator == null) {
            return;
        }
        // The three leading point arguments are null. The route is identified by pathId,
        // startNaviId and key, and the search runs under the sync-passenger scene.
        navigator.requestRouteById(null, null, null, pathId, startNaviId, key, NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_SYNC_PASSENGER, new RouteSearch.RouteSearchCallback() {
            @Override
            public void  onSearchFinished(SearchRouteResultWrapper wrapper) {
                ArrayList<CurrentRouteInfo> data = null;
                String errorMsg = "";
                if (wrapper != null) {
                    data = wrapper.getRoutes();
                    errorMsg = wrapper.getErrMessage();
                }
                if (data != null && data.size() > 0) {
                    callback.onRouteFound(data.get(0), wrapper.getRecommendInfo());
                } else {
                    callback.onRouteError(errorMsg);
                }
            }

            @Override
            public void onSearchStarted() {
                if (callback != null) {
                    callback.onRouteSearchStarted();
                }
            }

            @Override
            public void onSearchCancelled() {}
        });
    }

    @Override
    public void  sendRawData(byte[] data) {
        // Without a navigator the bytes are silently dropped, and nothing tells the caller.
        if (navigator != null) {
            navigator.sendRawData(data);
        }
    }

    @Override
    public void  sendMessage(NavigationMessage message) {
        // Same silent drop as sendRawData when no navigator exists.
        if (navigator != null) {
            navigator.sendMessage(message);
        }
    }
    @Override
    public  RouteModel getRouteModel() {
        if (navigator != null) {
            // Returns null when there is no navigator, so callers must handle a missing route
            // model.
            return navigator.getRouteModel();
        }
        return null;
    }

    @Override
    public int  updateTransmitStatus(int flag) {
        if (navigator != null) {
            // A result of 0 comes either from the navigator or from a missing navigator, and the
            // caller cannot tell the two apart.
            return navigator.updateTransmitStatus(flag);
        }
        return 0;
    }

    @Override
    public int  queryFlag(int flag) {
        if (navigator != null) {
            // As with updateTransmitStatus, 0 is also what a missing navigator produces.
            return navigator.queryFlag(flag);
        }
        return 0;
    }

    @Override
    public List<LatLng> getRoutePoints() {
        if (navigator != null) {
            // Returns null rather than an empty list when there is no navigator.
            return navigator.getRoutePoints();
        }
        return null;
    }

}
