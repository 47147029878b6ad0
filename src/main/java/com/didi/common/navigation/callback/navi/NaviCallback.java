package com.didi.common.navigation.callback.navi;

/** Hears the guidance: started, stopped, and the destination reached. */
public interface NaviCallback {
    void onNaviStart();

    void onNaviStop();

    void onArriveDestination();
}
