/*
 * Callback interface through which navigation reports events to a listener. The events cover the
 * session lifecycle (start, stop, reset, reroute, refresh), car position and status, guidance
 * text, icons and voice, traffic sections and causes, speed and signal distance, camera and
 * highway facilities, and map elements shown or hidden. All methods return nothing except
 * getRouteIndex, which asks the listener for an int for a given route.
 */
package com.didi.hawiinav.core.engine.callback;

import android.graphics.drawable.Drawable;

import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.bubble.RouteSegment;
import com.didi.hawiinav.core.model.car.CarPoint;
import com.didi.hawiinav.core.model.car.TargetDistanceInfo;
import com.didi.hawiinav.core.model.car.GuideInfo;
import com.didi.hawiinav.event.NoParkEvent;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.ElementOption;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavOverlayModel;
import com.didi.navi.core.model.NavRoadPoints;
import com.didi.navi.core.model.NavRouteData;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.NaviVoiceInfo;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;

public interface NavEventListener {
    void onNavigationReset();

    void onNaviStart();

    void onNaviStop();

    void onReroute();

    void onRefresh();

    void onRouteText(String result);

    void onTipText(String result);

    void onFlagChanged(boolean simulator);

    void onEnabledChanged(boolean enabled);

    void onRouteUpdated();

    void onGpsLost();

    void onResume();

    void onCarClear();

    /**
     * Passes the car point for each position update; onCarMark passes an angle as well, and
     * onCarStatus passes a car status.
     */
    void onCarUpdate(CarPoint carpoint);

    void onRoadEvent(NavRoadPoints points, int color);

    void onMissionEvent(NaviMissionListener.MissionEvent event);

    void onLinkInfo(RouteLinkData.LinkInfo linkInfo);

    void onTrafficSection(int idx, NavTrafficSection trafficSection);

    void onArrivedLabel(String label, NavArrivedEventBackInfo eventBackInfo);

    void onLabelIcon(String label, Drawable icon);

    void onCameraEvent(ElectronicEye electronicEye);

    void onCameraList(ArrayList<ElectronicEye> list);

    void onExploreCameraEvent(ArrayList<ElectronicEye> list);

    /**
     * The int type goes with the segment, as it does with the text in onTextEvent.
     */
    void onSegmentUpdate(int type, RouteSegment segment);

    void onTextEvent(int type, String event);

    void onTextChanged(String str);

    void onIconChanged(Drawable icon, int rotate);

    void onIconToggle(boolean isShow, Drawable icon);

    /**
     * marker update
     */
    void onMarkerUpdate(ElementOption op, int type);

    /**
     * In the toggle callbacks, isShow tells whether the element is to be shown (true) or hidden
     * (false).
     */
    void onMarkerToggle(boolean isShow, ElementOption op);

    void onModelToggle(boolean isShow, NavOverlayModel op);

    void onTextToggle(boolean isShow, String je);

    /**
     * Passes the camera's index together with the camera itself.
     */
    void onCameraToggle(boolean isShow, int idx, ElectronicEye electronicEye);
    /** The junction model (MJO) shows or hides. */
    void onMjoToggle(boolean isShow);
    void onNoParkEvent(NoParkEvent event);

    void onCarMark(int angle, CarPoint car);

    void onLostVoice(NavLostVoicesInfo infos);

    void onArrivedInfo(NavArrivedEventBackInfo backInfo);

    void onTrafficCause(TrafficCauseInfo cause);

    void onTrafficEventPoint(TrafficEventRoutePoint point);

    void onGuideInfo(GuideInfo info);

    void onSpeedUpdate(NavSpeedInfo info);

    void onTrafficSegments(NavTrafficSectionSegments segments);

    void onSignalInfo(TargetDistanceInfo info);

    void onLinkList(ArrayList<DidiMapExt.MJOLinkInfo> list);

    void onSignalClear();

    void onCarStatus(CarPoint car);

    void onBubbleClick(ClickBlockBubbleParam param);

    void onHighwayList(ArrayList<NavHighwayFacility> facilities);

    void onHighwayFacilities(ArrayList<NavHighwayFacility> facilities);

    /**
     * The only method here that returns a value; the implementer maps the given route to an int.
     */
    int getRouteIndex(NavRouteData route);

    void onNaviStateChanged();

    /**
     * Passes a marker option with a boolean flag, unlike onMarkerToggle, which names its flag
     * isShow.
     */
    void onMarkerChanged(ElementOption op, boolean flag);

    /** A voice prompt to play. */
    void onVoice(NaviVoiceInfo voiceInfo);

    /** A mission the engine offers on the route. */
    void onMissionUpdate(NaviMissionListener.MissionInfo missionInfo);
}
