package com.didi.map.navi.listener;

import com.didi.navi.outer.navigation.CurrentRouteInfo;

import java.util.ArrayList;

// 路线刷新监听
public interface RouteRefreshListener {
    /**
     * 路线刷新
     */
    void onRouteRefresh();

    /**
     * 路线刷新，数据带过来
     *
     * @param currentRouteInfoList 路线列表
     * @param errMsg               错误信息
     */
    void onRouteRefreshWithData(ArrayList<CurrentRouteInfo> currentRouteInfoList, String errMsg);
}
