package com.didi.hawiinav.core.engine.car;

import android.graphics.drawable.Drawable;

import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.bubble.EventItemData;
import com.didi.hawiinav.core.model.car.LaneInfo;
import com.didi.hawiinav.core.model.car.TargetDistanceInfo;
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
 * What the guidance engine (CarEngine) tells its navigator while a route is followed: lanes,
 * cameras, junction maps, traffic, voice, leaving the route and arriving.
 */
public interface RouteGuidanceListener {
    void onArrivedDestination(NavArrivedEventBackInfo info);

    void onArrivedLabel(String url, NavArrivedEventBackInfo info);

    /** Whether a pass point or the destination was reached; see Route.advance. */
    boolean onRouteReady();

    int getPassedIndex();

    void onWayOut(CarEngine.LinkInfo info);

    void onTrafficEtaError(TargetDistanceInfo targetInfo);

    void showLane(LaneInfo laneInfo);

    void hideLane(LaneInfo laneInfo);

    void updateLane(int type, LaneInfo laneInfo);

    void showCameras(ArrayList<ElectronicEye> list);

    void hideCamera(ElectronicEye eye);

    void onExploreCameraEvent(ArrayList<ElectronicEye> list);

    void setNaviCamera(boolean show, int progress, ElectronicEye data);

    void showHighwayFacilities(ArrayList<NavHighwayFacility> list);

    void updateHighwayFacilities(ArrayList<NavHighwayFacility> list);

    void hideHighwayFacilities();

    void hideEnlargeMap();

    void setEnlargeMapUrl(String url);

    void setEnlargeMapVisible(boolean visible);

    void onNotifyNewEnlargeMapHide();

    void showNewEnlargeMap(boolean show, Drawable drawable);

    void resetNewEnlargeMap();

    void onIconChanged(Drawable drawable, int width);

    /** The speed icon to show. */
    void setMissionListener(NavSpeedInfo speedInfo);

    void hideSpeedIcon();

    void onLostVoices(NavLostVoicesInfo lostVoicesInfo);

    void setRouteTitle(String routeTitle);

    void onRouteTitle();

    void onRouteTitleHide(int type, String id);

    void setBlockBubble(int show, NavTrafficSection section);

    void setTrafficSegments(NavTrafficSectionSegments segments);

    void updateTrafficCause(TrafficCauseInfo causeInfo);

    void onTrafficEventPoint(TrafficEventRoutePoint point);

    void onNoPark(NoParkEvent event);

    void setTunnel(boolean isTunnel);

    void setMapLinks(ArrayList<DidiMapExt.MJOLinkInfo> links);

    void setMission(NaviMissionListener.MissionState mission);

    void onMissionEnd();

    void onRouteEnd();

    void onDestinationReached();

    int getRouteCount(NavRouteInfo routeInfo);

    void setViewportRoute(String id);

    void setElementVisible(NavElement element, boolean visible);

    void setBubble(ClickBlockBubbleParam param);

    void updateElement(NavElement element, int count);

    void setModelFlag(boolean showTunnel, NavElement element);

    void updateModel(NavModel data, int type);

    void setElementFlag(boolean showTraffic, NavTrafficSectionMeta meta);

    void setRouteIcon(String routeId, Drawable drawable);

    void notifyRouteRefresh();

    void onMapEvent(int type, EventItemData event);

    void setStatusText(boolean show, String text);
}
