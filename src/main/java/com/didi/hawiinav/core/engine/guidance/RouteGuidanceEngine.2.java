package com.didi.hawiinav.core.engine.guidance;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.http.HttpDateParser;
import com.didi.hawaii.utils.HWUtils;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.common.utils.GeoUtils;
import com.didi.hawiinav.common.utils.TimeTips;
import com.didi.hawiinav.core.model.RouteCoordinate;
import com.didi.hawiinav.core.model.RouteGuidanceCallback;
import com.didi.hawiinav.core.model.car.CarRouteGuidance;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.internal.RouteInfo;
import com.didi.hawiinav.light.TrafficLightData;
import com.didi.hawiinav.light.TrafficLightDispatcher;
import com.didi.hawiinav.light.TrafficLightEvent;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.routing.match.RouteMatcher;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDITrafficLightCountZero_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGTrafficIconPoint_t;
import com.didi.hawiinav.swig.RGTrafficIconPoint_tArray;
import com.didi.hawiinav.swig.RGTrafficLightInfo_t;
import com.didi.hawiinav.swig.RGTrafficLightsPhase_t;
import com.didi.hawiinav.swig.RGTrafficLightsPhase_tArray;
import com.didi.hawiinav.swig.RGVoicePlayModeEnum;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.utils.StringLimitUtils;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NaviInfo;
import com.didi.navi.outer.json.RouteRequestUtils;
import com.didi.navi.outer.navigation.NavigationResult;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouteGuidanceEngine extends RouteGuidanceCallback implements DisplayItemListener {
    private static final boolean debugEnabled = AppUtils.isDebug();
    private final Context context;
    private final RouteInfo routeInfo;
    private final CarRouteGuidance routeHelper = new CarRouteGuidance();
    private final TrafficLightDispatcher lightHelper;
    private long lastDisplayTime = 0;
    private long lastLightTime = -1;
    private long lastMjoHideTime = -1;
    private RouteMatcher laneLinkCache;
    private RouteMatcher primaryMatcher;
    private QrPayHandler qrPayHandler;
    private int currentRouteIndex;
    private String routeIdText;
    private long timeOffset;
    private RouteGuidanceGPSPoint lastGpsPoint;
    private String currentRouteId = null;

    @Override
    public String getRouteTag(long routeId) {
        // Returns null instead of a tag when there is no route helper.
        if(this.routeHelper == null) {
            return null;
        }

        // Reads the "is_bubble_route" attribute of the given route as its tag.
        return this.routeHelper.getRouteAttribute(routeId, "is_bubble_route");
    }

    @Override
    public long getRouteTime(long routeId) {
        return this.routeHelper.getRouteTime(routeId);
    }

    @Override
    public int getRouteSegment(long routeId) {
        return this.routeHelper.getRouteSegment(routeId);
    }

    @Override
    public int getRouteLevel(long routeId) {
        return this.routeHelper.getRouteLevel(routeId);
    }

    @Override
    public void setTrafficEvents(long routeId, List<TrafficEventRoutePoint> events) {
        // A null or empty list clears all traffic icons for the route instead of setting zero of
        // them.
        if(events != null && events.size() != 0) {
            RGTrafficIconPoint_tArray iconArray = new RGTrafficIconPoint_tArray(events.size());
            for(int index = 0; index < events.size(); ++index) {
                RGTrafficIconPoint_t iconPoint = new RGTrafficIconPoint_t();
                TrafficEventRoutePoint event = events.get(index);
                // A null event still gets a default-constructed icon point at its index. This
                // keeps the array the same length as events.size(), which is passed as the count.
                if(event != null) {
                    iconPoint.setCoorIdx(event.coorIdx);
                    iconPoint.setShapeOffset(event.shapeOffset);
                    StringBuilder textBuilder = new StringBuilder();
                    // Non-empty fragments are joined with "|", and a trailing "|" is left after
                    // the last one. For example, ["a", "", "b"] gives "a|b|".
                    for(String text : event.bubbleText) {
                        if(!TextUtils.isEmpty(text)) {
                            textBuilder.append(text);
                            textBuilder.append("|");
                        }
                    }

                    RouteCoordinate coordinate = GeoUtils.toRoutePoint(event.pos);
                    RGGeoPoint_t geoPoint = new RGGeoPoint_t();
                    geoPoint.setLng(coordinate.lng);
                    geoPoint.setLat(coordinate.lat);
                    iconPoint.setPos(geoPoint);
                    iconPoint.setMSubId(event.mSubId);
                    iconPoint.setMType(event.mType);
                    iconPoint.setMinShowLevel(event.minShowLevel);
                    iconPoint.setEventId(BigInteger.valueOf(event.eventId));
                    if(!TextUtils.isEmpty(event.thumbnail_url)) {
                        // URLs are capped at 512 characters before they cross into the native
                        // structure.
                        iconPoint.setImgUrl(StringLimitUtils.limit(event.thumbnail_url, 512));
                    }

                    if(!TextUtils.isEmpty(textBuilder.toString())) {
                        // The joined bubble text is capped at 64 characters, so later fragments
                        // may be cut.
                        iconPoint.setText(StringLimitUtils.limit(textBuilder.toString(), 64));
                    }

                    if(!TextUtils.isEmpty(event.vThumbnailUrl)) {
                        iconPoint.setVideoThumbUrl(StringLimitUtils.limit(event.vThumbnailUrl, 512));
                    }

                    iconPoint.setPriority(event.vPriority);
                }

                iconArray.setitem(index, iconPoint);
            }

            this.routeHelper.setTrafficIcons(routeId, events.size(), iconArray.cast());
            return;
        }

        // This is reached only for a null or empty list, because the non-empty branch returns
        // early.
        this.routeHelper.clearTrafficIcons(routeId);
    }

    @Override
    public void setDisplayMode(int mode) {
        this.routeHelper.setDisplayMode(mode);
    }

    @Override
    public int getRouteLane(long routeId) {
        return this.routeHelper.getRouteLane(routeId);
    }

    @Override
    public void setLightMode(int mode) {
        this.routeHelper.setLightMode(mode);
    }

    @Override
    public boolean setTrafficFlag(boolean flag) {
        return this.routeHelper.setTrafficFlag(flag);
    }

    @Override
    public void setRouteKey(String key) {
        this.routeHelper.setRouteKey(key);
    }

    @Override
    public void setVoicePlayMode(int mode) {
        this.logEvent("setNGVoicePlayMode", "mode=" + mode);
        // Only the two brief modes are forwarded to the engine. Any other mode is logged and
        // otherwise ignored.
        if(mode == RGVoicePlayModeEnum.RGVoicePlayMode_Brief.swigValue() || mode == RGVoicePlayModeEnum.RGVoicePlayMode_Brief_New.swigValue()) {
            this.routeHelper.setVoicePlayMode(mode, this.currentRouteId);
        }
    }

    private void handleQrPay(RGDisplayItemHappenKind displayHappenKind, RGDIInfo_t displayInfo) {
        if(RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == displayHappenKind) {
            this.logEvent("ACTION_SHOW_QRPAY_ICON", "displayQRPay called on show");
            // The link id falls back to an empty string when the info, its QR-pay part or the link
            // id is missing.
            String linkId = displayInfo == null || (displayInfo.getInfoQRPay()) == null || ((displayInfo.getInfoQRPay().getLinkId())) == null? "": displayInfo.getInfoQRPay().getLinkId().toString();
            this.qrPayHandler.showQrPayIcon(linkId);
        }
        else if(RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == displayHappenKind) {
            this.logEvent("ACTION_HIDE_QRPAY_ICON", "displayQRPay called on hide");
            this.qrPayHandler.hideQrPayIcon();
        }
    }

    public NavArrivedEventBackInfo getArrivedInfo() {
        return this.routeHelper.getArrivedInfo();
    }

    @Override
    public NaviInfo getNaviInfo() {
        return this.routeHelper.getNaviInfo();
    }

    @Override
    public NavigationResult.RouteResult getRouteResult(long routeId) {
        return this.routeHelper.getRouteResult(routeId);
    }

    @Override
    public long getSessionId() {
        return this.routeHelper.getSessionId();
    }

    public Map<String, Long> getRouteCounts() {
        return this.routeHelper.getRouteCounts();
    }

    @Override
    public List<LatLng> getRoutePoints() {
        return this.routeHelper.getRoutePoints();
    }

    @Override
    public CarRouteGuidance.RouteQueryResult queryRoute(LatLng first, LatLng second, LatLng third, LatLng fourth) {
        return this.routeHelper.queryRoute(first, second, third, fourth);
    }

    public void setRouteId(String routeId) {
        // The id is forwarded only when a route helper exists, and is dropped otherwise.
        if(this.routeHelper != null) {
            this.routeHelper.setRouteId(routeId);
        }
    }

    private void handleTrafficLight(RGDIInfo_t displayInfo, RGDisplayItemHappenKind displayHappenKind) {
        RGDITrafficLightCountZero_t countZeroInfo = displayInfo.getInfoTrafficLightCountZero();
        RGTrafficLightInfo_t lightInfo = countZeroInfo.getTrafficLightInfo();
        RGMapRoutePoint_t targetPos = countZeroInfo.getTargetPos();

        TrafficLightData lightData = new TrafficLightData();

        lightData.version = CarRouteGuidance.toLimitedString(lightInfo.getVersion(), 128);
        lightData.type = lightInfo.getType().swigValue();
        lightData.distance = displayInfo.getDistanceOfVehicleToTarget();
        lightData.position = GeoUtils.toLatLng(targetPos.getGeoPoint().getLng(), targetPos.getGeoPoint().getLat());
        // Link ids are converted from the native unsigned value, with 0 as the fallback value.
        lightData.inLink = HWUtils.convertBigInteger(lightInfo.getInlink(), 0L);
        lightData.outLink = HWUtils.convertBigInteger(lightInfo.getOutlink(), 0L);

        // The native phase array is read by pointer. Only phaseInfoCnt entries are taken, so the
        // count must match the array the pointer refers to.
        RGTrafficLightsPhase_tArray phaseArray = RGTrafficLightsPhase_tArray.frompointer(lightInfo.getPhaseInfoArray());
        int phaseCount = lightInfo.getPhaseInfoCnt();

        lightData.phases = new ArrayList<>(phaseCount);
        int index = 0;

        while(index < phaseCount) {
            RGTrafficLightsPhase_t phaseInfo = phaseArray.getitem(index);
            TrafficLightData.Phase phase = new TrafficLightData.Phase();
            phase.start = phaseInfo.getTimeStart();
            phase.end = phaseInfo.getTimeEnd();
            phase.cycle = phaseInfo.getCycle();
            phase.greenTime = phaseInfo.getGreenTime();
            phase.redTime = phaseInfo.getRedTime();
            phase.yellowTime = phaseInfo.getYellowTime();
            phase.offset = phaseInfo.getOffset();
            phase.unitCount = phaseInfo.getInfluenceLength();
            lightData.phases.add(phase);
            ++index;
        }

        // A non-empty route message always forces level 1. Otherwise biz type 5 gives level 2, a
        // special biz type or getPaused2() gives level 3, and anything else gives level 1.
        if(TextUtils.isEmpty(this.routeInfo.getMessage())) {
            if(this.routeInfo.getBizType() == 5) {
                lightData.level = 2;
            }
            else if(RouteRequestUtils.isSpecialBizType(this.routeInfo.getBizType()) || this.routeInfo.getPaused2()) {
                lightData.level = 3;
            }
            else {
                lightData.level = 1;
            }
        }
        else {
            lightData.level = 1;
        }

        // Event codes are 1 for show, 2 for update and 3 for hide. Any other happen kind builds
        // the data but dispatches nothing.
        if(RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == displayHappenKind) {
            HWLog.info("RouteTrafficLight", "happen light show");
            this.lightHelper.dispatch(new TrafficLightEvent(lightData, 1));
        }
        else if(RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == displayHappenKind) {
            HWLog.info("RouteTrafficLight", "happen light hide");
            this.lightHelper.dispatch(new TrafficLightEvent(lightData, 3));
        }
        else if(RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate == displayHappenKind) {
            HWLog.info("RouteTrafficLight", "happen light update");
            this.lightHelper.dispatch(new TrafficLightEvent(lightData, 2));
        }
    }

    private boolean isFirstRun = true;
    private boolean timeSynced = false;
    private boolean hasPendingUpdate = false;
    boolean engineReady = false;
    ArrayList<ElectronicEye> electronicEyes = new ArrayList<>();

    // Compares the local clock with the server date and reports whether it is within 10 seconds.
    private void checkLocalTime() {
        // With NTP available the local clock is taken as correct and no comparison against the
        // HTTP date is made.
        if(TimeTips.isNtpAvailable()) {
            return;
        }

        long serverTime = HttpDateParser.start(HttpDateParser.getServerDate());
        // A non-positive value means no usable server date was parsed, so the sync state is left
        // untouched.
        if(serverTime <= 0L) {
            return;
        }

        long local = System.currentTimeMillis();
        // This is the time elapsed since the request that produced the server date. It uses the
        // monotonic clock so that wall-clock changes cannot skew it.
        long timeDiff = SystemClock.elapsedRealtime() - HttpDateParser.requestLocTime();
        // The server date is carried forward to "now" and compared with the wall clock, allowing
        // 10 s of drift. For example, a server time of 1,000,000 ms plus 2,500 ms elapsed gives
        // 1,002,500. A local time of 1,004,000 is then 1,500 ms off, which counts as synced.
        boolean syncSuccess = (Math.abs(serverTime + timeDiff - local)) < 10000L;

        if(isFirstRun & syncSuccess) {
            return;
        }
        isFirstRun = syncSuccess;
        HWLog.info("RouteTrafficLight", "checkLocalTime==" + syncSuccess + "==" + local);

        this.routeHelper.setLocalTimeSynced(syncSuccess);
    }

    @Override
    public int RGCallback_OnTrafficLightsPosUpdated(int count) {
        // Position updates of traffic lights are acknowledged with 0 and not otherwise handled.
        return 0;
    }

    /**
     * A plain holder of per-link display state. Its fields are public and are written directly by
     * callers.
     */
    public static class LinkInfo {
        public int index;
        public long startTime;
        public long endTime;
        public long duration;

        public LatLng point;


        public int mode;
        public int state;

        public int displayType;

        public int forceYaw;

        /**
         * The defaults are the origin point (0, 0), mode, state, index and forceYaw of 0, and
         * displayType 1. Times and duration stay at 0 until they are set.
         */
        public LinkInfo() {
            this.point = new LatLng(0.0, 0.0);
            this.mode = 0;
            this.state = 0;
            this.displayType = 1;
            this.forceYaw = 0;
            this.index = 0;
        }
    }
}
