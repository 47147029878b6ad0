package com.didi.map.sdk.sharetrack.callback;

/**
 * 请求回调
 */
public interface NaviRouteCallback {

    //路线 准备就绪
    void onRouteReady();

    //路线计算中回调路线最新的返回
    void onRouteProgress(int distance);
}
