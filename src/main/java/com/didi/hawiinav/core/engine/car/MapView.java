package com.didi.hawiinav.core.engine.car;

import android.graphics.drawable.Drawable;

import com.didi.hawiinav.bubble.ActionPoint;
import com.didi.hawiinav.bubble.AttachResult;
import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.bubble.EventItemData;
import com.didi.hawiinav.core.model.car.LaneInfo;
import com.didi.hawiinav.event.NoParkEvent;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.NavElement;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavModel;
import com.didi.navi.core.model.NavRouteInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionMeta;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;

/**
 * The navigation view that CarNavigator drives: the car's matched position, the guidance (road
 * names, distance and time left, speed limit, lanes, cameras, junction maps) and the arrival, each
 * for the route id given.
 */
public interface MapView {
    void showAttach(String routeId, AttachResult attach, ActionPoint action, boolean driving);

    void setRouteFlag(String routeId, int code, long[] linkIds);

    void setVersion(long version, String tag);

    void setRoadName(String routeId, String roadName);

    void setCurRoadName(String routeId, String curRoadName);

    /** Metres left to the destination. */
    void setRouteDistance(String routeId, int distance);

    void setRouteStatus(String routeId, int status);

    /** Seconds left to the destination. */
    void setRouteTime(String routeId, int seconds);

    void setSpeedLimit(String routeId, int speedLimit);

    void setNaviTypeZero(int lastType);

    void setNaviTypeOne(int lastType);

    void setNaviType(int lastType);

    void onArrived(String routeId, NavArrivedEventBackInfo info);

    void onArrivedLabel(String routeId, NavArrivedEventBackInfo info);

    void showLane(String routeId, LaneInfo laneInfo);

    void hideLane(String routeId, LaneInfo laneInfo);

    void updateLane(int type, LaneInfo laneInfo);

    void setLaneInfo(boolean isMain, int flag, int extra);

    void showCameras(String routeId, ArrayList<ElectronicEye> list);

    void hideCamera(String routeId, ElectronicEye eye);

    void onExploreCameraEvent(ArrayList<ElectronicEye> list);

    void setNaviCamera(boolean show, int progress, ElectronicEye eye);

    void showHighwayFacilities(String routeId, ArrayList<NavHighwayFacility> list);

    void updateHighwayFacilities(String routeId, ArrayList<NavHighwayFacility> list);

    void hideHighwayFacilities(String routeId);

    void setHighwayEntry(String entry);

    void setHighwayExit(String exit);

    void hideEnlargeMap(String routeId);

    void setEnlargeMapUrl(String url);

    void setEnlargeMapVisible(boolean visible);

    void hideNewEnlargeMap();

    void showNewEnlargeMap(boolean show, Drawable drawable);

    void resetNewEnlargeMap();

    void setIconWithSize(String routeId, Drawable drawable, int width);

    void updateSpeed(NavSpeedInfo speedInfo);

    void hideSpeed();

    void onLostVoice(NavLostVoicesInfo info);

    void setRouteTitle(String title);

    void hideRouteTitle();

    void setItemText(int type, String id);

    void setBlockBubble(int show, NavTrafficSection section);

    void setTrafficSegments(NavTrafficSectionSegments segments);

    void showTrafficCause(TrafficCauseInfo causeInfo);

    void addTrafficEvent(TrafficEventRoutePoint point);

    void onNoParkEvent(NoParkEvent event);

    void setTunnel(boolean isTunnel);

    void setMapLinks(ArrayList<DidiMapExt.MJOLinkInfo> links);

    void setMission(NaviMissionListener.MissionState mission);

    void onMissionEnd();

    void onRouteEnd();

    void showEvent();

    int getRouteCount(NavRouteInfo routeInfo);

    void setViewportRoute(String routeId);

    void setElementVisible(NavElement element, boolean visible);

    void showBubble(ClickBlockBubbleParam param);

    void updateElement(NavElement element, int count);

    void setModelFlag(boolean show, NavElement element);

    void updateModel(NavModel model, int type);

    void setElementFlag(boolean show, NavTrafficSectionMeta meta);

    void setRouteIcon(String routeId, Drawable drawable);

    void refreshRoute();

    void onMapEvent(int type, EventItemData event);

    void setStatusText(boolean show, String text);

    void setViewReset(boolean reset);

    void setRouteSearchStopped(boolean stopped);
}
