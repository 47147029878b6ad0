package com.didi.common.navigation.callback.navi;

import com.didi.common.navigation.data.NaviRoute;

import java.util.List;

/** Hears a route search: its start, then the routes found or the reason there are none. */
public interface SearchRouteCallback {
    void onBeginToSearch();

    void onFinishToSearch(List<NaviRoute> routes, String error);
}
