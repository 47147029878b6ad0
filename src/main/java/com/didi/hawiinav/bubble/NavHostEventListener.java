/*
 * Callback interface through which navigation reports its events to a host: stopping, route
 * changes and selection, index, speed, traffic points, map elements, mission, state and link info.
 * Some members return data instead: getRouteIds returns an int array, onCustomDataReceived returns
 * a boolean for a sourced byte payload, and processRawData maps one byte array to another.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawiinav.event.NoParkEvent;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.NaviMissionListener;

import java.util.ArrayList;

/**
 * 导航事件
 */
public interface NavHostEventListener {
    void onStopped();

    void onNoParkEvent(NoParkEvent event);

    void onTrackStateChanged(int duration);

    int[] getRouteIds();

    void onRouteCleared();

    void onIndexChanged(int index);

    void onRouteSwitched(int id, RouteSummary summary);

    void onTrafficPointUpdated(TrafficEventRoutePoint point);

    void onElementUpdated(com.didi.common.map.overlay.MapElement element, int type);

    void onSpeedUpdated(NavSpeedInfo info);

    void onMissionUpdated(NaviMissionListener.MissionState state);

    void onStateChanged(int state);

    void onRouteUpdated(com.didi.navi.outer.navigation.NaviRoute route);

    void onRouteSelected(com.didi.navi.outer.navigation.NaviRoute route, com.didi.navi.outer.navigation.RouteSelection select, boolean primary);

    void onLinkInfoUpdated(ArrayList<DidiMapExt.MJOLinkInfo> list);

    void onEnabledChanged(boolean enabled);

    boolean onCustomDataReceived(String source, byte[] data, int type);

    byte[] processRawData(byte[] input);
}
