package com.didi.nav.sdk.common.navigation;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.nav.sdk.common.utils.NavLog;
import com.didi.nav.sdk.common.utils.NavigationConfig;
import com.didi.navi.outer.navigation.Navigator;

/**
 * Base of the driver SDK's navigations: it holds the engine's navigator that the route requests go
 * to, and whether guidance runs.
 */
public class BaseNavigation {

    private static final String TAG = "BaseNavigation";

    protected final Context context;
    protected final DidiMap map;
    protected Navigator navigator;
    protected boolean navigating;

    public BaseNavigation(Context context, DidiMap map, NavigationListener listener, NavigationConfig config) {
        this.context = context;
        this.map = map;
        this.navigator = new Navigator(config.getJsonConfig());
    }

    public BaseNavigation(Context context, DidiMap map, NavigationListener listener) {
        this(context, map, listener, new NavigationConfig());
    }

    public boolean isNavigating() {
        return navigating;
    }

    /** Ends the running guidance; reason says for the log who ended it. */
    public void stopNavigation(boolean byUser, String reason) {
        NavLog.log(TAG, "stopNavigation byUser:" + byUser + ", reason:" + reason);
        navigating = false;
    }
}
