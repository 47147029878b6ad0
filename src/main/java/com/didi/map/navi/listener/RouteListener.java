package com.didi.map.navi.listener;

import com.didi.navi.outer.navigation.CurrentRouteInfo;

// 当前路线回调监听
public interface RouteListener {

    /**
     * 当前路线变化
     *
     * @param currentRouteInfo 最新的当前路径信息
     */
    void onRouteChanged(CurrentRouteInfo currentRouteInfo);
}
