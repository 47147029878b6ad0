package com.didi.map.navi.listener;

import com.didi.navi.outer.navigation.CurrentRouteInfo;

import java.util.ArrayList;

/**
 * Route loading callbacks; onRouteLoadedWithOption also says whether more requests should follow.
 * The two load callbacks carry a list and an error message together.
 */
public interface RouteUpdateListener {
    /**
     * 进度变化回调
     *
     * @param progress 进度
     */
    void onProgressChanged(int progress);

    /**
     * 路线反馈完毕
     */
    void onRouteFinish();

    /**
     * 路线变化回调
     *
     * @param list   路线列表
     * @param errMsg 错误信息
     */
    void onRouteLoaded(ArrayList<CurrentRouteInfo> list, String errMsg);

    /**
     * 路线加载数据
     *
     * @param list                路线列表
     * @param errMsg              错误信息
     * @param needContinueRequest 是否需要继续请求
     */
    void onRouteLoadedWithOption(ArrayList<CurrentRouteInfo> list, String errMsg, boolean needContinueRequest);

    /**
     * 更新
     */
    void onUpdate();

    /**
     * 路线清除
     */
    void onRouteClear();
}
