/*
 * Turns native route-guidance display events into app-level models and hands them on, and forwards
 * route queries and settings to a CarRouteGuidance instance. RGCallback_DisplayHappen is the entry
 * point: it sends traffic-light countdown items to the TrafficLightHelper, QR-pay items to the
 * QrPayHandler, and the other supported kinds to per-kind handlers. Those handlers copy SWIG
 * structs into NavTrafficSection, MapTrafficIcon, TrafficEventRoutePoint and similar objects
 * before calling the GuidanceCallback. The listener and QR handler are set after construction, so
 * display items that arrive before setListener or setQrPayHandler are dropped. The RouteInfo given
 * at construction decides the level of each traffic-light countdown.
 */
package com.didi.hawiinav.core.engine.guidance;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.common.utils.GeoConverter;
import com.didi.hawiinav.core.model.car.SwigDataConverter;
import com.didi.hawiinav.outer.navigation.RouteStep;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.swig.RGDIHighWayFacilities_t;
import com.didi.hawiinav.swig.RGDIHighWayFacilities_tArray;
import com.didi.hawiinav.swig.RGDIHighWayFacilityInfo_t;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIKindEnum;
import com.didi.hawiinav.swig.RGDIReasonForUnreasonableRoute_t;
import com.didi.hawiinav.swig.RGDITrafficCause_t;
import com.didi.hawiinav.swig.RGDITrafficImage_t;
import com.didi.hawiinav.swig.RGDITrafficJamDialog_t;
import com.didi.hawiinav.swig.RGDITrafficSectionSegment_t;
import com.didi.hawiinav.swig.RGDITrafficSectionSegment_tArray;
import com.didi.hawiinav.swig.RGDITrafficSectionSegments_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGHighWayFacilitiesSubKindEnumArray;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGTrafficIconPoint_t;
import com.didi.hawiinav.swig.TrafficJamTypeEnum;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.UnreasonableRouteReason;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.content.Context;
import android.os.SystemClock;
import com.didi.hawaii.net.http.HttpDateParser;
import com.didi.hawaii.utils.HWUtils;
import com.didi.hawiinav.common.utils.TimeTips;
import com.didi.hawiinav.core.model.RouteGuidanceCallback;
import com.didi.hawiinav.core.model.car.CarRouteGuidance;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.light.IndexedTrafficLight;
import com.didi.hawiinav.light.TrafficLightCountdownData;
import com.didi.hawiinav.light.TrafficLightHelper;
import com.didi.hawiinav.routing.match.RouteMatcher;
import com.didi.hawiinav.swig.RGDITrafficLightCountZero_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGTrafficIconPoint_tArray;
import com.didi.hawiinav.swig.RGTrafficLightInfo_t;
import com.didi.hawiinav.swig.RGTrafficLightsPhase_t;
import com.didi.hawiinav.swig.RGTrafficLightsPhase_tArray;
import com.didi.hawiinav.swig.RGVoicePlayModeEnum;
import com.didi.map.common.utils.StringLimitUtils;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NaviInfo;
import com.didi.navi.outer.json.RouteRequestUtils;
import com.didi.navi.outer.navigation.NavigationResult;
import java.math.BigInteger;
import java.util.Map;

/**
 * Each instance creates its own CarRouteGuidance, and every route getter and setter below forwards
 * to that one helper.
 */
public class RouteGuidanceEngine extends RouteGuidanceCallback implements DisplayItemListener {

    private static final boolean debug = AppUtils.isDebug();

    /**
     * Receives every display item except traffic-light countdowns and QR pay; while it is null
     * those items are ignored.
     */
    private GuidanceCallback listener;

    private boolean active = false;

    boolean dirty = false;

    ArrayList<RouteStep> routeItems = new ArrayList<>();

    /**
     * Copies the engine's jam segments into one NavTrafficSectionSegments. Once the segments
     * struct exists it always sends the result to the listener, even when the native segment array
     * is missing; in that case navTrafficSectionList is simply left unset.
     */
    private void handleTrafficSectionSegments(RGDIInfo_t infoDI, RGDisplayItemHappenKind kind) {
        RGDITrafficSectionSegments_t info = infoDI.getTrafficSectionSegments();
        if (info == null) {
            HWLog.i("transferTrafficSectionSegments", "trafficSectionSegments == null");
            return;
        }

        NavTrafficSectionSegments sections = new NavTrafficSectionSegments();
        // from is 0 for a Show event and 1 for any other kind, update and hide alike.
        int from = (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) ? 0 : 1;
        sections.from = from;

        // frompointer wraps the native pointer so getitem can read entries; the struct's own count
        // bounds the loop below.
        RGDITrafficSectionSegment_tArray segmentArray = RGDITrafficSectionSegment_tArray.frompointer(info.getSegments());

        int count = info.getCount();
        int distance = info.getLeftDistance();
        sections.leftDistance = distance;
        int time = info.getLeftTime();
        sections.leftTime = time;
        long eventId = info.getEventId();
        // The message id arrives as a BigInteger and longValue keeps only its low 64 bits.
        long messageId = info.getMessageId().longValue();
        sections.eventId = eventId;
        HWLog.i("transferTrafficSectionSegments", "from = " + from +
                ", count = " + count +
                ", distance = " + distance +
                ", time = " + time + ", eventId = " + eventId);

        if (segmentArray != null) {
            List<NavTrafficSection> navTrafficSectionList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                RGDITrafficSectionSegment_t segment = segmentArray.getitem(i);
                if (segment == null) {
                    continue;
                }

                NavTrafficSection navTrafficSection = new NavTrafficSection();

                // Each section gets the whole item's remaining distance and time, not a
                // per-segment value, so all sections from one event carry the same two numbers.
                navTrafficSection.setDistance(distance);
                navTrafficSection.setTime(time);
                RGMapRoutePoint_t mapRoutePointStart = segment.getStartPos();
                // Start and end positions are copied as the native coordinate index and shape
                // offset pair, plus the offset rates below.
                navTrafficSection.setStartNum(mapRoutePointStart.getCoorIdx());
                navTrafficSection.setStartShapeOffset(mapRoutePointStart.getShapeOffset());

                RGMapRoutePoint_t mapRoutePointEnd = segment.getEndPos();
                navTrafficSection.setEndNum(mapRoutePointEnd.getCoorIdx());
                navTrafficSection.setEndShapeOffset(mapRoutePointEnd.getShapeOffset());

                navTrafficSection.setStartOffsetRate(segment.getStartOffsetRate());
                navTrafficSection.setEndOffsetRate(segment.getEndOffsetRate());

                // Type codes sent on: 1 accident, 2 multi, 3 school, 4 hospital, 5 image, and 0
                // for any jam type not matched below.
                int trafficSectionType = 0;
                // An accident segment is kept only when it has an icon point and non-empty text;
                // otherwise continue drops the whole segment, so the list can be shorter than
                // count.
                if (segment.getCurrentJamType() == TrafficJamTypeEnum.TRAFFIC_JAM_ACCIDENT) {
                    RGTrafficIconPoint_t trafficIconPoint = segment.getAccidentInfo();
                    if (trafficIconPoint == null) {
                        HWLog.i("transferTrafficSectionSegments", "continue trafficIconPoint == null");
                        continue;
                    }

                    // Accident text is read with a bound of 64, the same bound setTrafficEvents
                    // uses when writing icon text.
                    String accidentInfoText = SwigDataConverter.wcharToString(trafficIconPoint.getText(), 64);
                    if (TextUtils.isEmpty(accidentInfoText)) {
                        HWLog.i("transferTrafficSectionSegments", "continue because accidentInfoText is empty.");
                        continue;
                    }

                    // '|' is the separator handleAccidentBubble splits on; here it becomes a
                    // comma, so "Crash|Left lane" is stored as "Crash,Left lane".
                    accidentInfoText = accidentInfoText.replace('|', ',');
                    navTrafficSection.setAccidentInfo(accidentInfoText);
                    MapTrafficIcon mapMarker = new MapTrafficIcon(trafficIconPoint.getEventId().longValue(), trafficIconPoint.getMSubId(), trafficIconPoint.getMType(), true, GeoConverter.toLatLng(trafficIconPoint.getPos().getLng(), trafficIconPoint.getPos().getLat()));
                    HWLog.i("transferTrafficSectionSegments", "latlan in Accident = " + mapMarker.getPosition());
                    mapMarker.setSelected(false);
                    mapMarker.setShapeOffset(trafficIconPoint.getShapeOffset());
                    mapMarker.setCoorIdx(trafficIconPoint.getCoorIdx());
                    navTrafficSection.setMapTrafficIcon(mapMarker);

                    trafficSectionType = 1;
                } else if (segment.getCurrentJamType() == TrafficJamTypeEnum.TRAFFIC_JAM_MULTI) {
                    trafficSectionType = 2;

                } else if (segment.getCurrentJamType() == TrafficJamTypeEnum.TRAFFIC_JAM_SCHOOL) {
                    trafficSectionType = 3;
                } else if (segment.getCurrentJamType() == TrafficJamTypeEnum.TRAFFIC_JAM_HOSPITAL) {
                    trafficSectionType = 4;
                } else if (segment.getCurrentJamType() == TrafficJamTypeEnum.TRAFFIC_JAM_IMAGE) {
                    trafficSectionType = 5;
                    // buildBubbleParam never returns null, so a segment without image info still
                    // gets a param that takes the event and message ids.
                    ClickBlockBubbleParam clickBlockBubbleParam = buildBubbleParam(segment.getJamImageInfo());
                    clickBlockBubbleParam.eventId = eventId;
                    clickBlockBubbleParam.messageId = messageId;
                    HWLog.i("transferTrafficSectionSegments", "messageId = " + messageId + ", usefull = " + clickBlockBubbleParam.eventUsefulCount + "useless=" + clickBlockBubbleParam.eventUselessCount);
                    navTrafficSection.setBlockBubbleParam(clickBlockBubbleParam);
                }

                navTrafficSection.setTrafficSectionType(trafficSectionType);
                HWLog.i("transferTrafficSectionSegments", "trafficSectionType = " + trafficSectionType + ", index = " + i);

                navTrafficSectionList.add(navTrafficSection);
            }

            sections.navTrafficSectionList = navTrafficSectionList;
        } else {
            HWLog.i("transferTrafficSectionSegments", "trafficSectionSegmentArray == null");
        }

        listener.onTrafficSegments(sections);
    }

    /**
     * Wraps the traffic-cause JSON text with its message id and a show flag; the flag is true only
     * for Show, so update and hide both send false.
     */
    private void handleTrafficCause(RGDIInfo_t infoDI, RGDisplayItemHappenKind kind) {
        RGDITrafficCause_t trafficCause = infoDI.getInfoDITrafficCause();
        if (trafficCause == null) {
            HWLog.i("ENGINE", "displayHappenTrafficCause||trafficCause==null");
            return;
        }
        TrafficCauseInfo causeInfo = new TrafficCauseInfo();
        boolean toShow = kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow;
        long messageId = trafficCause.getMessageId().longValue();
        int[] json_int = trafficCause.getJsonStr();
        // The JSON comes from a wide-char int array, read with the cause content size constant as
        // its bound.
        String jsonStr = SwigDataConverter.wcharToString(json_int, swig_hawiinav_didiConstants.RG_MAX_SIZE_Traffic_Cause_CONTENT);
        HWLog.i("ENGINE", "displayHappenTrafficCause||jsonInt=" + json_int.length + "||jsonStr=" + jsonStr);
        causeInfo.setMessageId(messageId);
        causeInfo.setJsonStr(jsonStr);
        causeInfo.setShow(toShow);
        listener.onTrafficCause(causeInfo);
    }

    /**
     * Builds an UnreasonableRouteReason from the native reason, its actual location and the target
     * position, and toggles its display through onModelToggle.
     */
    private void handleUnreasonableRoute(RGDIInfo_t infoDI, RGDisplayItemHappenKind kind) {
        RGDIReasonForUnreasonableRoute_t reasonForUnreasonableRoute =
                infoDI.getInfoDIReasonForUnreasonableRoute();
        if (reasonForUnreasonableRoute == null) {
            HWLog.i("ENGINE", "displayHappenReasonForUnreasonableRoute||reason=null");
            return;
        }
        String desc = SwigDataConverter.wcharToString(reasonForUnreasonableRoute.getReasonName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_REASON_NAME);
        // GeoConverter.toLatLng takes longitude first and latitude second in every call in this
        // file.
        LatLng actualLocation =
                GeoConverter.toLatLng(reasonForUnreasonableRoute.getReason().getActualLocation().getLng()
                        , reasonForUnreasonableRoute.getReason().getActualLocation().getLat());
        LatLng targetPos = GeoConverter.toLatLng(reasonForUnreasonableRoute.getTargetPos().getGeoPoint().getLng()
                , reasonForUnreasonableRoute.getTargetPos().getGeoPoint().getLat());
        UnreasonableRouteReason reason =
                new UnreasonableRouteReason(
                        reasonForUnreasonableRoute.getReason().getType().swigValue(),
                        reasonForUnreasonableRoute.getReason().getTrafficRegulationsType().swigValue(),
                        actualLocation,
                        reasonForUnreasonableRoute.getReason().getIconAngle(),
                        reasonForUnreasonableRoute.getReason().getReasonID(),
                        targetPos,
                        desc);
        HWLog.i("ENGINE", "reasonKind=" + kind.swigValue() + "||actualLocation=" + actualLocation + "||targetPos=" + targetPos);
        // Showing is decided by the kind's raw swig value: 0 gives true, any other value false.
        boolean isShow = kind.swigValue() == 0;

        listener.onModelToggle(isShow, reason);
    }

    /**
     * Sends a jam dialog to the listener as a bubble click param; no happen kind is passed in, so
     * show, update and hide all lead to the same call.
     */
    private void handleTrafficDialog(RGDIInfo_t infoDI) {
        HWLog.i("ENGINE", "displayTrafficDialog");
        // Returns early unless both the dialog and its image info exist, so no param is sent for a
        // partial dialog.
        if (infoDI.getInfoTrafficJamDialog() == null || infoDI.getInfoTrafficJamDialog().getInfo() == null) {
            HWLog.i("ENGINE", "displayTrafficDialog invalid params");
            return;
        }
        RGDITrafficJamDialog_t jamDialog = infoDI.getInfoTrafficJamDialog();
        ClickBlockBubbleParam clickBlockBubbleParam = buildBubbleParam(infoDI.getInfoTrafficJamDialog().getInfo());
        clickBlockBubbleParam.eventId = jamDialog.getEventId();
        // action is filled only on this dialog path; the image segments in
        // handleTrafficSectionSegments leave it at its default.
        clickBlockBubbleParam.action = jamDialog.getAction();
        clickBlockBubbleParam.messageId = jamDialog.getMessageId().longValue();
        HWLog.i("transferTrafficSectionSegments", "messageId = " + clickBlockBubbleParam.messageId + ", usefull = " + clickBlockBubbleParam.eventUsefulCount + "useless=" + clickBlockBubbleParam.eventUselessCount);
        listener.onBubbleClick(clickBlockBubbleParam);

    }

    /**
     * Shows or hides one accident marker. Precondition: the dialog item carries accident info,
     * since it is read directly.
     */
    private void handleTrafficAccidentDialog(RGDIInfo_t infoDI, RGDisplayItemHappenKind kind) {
        HWLog.i("ENGINE", "displayTrafficAccidentDialog");
        RGTrafficIconPoint_t accidentInfo = infoDI.getInfoDITrafficAccidentDialog().getAccidentInfo();
        MapTrafficIcon marker = new MapTrafficIcon(accidentInfo.getEventId().longValue(), accidentInfo.getMSubId(), accidentInfo.getMType(), true, GeoConverter.toLatLng(accidentInfo.getPos().getLng(), accidentInfo.getPos().getLat()));
        marker.setSelected(false);

        boolean isShow = kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow;
        listener.onMarkerVisibility(marker, isShow);
    }

    /**
     * Passes the VDR text and a show flag to onTextToggle; any kind other than Show, update
     * included, reports false.
     */
    private void handleVdrToast(RGDIInfo_t infoDI, RGDisplayItemHappenKind kind) {
        String text = SwigDataConverter.wcharToString(infoDI.getInfoDIVdrToast().getText(), 64);

        boolean show = kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow;
        HWLog.i("ENGINE", "displayHappenVdrTips show:" + show + ", content:" + text);
        listener.onTextToggle(show, text);
    }

    /**
     * Unlike the accident-dialog path, this sends a three-way show type, so an update reaches
     * onMarkerUpdate as 2 instead of being folded into hide.
     */
    private void handleTrafficIconPoint(RGDIInfo_t infoDI, RGDisplayItemHappenKind kind) {
        // 1 = show, 2 = update, 0 = anything else
        int showType = 0;
        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            showType = 1;
        } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate) {
            showType = 2;
        }

        RGTrafficIconPoint_t trafficIconPoint = infoDI.getInfoDITrafficIconPoint();
        MapTrafficIcon marker = new MapTrafficIcon(trafficIconPoint.getEventId().longValue(), trafficIconPoint.getMSubId(), trafficIconPoint.getMType(), true, GeoConverter.toLatLng(trafficIconPoint.getPos().getLng(), trafficIconPoint.getPos().getLat()));
        marker.setSelected(false);

        listener.onMarkerUpdate(marker, showType);
    }

    /**
     * Only Show and Hide act: Show calls onPpVerifyShow and Hide calls onNaviStop; any other kind
     * is logged and otherwise ignored.
     */
    private void handlePpVerify(RGDisplayItemHappenKind kind) {
        HWLog.i("Nav", "displayHappenPPVerify kind=" + kind);
        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            listener.onPpVerifyShow();
        } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
            listener.onNaviStop();
        }
    }

    /**
     * Turns an accident bubble into a TrafficEventRoutePoint. Hide sends only the event id with
     * status 0, before any other field is read; Show and Update also fill position, ids, show
     * level, priority, text and media.
     */
    private void handleAccidentBubble(RGDIInfo_t infoDI, RGDisplayItemHappenKind kind) {
        RGTrafficIconPoint_t result = infoDI.getInfoDITrafficIconPoint();
        TrafficEventRoutePoint event = new TrafficEventRoutePoint();
        event.eventId = result.getEventId().longValue();
        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
            HWLog.i("acdbubble", "hidden displayHappenAccidentBubble kind=" + kind);
            event.status = 0;
            listener.onTrafficEventPoint(event);
            return;
        }
        event.pos = GeoConverter.toLatLng(result.getPos().getLng(), result.getPos().getLat());
        event.mSubId = result.getMSubId();
        event.mType = result.getMType();
        event.minShowLevel = result.getMinShowLevel();
        event.vPriority = result.getPriority();

        String text = SwigDataConverter.wcharToString(result.getText(), 64);
        String imgUrl = SwigDataConverter.wcharToString(result.getImgUrl(), 512);
        String videoImgUrl = SwigDataConverter.wcharToString(result.getVideoThumbUrl(), 512);
        // With no text, image or video thumbnail, nothing is sent for this event at all.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(videoImgUrl)) {
            HWLog.i("displayHappenAccidentBubble", "text , imgUrl and videoImgUrl are empty");
            return;
        }
        // bubble text is '|'-separated; fall back to the defaults when fewer than two parts
        if (!TextUtils.isEmpty(text)) {
            // Example: "Crash|Left lane" splits into two parts and is kept, while "Crash" gives
            // one part and is replaced by the defaults.
            String[] ret = text.split("\\|");
            event.bubbleTextNav = ret;
            if (event.bubbleTextNav.length < 2) {
                event.bubbleTextNav = AppUtils.getDefaultAccidentTexts();
            }
        } else {
            event.bubbleTextNav = AppUtils.getDefaultAccidentTexts();
        }
        HWLog.i("acdbubble", "point.bubbleTextNav = " + Arrays.toString(event.bubbleTextNav));
        // An empty URL is only logged, and the event field keeps its default.
        if (!TextUtils.isEmpty(imgUrl)) {
            event.thumbnail_url = imgUrl;
        } else {
            HWLog.i("acdbubble", "empty thumbnail_url");
        }
        if (!TextUtils.isEmpty(videoImgUrl)) {
            event.vThumbnailUrl = videoImgUrl;
        } else {
            HWLog.i("acdbubble", "empty videoImgUrl");
        }
        // Reached only for non-hide kinds, so status is 1 for Show, 2 for Update and 0 for
        // anything else.
        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            event.status = 1;
        } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate) {
            event.status = 2;
        } else {
            event.status = 0;
        }

        HWLog.i("acdbubble", "show displayHappenAccidentBubble kind=" + kind);
        listener.onTrafficEventPoint(event);
    }

    /**
     * Collects the highway facilities ahead into NavHighwayFacility objects with name, kind,
     * distance from the vehicle and sub kinds as raw swig values, then picks the listener call by
     * happen kind.
     */
    private void handleHighwayFacilities(RGDIInfo_t infoDI, RGDisplayItemHappenKind kind) {
        RGDIHighWayFacilityInfo_t facilityInfo = infoDI.getInfoDIHighWayFacilityInfo();
        if (facilityInfo == null) {
            return;
        }

        RGDIHighWayFacilities_tArray array = RGDIHighWayFacilities_tArray.frompointer(facilityInfo.getInfoDIHighWayFacilities());
        if (array == null) {
            return;
        }

        ArrayList<NavHighwayFacility> navHighwayFacilityList = new ArrayList<>();
        // cnt comes from the info struct and bounds the native reads; a count of 0 yields an empty
        // list that is still sent.
        int cnt = facilityInfo.getFacilityCnt();
        for (int i = 0; i < cnt; i++) {
            NavHighwayFacility navHighwayFacility = new NavHighwayFacility();
            RGDIHighWayFacilities_t facility = array.getitem(i);
            navHighwayFacility.setFacilityName(SwigDataConverter.wcharToString(facility.getName(), 32));
            navHighwayFacility.setKind(facility.getFacKind().swigValue());
            navHighwayFacility.setRemanenDistance(facility.getDistVehicleToTarget());

            // When the sub-kind wrapper exists, the sub kinds are copied in order; otherwise
            // setSubKinds is never called and the facility keeps its default.
            RGHighWayFacilitiesSubKindEnumArray subKeysArray = RGHighWayFacilitiesSubKindEnumArray.frompointer(facility.getSubKinds());
            if (subKeysArray != null) {
                ArrayList<Integer> subKeysList = new ArrayList<>();
                int subKeysCnt = facility.getSubKindsCnt();
                for (int j = 0; j < subKeysCnt; j++) {
                    int subKeysStatus = subKeysArray.getitem(j).swigValue();
                    subKeysList.add(subKeysStatus);
                }
                navHighwayFacility.setSubKinds(subKeysList);
            }

            navHighwayFacilityList.add(navHighwayFacility);
        }

        // Show goes to onCameraList, Update to onCameraUpdate and Hide to onGpsLost; for any other
        // kind the list is built and then dropped.
        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            logInfo("onShowHighwayFacility=" + navHighwayFacilityList.toString());
            listener.onCameraList(navHighwayFacilityList);
        } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate) {
            listener.onCameraUpdate(navHighwayFacilityList);
        } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
            logInfo("onHideHighwayFacility=" + navHighwayFacilityList.toString());
            listener.onGpsLost();
        }
    }

    private static final boolean debugEnabled = AppUtils.isDebug();
    private final Context context;
    /**
     * Read on every traffic-light countdown to pick its level.
     */
    private final RouteInfo routeInfo;
    private final CarRouteGuidance routeHelper = new CarRouteGuidance();
    /**
     * Receives each traffic-light countdown as an IndexedTrafficLight.
     */
    private final TrafficLightHelper lightHelper;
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
    /**
     * Sent along with brief voice play modes; it starts null.
     */
    private String currentRouteId = null;

    /**
     * Stores the context, route info and light helper; the listener and QR handler are supplied
     * later through their setters.
     */
    public RouteGuidanceEngine(Context context, RouteInfo routeInfo, TrafficLightHelper lightHelper) {
        this.context = context;
        this.routeInfo = routeInfo;
        this.lightHelper = lightHelper;
    }

    /**
     * Passing null turns the listener-bound display items off again, because the dispatcher checks
     * for null on every call.
     */
    public void setListener(GuidanceCallback listener) {
        this.listener = listener;
    }

    /**
     * Without a handler, QR-pay items are consumed and discarded rather than falling through to
     * the listener.
     */
    public void setQrPayHandler(QrPayHandler qrPayHandler) {
        this.qrPayHandler = qrPayHandler;
    }

    /** The engine's display items that this guidance handles, each to its handler; the rest are left to the other guidance parts. */
    @Override
    public int RGCallback_DisplayHappen(RGDIInfo_t info, byte[] data, RGDisplayItemHappenKind kind) {
        // Every path of this method returns 0.
        if (info == null) {
            return 0;
        }
        // The light countdown and the QR-pay icon have their own receivers; the rest go to the listener.
        if (info.getInfoKind() == RGDIKindEnum.RGDIKind_TrafficLight_Count_Zero) {
            handleTrafficLight(info, kind);
            return 0;
        }
        if (info.getInfoKind() == RGDIKindEnum.RGDIKind_QRPay) {
            if (qrPayHandler != null) {
                handleQrPay(kind, info);
            }
            return 0;
        }
        // Checked after the two special kinds, so traffic lights and QR pay are handled even with
        // no listener.
        if (listener == null) {
            return 0;
        }
        // Any kind not listed here is ignored.
        switch (info.getInfoKind()) {
            case RGDIKind_TrafficSectionSegments: handleTrafficSectionSegments(info, kind); break;
            case RGDIKind_TrafficCause: handleTrafficCause(info, kind); break;
            case RGDIKind_Avoid_TrafficRegulation: handleUnreasonableRoute(info, kind); break;
            case RGDIKind_JamDialog: handleTrafficDialog(info); break;
            case RGDIKind_TrafficAccidentDialog: handleTrafficAccidentDialog(info, kind); break;
            case RGDIKind_VDRTips: handleVdrToast(info, kind); break;
            case RGDIKind_TrafficEvent_Radar: handleTrafficIconPoint(info, kind); break;
            case RGDIKind_PassPointVerify: handlePpVerify(kind); break;
            case RGDIKind_TrafficAccidentBubble: handleAccidentBubble(info, kind); break;
            case RGDIKind_HighWayFacilityInfo: handleHighwayFacilities(info, kind); break;
            default: break;
        }
        return 0;
    }

    /** The jam's picture bubble: road, length, pictures and videos as the engine describes them. */
    private ClickBlockBubbleParam buildBubbleParam(RGDITrafficImage_t image) {
        // A null image returns an empty param rather than null, so callers can set ids on it
        // directly.
        ClickBlockBubbleParam param = new ClickBlockBubbleParam();
        if (image == null) {
            return param;
        }
        param.eventUsefulCount = image.getEventUsefulCount();
        param.eventUselessCount = image.getEventUselessCount();
        param.blockRoadName = SwigDataConverter.wcharToString(image.getRoadName(), 64);
        param.imgSource = SwigDataConverter.wcharToString(image.getImageSource(), 64);
        // latLng stays unset when the picture position is missing.
        if (image.getPicPos() != null) {
            param.latLng = GeoConverter.toLatLng(image.getPicPos().getLng(), image.getPicPos().getLat());
        }
        param.updateInterval = image.getImgInterval();
        param.blockLength = image.getJamLength();
        param.priority = image.getPriority();
        param.status = image.getStatus();
        // Each URL list is bounded by its own count field; urls handles a count larger than the
        // array.
        param.blockImgUrl = urls(image.getJamImgUrls(), image.getJamImgUrlCnt());
        param.thumbUrl = urls(image.getThumbUrls(), image.getJamThumbImgUrlCnt());
        param.blockVideoUrls = urls(image.getJamVideoUrls(), image.getJamVideoUrlCnt());
        param.blockVideoThumbUrls = urls(image.getJamVideoThumbUrls(), image.getJamVideoThumbUrlCnt());
        return param;
    }

    /**
     * Converts up to count wide-char strings into Java strings. The loop stops at the smaller of
     * count and the array length, and a null array gives an empty list. Example: a count of 5 with
     * three arrays yields three strings, and a count of 0 yields none.
     */
    private static List<String> urls(int[][] texts, int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; texts != null && i < Math.min(count, texts.length); i++) {
            list.add(SwigDataConverter.wcharToString(texts[i], 512));
        }
        return list;
    }

    /**
     * The tag is the route's "is_bubble_route" attribute, or null when there is no helper.
     */
    @Override
    public String getRouteTag(long routeId) {
        if(this.routeHelper == null) {
            return null;
        }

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

    /**
     * Pushes the route's traffic events to the native guidance as icon points, or clears them when
     * the list is null or empty.
     */
    @Override
    public void setTrafficEvents(long routeId, List<TrafficEventRoutePoint> events) {
        if(events != null && events.size() != 0) {
            // The native array is sized to events.size(), and that same size goes to
            // setTrafficIcons, so a null entry still fills a slot with a freshly built icon point
            // that has no fields set.
            RGTrafficIconPoint_tArray iconArray = new RGTrafficIconPoint_tArray(events.size());
            for(int index = 0; index < events.size(); ++index) {
                RGTrafficIconPoint_t iconPoint = new RGTrafficIconPoint_t();
                TrafficEventRoutePoint event = events.get(index);
                if(event != null) {
                    iconPoint.setCoorIdx(event.coorIdx);
                    iconPoint.setShapeOffset(event.shapeOffset);
                    StringBuilder textBuilder = new StringBuilder();
                    // Non-empty texts are joined, each followed by '|'; for example ["Crash", "",
                    // "Left lane"] becomes "Crash|Left lane|".
                    for(String text : event.bubbleText) {
                        if(!TextUtils.isEmpty(text)) {
                            textBuilder.append(text);
                            textBuilder.append("|");
                        }
                    }

                    RGGeoPoint_t geoPoint = new RGGeoPoint_t();
                    geoPoint.setLng(event.pos.longitude);
                    geoPoint.setLat(event.pos.latitude);
                    iconPoint.setPos(geoPoint);
                    iconPoint.setMSubId(event.mSubId);
                    iconPoint.setMType(event.mType);
                    iconPoint.setMinShowLevel(event.minShowLevel);
                    // The long id is wrapped back into the BigInteger the native struct holds.
                    iconPoint.setEventId(BigInteger.valueOf(event.eventId));
                    if(!TextUtils.isEmpty(event.thumbnail_url)) {
                        // URLs are limited to 512 and the joined text to 64, the same bounds used
                        // when reading them back in this file; the text is limited after joining,
                        // so later parts can be cut.
                        iconPoint.setImgUrl(StringLimitUtils.limit(event.thumbnail_url, 512));
                    }

                    if(!TextUtils.isEmpty(textBuilder.toString())) {
                        iconPoint.setText(StringLimitUtils.limit(textBuilder.toString(), 64));
                    }

                    if(!TextUtils.isEmpty(event.vThumbnailUrl)) {
                        iconPoint.setVideoThumbUrl(StringLimitUtils.limit(event.vThumbnailUrl, 512));
                    }

                    iconPoint.setPriority(event.vPriority);
                }

                iconArray.setitem(index, iconPoint);
            }

            // cast hands the native array to the helper together with the event count.
            this.routeHelper.setTrafficIcons(routeId, events.size(), iconArray.cast());
            return;
        }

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

    /**
     * Only the two brief play modes are forwarded, together with currentRouteId; any other mode is
     * only logged.
     */
    @Override
    public void setVoicePlayMode(int mode) {
        this.logEvent("setNGVoicePlayMode", "mode=" + mode);
        if(mode == RGVoicePlayModeEnum.RGVoicePlayMode_Brief.swigValue() || mode == RGVoicePlayModeEnum.RGVoicePlayMode_Brief_New.swigValue()) {
            this.routeHelper.setVoicePlayMode(mode, this.currentRouteId);
        }
    }

    /**
     * Show passes the QR link id to the handler and Hide removes the icon; Update and any other
     * kind do nothing.
     */
    private void handleQrPay(RGDisplayItemHappenKind displayHappenKind, RGDIInfo_t displayInfo) {
        if(RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == displayHappenKind) {
            this.logEvent("ACTION_SHOW_QRPAY_ICON", "displayQRPay called on show");
            // A missing info, QR info or link id gives an empty link id instead of null.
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
        if(this.routeHelper != null) {
            this.routeHelper.setRouteId(routeId);
        }
    }

    /**
     * Builds a TrafficLightCountdownData from the native light info and dispatches it with an
     * index chosen by happen kind: 1 for Show, 3 for Hide, 2 for Update. Any other kind builds the
     * data and sends nothing.
     */
    private void handleTrafficLight(RGDIInfo_t displayInfo, RGDisplayItemHappenKind displayHappenKind) {
        RGDITrafficLightCountZero_t countZeroInfo = displayInfo.getInfoTrafficLightCountZero();
        RGTrafficLightInfo_t lightInfo = countZeroInfo.getTrafficLightInfo();
        RGMapRoutePoint_t targetPos = countZeroInfo.getTargetPos();

        TrafficLightCountdownData lightData = new TrafficLightCountdownData();

        lightData.version = SwigDataConverter.wcharToString(lightInfo.getVersion(), 128);
        lightData.type = lightInfo.getType().swigValue();
        // The distance comes from the outer display info, not from the light info.
        lightData.distance = displayInfo.getDistanceOfVehicleToTarget();
        lightData.position = GeoConverter.toLatLng(targetPos.getGeoPoint().getLng(), targetPos.getGeoPoint().getLat());
        // Link ids arrive as BigInteger and are converted with 0L passed as the fallback.
        lightData.inLink = HWUtils.convertBigInteger(lightInfo.getInlink(), 0L);
        lightData.outLink = HWUtils.convertBigInteger(lightInfo.getOutlink(), 0L);

        // Phases are copied in order; getPhaseInfoCnt gives the count, which also presizes the
        // list.
        RGTrafficLightsPhase_tArray phaseArray = RGTrafficLightsPhase_tArray.frompointer(lightInfo.getPhaseInfoArray());
        int phaseCount = lightInfo.getPhaseInfoCnt();

        lightData.phases = new ArrayList<>(phaseCount);
        int index = 0;

        while(index < phaseCount) {
            RGTrafficLightsPhase_t phaseInfo = phaseArray.getitem(index);
            TrafficLightCountdownData.Phase phase = new TrafficLightCountdownData.Phase();
            phase.start = phaseInfo.getTimeStart();
            phase.end = phaseInfo.getTimeEnd();
            phase.cycle = phaseInfo.getCycle();
            phase.green = phaseInfo.getGreenTime();
            phase.red = phaseInfo.getRedTime();
            phase.yellow = phaseInfo.getYellowTime();
            phase.offset = phaseInfo.getOffset();
            // The phase's influence length is stored as unitCount.
            phase.unitCount = phaseInfo.getInfluenceLength();
            lightData.phases.add(phase);
            ++index;
        }

        // A non-empty route message always forces level 1. Otherwise biz type 5 gives level 2, a
        // special biz type or getDestinationExtras() gives level 3, and anything else gives level 1.
        if(TextUtils.isEmpty(this.routeInfo.getMessage())) {
            // Example: bizType 5 with an empty message gives level 2, while the same bizType with
            // a non-empty message gives 1.
            if(this.routeInfo.getBizType() == 5) {
                lightData.level = 2;
            }
            else if(RouteRequestUtils.isSpecialScene(this.routeInfo.getBizType()) || this.routeInfo.getDestinationExtras()) {
                lightData.level = 3;
            }
            else {
                lightData.level = 1;
            }
        }
        else {
            lightData.level = 1;
        }

        if(RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == displayHappenKind) {
            HWLog.info("RouteTrafficLight", "happen light show");
            this.lightHelper.dispatch(new IndexedTrafficLight(lightData, 1));
        }
        else if(RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == displayHappenKind) {
            HWLog.info("RouteTrafficLight", "happen light hide");
            this.lightHelper.dispatch(new IndexedTrafficLight(lightData, 3));
        }
        else if(RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate == displayHappenKind) {
            HWLog.info("RouteTrafficLight", "happen light update");
            this.lightHelper.dispatch(new IndexedTrafficLight(lightData, 2));
        }
    }

    /**
     * checkLocalTime uses this to skip telling the helper when a check succeeds right after a
     * success.
     */
    private boolean isFirstRun = true;
    private boolean timeSynced = false;
    private boolean hasPendingUpdate = false;
    boolean engineReady = false;
    ArrayList<ElectronicEye> electronicEyes = new ArrayList<>();

    // Compares the local clock with the server date and reports whether it is within 10 seconds.
    private void checkLocalTime() {
        // Returns without a check when NTP time is available, or when the server date does not
        // parse to a positive value.
        if(TimeTips.isNtpAvailable()) {
            return;
        }

        long serverTime = HttpDateParser.start(HttpDateParser.getServerDate());
        if(serverTime <= 0L) {
            return;
        }

        long local = System.currentTimeMillis();
        // timeDiff subtracts the request's recorded time from elapsedRealtime, and adding it to
        // the server time estimates the server's current time. Example: a server time of 1,000,000
        // ms, a timeDiff of 2,000 ms and a local clock of 1,005,000 ms give |1,002,000 -
        // 1,005,000| = 3,000, under 10,000, so the clock counts as synced.
        long timeDiff = SystemClock.elapsedRealtime() - HttpDateParser.requestLocTime();
        boolean syncSuccess = (Math.abs(serverTime + timeDiff - local)) < 10000L;

        // The non-short-circuit & still reads both flags. Trace: success skips the push; a failure
        // pushes false and clears isFirstRun; the next success pushes true and sets it again; a
        // further success is skipped. So every failure is pushed, and a success is pushed only
        // after a failure.
        if(isFirstRun & syncSuccess) {
            return;
        }
        isFirstRun = syncSuccess;
        HWLog.info("RouteTrafficLight", "checkLocalTime==" + syncSuccess + "==" + local);

        this.routeHelper.setLocalTimeSynced(syncSuccess);
    }

    @Override
    public int RGCallback_OnTrafficLightsPosUpdated(int count) {
        return 0;
    }

    /**
     * Holder of public fields with no behaviour of its own; the constructor sets the defaults.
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
         * Defaults are a point at (0.0, 0.0), displayType 1, and 0 for index, mode, state and
         * forceYaw; startTime, endTime and duration keep Java's default 0.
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
