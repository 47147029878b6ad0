package com.didi.hawiinav.core.model;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.common.utils.GeoConverter;
import com.didi.hawiinav.common.utils.MjoDownloader;
import com.didi.hawiinav.core.engine.callback.NavEventListener;
import com.didi.hawiinav.core.engine.callback.RouteLinkData;
import com.didi.hawiinav.core.enlarge.CrossingPicLoader;
import com.didi.hawiinav.core.enlarge.EnlargeInfo;
import com.didi.hawiinav.core.enlarge.EnlargeItem;
import com.didi.hawiinav.core.model.car.SwigDataConverter;
import com.didi.hawiinav.swig.RGBIDownloadStreetViewOfBoardingPoint_t;
import com.didi.hawiinav.swig.RGBIInfo_t;
import com.didi.hawiinav.swig.RGBIMission_t;
import com.didi.hawiinav.swig.RGBIVecEnlargeMap_t;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NaviMissionListener;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * What the engine's behaviour callbacks (off route, arrival, downloads, missions) lead to: events
 * to the navigation's listener, and pictures and junction models fetched for the route.
 */
public abstract class NaviCallbackBase {
    protected final NavEventListener events;
    protected final CrossingPicLoader loader;
    private final MjoDownloader mjoDownloader;
    private final RouteInfo route;
    private long routeId;

    protected NaviCallbackBase(NavEventListener events, CrossingPicLoader loader, MjoDownloader mjoDownloader, RouteInfo route) {
        this.events = events;
        this.loader = loader;
        this.mjoDownloader = mjoDownloader;
        this.route = route;
    }

    /** A behaviour of the engine happened; returns 0 to the engine. */
    public abstract int RGCallback_BehaviorHappen(RGBIInfo_t info);

    /** The route the engine guides along. */
    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public long getRouteId() {
        return routeId;
    }

    protected void log(String message) {
        HWLog.log("CarNav", message);
    }

    protected void logAction(String action, String message) {
        HWLog.log("CarNav", action + ": " + message);
    }

    /** A pass point was reached: the listener gets it labelled with the pass point's number. */
    protected void onArrived(NavArrivedEventBackInfo info) {
        events.onArrivedLabel(String.valueOf(info.getDestNo()), info);
    }

    protected void setViewState(RouteLinkData.LinkInfo linkInfo) {
        events.onLinkInfo(linkInfo);
    }

    protected EnlargeItem[] buildEnlargeInfos(String... names) {
        return CrossingPicLoader.items(names);
    }

    /** A vector junction map is named by the links through the junction. */
    protected EnlargeItem[] buildEnlargeFromVecMap(RGBIVecEnlargeMap_t map) {
        EnlargeInfo info = new EnlargeInfo();
        addLinks(info.inLinks, map.getInLinkIds(), map.getInLinkIdsCnt());
        addLinks(info.outLinks, map.getOutLinkIds(), map.getOutLinkIdsCnt());
        addLinks(info.passLinks, map.getPassLinkIds(), map.getPassLinkIdsCnt());
        addLinks(info.nextInterInLinks, map.getNextInterInLinkIds(), map.getNextInterInLinkIdsCnt());
        addLinks(info.confusingInterLinks, map.getConfusingInterLinkIds(), map.getConfusingInterLinkIdsCnt());
        return buildEnlargeInfos(info.buildName());
    }

    private static void addLinks(List<Long> out, BigInteger[] ids, int count) {
        for (int i = 0; ids != null && i < Math.min(count, ids.length); i++) {
            out.add(ids[i].longValue());
        }
    }

    /** Whether a junction map marked new comes in the new vector format. */
    protected boolean isNewEnlarge(boolean hasNew) {
        return hasNew && com.didi.hawiinav.common.utils.AppUtils.useNewEnlarge;
    }

    protected void downloadMjo(RGBIInfo_t info) {
        mjoDownloader.download(info.getInfoDownloadMJO().getMjoId());
    }

    /** Fetches the day and night street views of the boarding point for the order. */
    protected void downloadStreetViewImages(RGBIInfo_t info) {
        RGBIDownloadStreetViewOfBoardingPoint_t views = info.getInfoDownloadStreetViewOfBoardingPoint();
        if (views == null) {
            return;
        }
        List<EnlargeItem> items = new ArrayList<>();
        for (int[] url : new int[][]{views.getDayImgUrl(), views.getNightImgUrl()}) {
            String text = SwigDataConverter.wcharToString(url, 512);
            if (text != null && !text.isEmpty()) {
                EnlargeItem item = buildEnlargeInfos(text)[0];
                item.sessionId = route.getSessionId();
                item.orderId = route.getOrderId();
                items.add(item);
            }
        }
        loader.load(route, items.toArray(new EnlargeItem[0]), 4);
    }

    protected void onMissionUpdate(RGBIMission_t mission) {
        if (mission == null) {
            return;
        }
        NaviMissionListener.MissionInfo info = new NaviMissionListener.MissionInfo();
        info.title = SwigDataConverter.wcharToString(mission.getMissionTitle(), 512);
        info.titlePicUrl = SwigDataConverter.wcharToString(mission.getMissionTitlePicUrl(), 512);
        info.showPoint = GeoConverter.toLatLng(mission.getShowPoss().getLng(), mission.getShowPoss().getLat());
        info.missionType = mission.getMissionType();
        info.routeId = String.valueOf(mission.getRouteId());
        info.missionId = mission.getMissionId();
        events.onMissionUpdate(info);
    }
}
