package com.didi.hawiinav.core.engine.guidance;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.common.utils.MapUtils;
import com.didi.hawiinav.core.model.car.StringUtils;
import com.didi.hawiinav.internal.RouteItem;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.swig.RGDIHighWayFacilities_t;
import com.didi.hawiinav.swig.RGDIHighWayFacilities_tArray;
import com.didi.hawiinav.swig.RGDIHighWayFacilityInfo_t;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIReasonForUnreasonableRoute_t;
import com.didi.hawiinav.swig.RGDITrafficCause_t;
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

/**
 * Turns native guidance display items into navigation model objects and forwards them to a single
 * GuidanceCallback. The handlers use listener without a null check, so it must be set before any
 * display item arrives.
 */
public class RouteGuidanceEngine extends com.didi.hawiinav.core.model.BaseNavModel implements DisplayItemListener {

    private static final boolean debug = AppUtils.isDebugMode();

    private GuidanceCallback listener;

    private boolean active = false;

    boolean dirty = false;

    ArrayList<RouteItem> routeItems = new ArrayList<>();

    private void handleTrafficSectionSegments(RGDIInfo_t infoDI, RGDisplayItemHappenKind kind) {
        RGDITrafficSectionSegments_t info = infoDI.getTrafficSectionSegments();
        if (info == null) {
            HWLog.twohundredfortyonenrgmigl("transferTrafficSectionSegments", "trafficSectionSegments == null");
            return;
        }

        NavTrafficSectionSegments sections = new NavTrafficSectionSegments();
        // Show maps to 0; every other kind, update or hide, maps to 1.
        int from = (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) ? 0 : 1;
        sections.from = from;

        RGDITrafficSectionSegment_tArray segmentArray = RGDITrafficSectionSegment_tArray.frompointer(info.getSegments());

        int count = info.getCount();
        int distance = info.getLeftDistance();
        sections.leftDistance = distance;
        int time = info.getLeftTime();
        sections.leftTime = time;
        long eventId = info.getEventId();
        long messageId = info.getMessageId().longValue();
        sections.eventId = eventId;
        HWLog.twohundredfortyonenrgmigl("transferTrafficSectionSegments", "from = " + from +
                ", count = " + count +
                ", distance = " + distance +
                ", time = " + time + ", eventId = " + eventId);

        if (segmentArray != null) {
            List<NavTrafficSection> navTrafficSectionList = new ArrayList<>();
            // This iterates up to the count reported by the native struct, not the array's own
            // size. Null entries are skipped, and accident segments without an icon or text are
            // dropped. So the resulting list can be shorter than count, and the logged index is
            // the source index, not the list position.
            for (int i = 0; i < count; i++) {
                RGDITrafficSectionSegment_t segment = segmentArray.getitem(i);
                if (segment == null) {
                    continue;
                }

                NavTrafficSection navTrafficSection = new NavTrafficSection();

                // Every section receives the same totals: the remaining distance and time of the
                // whole segments item, not values for its own stretch.
                navTrafficSection.setDistance(distance);
                navTrafficSection.setTime(time);
                RGMapRoutePoint_t mapRoutePointStart = segment.getStartPos();
                navTrafficSection.setStartNum(mapRoutePointStart.getCoorIdx());
                navTrafficSection.setStartShapeOffset(mapRoutePointStart.getShapeOffset());

                RGMapRoutePoint_t mapRoutePointEnd = segment.getEndPos();
                navTrafficSection.setEndNum(mapRoutePointEnd.getCoorIdx());
                navTrafficSection.setEndShapeOffset(mapRoutePointEnd.getShapeOffset());

                navTrafficSection.setStartOffsetRate(segment.getStartOffsetRate());
                navTrafficSection.setEndOffsetRate(segment.getEndOffsetRate());

                // Section type codes: 0 for any jam type not listed below, 1 accident, 2 multi, 3
                // school, 4 hospital, 5 image. Only accident (1) and image (5) attach extra data
                // to the section.
                int trafficSectionType = 0;
                if (segment.getCurrentJamType() == TrafficJamTypeEnum.TRAFFIC_JAM_ACCIDENT) {
                    RGTrafficIconPoint_t trafficIconPoint = segment.getAccidentInfo();
                    if (trafficIconPoint == null) {
                        HWLog.twohundredfortyonenrgmigl("transferTrafficSectionSegments", "continue trafficIconPoint == null");
                        continue;
                    }

                    // The accident text is capped at 64. An empty result drops the whole segment
                    // rather than adding it without text.
                    String accidentInfoText = StringUtils.truncate(trafficIconPoint.getText(), 64);
                    if (TextUtils.isEmpty(accidentInfoText)) {
                        HWLog.twohundredfortyonenrgmigl("transferTrafficSectionSegments", "continue because accidentInfoText is empty.");
                        continue;
                    }

                    // The '|' character is the part separator for bubble text in
                    // handleAccidentBubble. Turning it into ',' keeps accident text as a single
                    // piece.
                    accidentInfoText = accidentInfoText.replace('|', ',');
                    navTrafficSection.setAccidentInfo(accidentInfoText);
                    MapTrafficIcon mapMarker = new MapTrafficIcon(trafficIconPoint.getEventId().longValue(), trafficIconPoint.getMSubId(), trafficIconPoint.getMType(), true, MapUtils.fromLngLat(trafficIconPoint.getPos().getLng(), trafficIconPoint.getPos().getLat()));
                    HWLog.twohundredfortyonenrgmigl("transferTrafficSectionSegments", "latlan in Accident = " + mapMarker.getPosition());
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
                    // The event and message ids come from the enclosing segments item, not from
                    // the image info. All image sections in one call share them.
                    ClickBlockBubbleParam clickBlockBubbleParam = buildBubbleParam(segment.getJamImageInfo());
                    clickBlockBubbleParam.eventId = eventId;
                    clickBlockBubbleParam.messageId = messageId;
                    HWLog.twohundredfortyonenrgmigl("transferTrafficSectionSegments", "messageId = " + messageId + ", usefull = " + clickBlockBubbleParam.eventUsefulCount + "useless=" + clickBlockBubbleParam.eventUselessCount);
                    navTrafficSection.setBlockBubbleParam(clickBlockBubbleParam);
                }

                navTrafficSection.setTrafficSectionType(trafficSectionType);
                HWLog.twohundredfortyonenrgmigl("transferTrafficSectionSegments", "trafficSectionType = " + trafficSectionType + ", index = " + i);

                navTrafficSectionList.add(navTrafficSection);
            }

            sections.navTrafficSectionList = navTrafficSectionList;
        } else {
            HWLog.twohundredfortyonenrgmigl("transferTrafficSectionSegments", "trafficSectionSegmentArray == null");
        }

        // The listener is called even when the segment array is missing. In that case
        // navTrafficSectionList stays unset on the object that is passed.
        listener.onTrafficSegments(sections);
    }

    private void handleTrafficCause(RGDIInfo_t infoDI, RGDisplayItemHappenKind kind) {
        RGDITrafficCause_t trafficCause = infoDI.getInfoDITrafficCause();
        if (trafficCause == null) {
            HWLog.twohundredfortyonenrgmigl("ENGINE", "displayHappenTrafficCause||trafficCause==null");
            return;
        }
        TrafficCauseInfo causeInfo = new TrafficCauseInfo();
        // Only the show kind counts as visible; update and hide both send show=false.
        boolean toShow = kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow;
        long messageId = trafficCause.getMessageId().longValue();
        int[] json_int = trafficCause.getJsonStr();
        // The native JSON is held as an int array and is cut to the native content limit before it
        // is forwarded.
        String jsonStr = StringUtils.truncate(json_int, swig_hawiinav_didiConstants.RG_MAX_SIZE_Traffic_Cause_CONTENT);
        HWLog.twohundredfortyonenrgmigl("ENGINE", "displayHappenTrafficCause||jsonInt=" + json_int.length + "||jsonStr=" + jsonStr);
        causeInfo.setMessageId(messageId);
        causeInfo.setJsonStr(jsonStr);
        causeInfo.setShow(toShow);
        listener.onTrafficCause(causeInfo);
    }

    private void handleUnreasonableRoute(RGDIInfo_t infoDI, RGDisplayItemHappenKind kind) {
        RGDIReasonForUnreasonableRoute_t reasonForUnreasonableRoute =
                infoDI.getInfoDIReasonForUnreasonableRoute();
        if (reasonForUnreasonableRoute == null) {
            HWLog.twohundredfortyonenrgmigl("ENGINE", "displayHappenReasonForUnreasonableRoute||reason=null");
            return;
        }
        String desc = StringUtils.truncate(reasonForUnreasonableRoute.getReasonName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_REASON_NAME);
        LatLng actualLocation =
                MapUtils.fromLngLat(reasonForUnreasonableRoute.getReason().getActualLocation().getLng()
                        , reasonForUnreasonableRoute.getReason().getActualLocation().getLat());
        LatLng targetPos = MapUtils.fromLngLat(reasonForUnreasonableRoute.getTargetPos().getGeoPoint().getLng()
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
        HWLog.twohundredfortyonenrgmigl("ENGINE", "reasonKind=" + kind.swigValue() + "||actualLocation=" + actualLocation + "||targetPos=" + targetPos);
        // Visibility here is taken from the raw native value 0, not from the enum constant used by
        // the other handlers.
        boolean isShow = kind.swigValue() == 0;

        listener.onModelToggle(isShow, reason);
    }

    private void handleTrafficDialog(RGDIInfo_t infoDI) {
        HWLog.twohundredfortyonenrgmigl("ENGINE", "displayTrafficDialog");
        // Both the dialog and its inner info must be present, because buildBubbleParam reads the
        // info.
        if (infoDI.getInfoTrafficJamDialog() == null || infoDI.getInfoTrafficJamDialog().getInfo() == null) {
            HWLog.twohundredfortyonenrgmigl("ENGINE", "displayTrafficDialog invalid params");
            return;
        }
        RGDITrafficJamDialog_t jamDialog = infoDI.getInfoTrafficJamDialog();
        // Event id, action and message id come from the dialog wrapper and overwrite whatever
        // buildBubbleParam set.
        ClickBlockBubbleParam clickBlockBubbleParam = buildBubbleParam(infoDI.getInfoTrafficJamDialog().getInfo());
        clickBlockBubbleParam.eventId = jamDialog.getEventId();
        clickBlockBubbleParam.action = jamDialog.getAction();
        clickBlockBubbleParam.messageId = jamDialog.getMessageId().longValue();
        HWLog.twohundredfortyonenrgmigl("transferTrafficSectionSegments", "messageId = " + clickBlockBubbleParam.messageId + ", usefull = " + clickBlockBubbleParam.eventUsefulCount + "useless=" + clickBlockBubbleParam.eventUselessCount);
        listener.onBubbleClick(clickBlockBubbleParam);

    }

    private void handleTrafficAccidentDialog(RGDIInfo_t infoDI, RGDisplayItemHappenKind kind) {
        HWLog.twohundredfortyonenrgmigl("ENGINE", "displayTrafficAccidentDialog");
        RGTrafficIconPoint_t accidentInfo = infoDI.getInfoDITrafficAccidentDialog().getAccidentInfo();
        MapTrafficIcon marker = new MapTrafficIcon(accidentInfo.getEventId().longValue(), accidentInfo.getMSubId(), accidentInfo.getMType(), true, MapUtils.fromLngLat(accidentInfo.getPos().getLng(), accidentInfo.getPos().getLat()));
        marker.setSelected(false);

        // Show makes the marker visible; update and hide both hide it.
        boolean isShow = kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow;
        listener.onMarkerVisibility(marker, isShow);
    }

    private void handleVdrToast(RGDIInfo_t infoDI, RGDisplayItemHappenKind kind) {
        // Toast text is capped at 64 before it reaches the listener.
        String text = StringUtils.truncate(infoDI.getInfoDIVdrToast().getText(), 64);

        boolean show = kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow;
        HWLog.twohundredfortyonenrgmigl("ENGINE", "displayHappenVdrTips show:" + show + ", content:" + text);
        listener.onTextToggle(show, text);
    }

    private void handleTrafficIconPoint(RGDIInfo_t infoDI, RGDisplayItemHappenKind kind) {
        // 1 = show, 2 = update, 0 = anything else
        int showType = 0;
        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            showType = 1;
        } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate) {
            showType = 2;
        }

        RGTrafficIconPoint_t trafficIconPoint = infoDI.getInfoDITrafficIconPoint();
        // Markers always start unselected. The listener receives showType rather than a boolean,
        // so it can tell update apart from show.
        MapTrafficIcon marker = new MapTrafficIcon(trafficIconPoint.getEventId().longValue(), trafficIconPoint.getMSubId(), trafficIconPoint.getMType(), true, MapUtils.fromLngLat(trafficIconPoint.getPos().getLng(), trafficIconPoint.getPos().getLat()));
        marker.setSelected(false);

        listener.onMarkerUpdate(marker, showType);
    }

    private void handlePpVerify(RGDisplayItemHappenKind kind) {
        HWLog.twohundredfortyonenrgmigl("Nav", "displayHappenPPVerify kind=" + kind);
        // Hiding the PP verify item ends navigation through onNaviStop. Update and any other kind
        // are ignored.
        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            listener.onPpVerifyShow();
        } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
            listener.onNaviStop();
        }
    }

    private void handleAccidentBubble(RGDIInfo_t infoDI, RGDisplayItemHappenKind kind) {
        RGTrafficIconPoint_t result = infoDI.getInfoDITrafficIconPoint();
        TrafficEventRoutePoint event = new TrafficEventRoutePoint();
        event.eventId = result.getEventId().longValue();
        // Hide is handled first and sends only the event id with status 0. Position and text are
        // not needed to remove a bubble.
        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
            HWLog.twohundredfortyonenrgmigl("acdbubble", "hidden displayHappenAccidentBubble kind=" + kind);
            event.status = 0;
            listener.onTrafficEventPoint(event);
            return;
        }
        event.pos = MapUtils.fromLngLat(result.getPos().getLng(), result.getPos().getLat());
        event.mSubId = result.getMSubId();
        event.mType = result.getMType();
        event.minShowLevel = result.getMinShowLevel();
        event.vPriority = result.getPriority();

        String text = StringUtils.truncate(result.getText(), 64);
        String imgUrl = StringUtils.truncate(result.getImgUrl(), 512);
        String videoImgUrl = StringUtils.truncate(result.getVideoThumbUrl(), 512);
        // When text, image and video thumbnail are all empty, no callback happens at all, even for
        // show or update. The listener keeps whatever it last had.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(videoImgUrl)) {
            HWLog.twohundredfortyonenrgmigl("displayHappenAccidentBubble", "text , imgUrl and videoImgUrl are empty");
            return;
        }
        // bubble text is '|'-separated; fall back to the defaults when fewer than two parts
        if (!TextUtils.isEmpty(text)) {
            // For example, "slow|2 km" yields two parts and is kept. "slow" yields one part and is
            // replaced by the default texts.
            String[] ret = text.split("\\|");
            event.bubbleTextNav = ret;
            if (event.bubbleTextNav.length < 2) {
                event.bubbleTextNav = AppUtils.getDefaultBubbleTexts();
            }
        } else {
            event.bubbleTextNav = AppUtils.getDefaultBubbleTexts();
        }
        HWLog.twohundredfortyonenrgmigl("acdbubble", "point.bubbleTextNav = " + Arrays.toString(event.bubbleTextNav));
        // Empty URLs leave the event's fields at their defaults rather than setting empty strings.
        if (!TextUtils.isEmpty(imgUrl)) {
            event.thumbnail_url = imgUrl;
        } else {
            HWLog.twohundredfortyonenrgmigl("acdbubble", "empty thumbnail_url");
        }
        if (!TextUtils.isEmpty(videoImgUrl)) {
            event.vThumbnailUrl = videoImgUrl;
        } else {
            HWLog.twohundredfortyonenrgmigl("acdbubble", "empty videoImgUrl");
        }
        // Hide already returned above, so 0 here only covers kinds other than show, update and
        // hide.
        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            event.status = 1;
        } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate) {
            event.status = 2;
        } else {
            event.status = 0;
        }

        HWLog.twohundredfortyonenrgmigl("acdbubble", "show displayHappenAccidentBubble kind=" + kind);
        listener.onTrafficEventPoint(event);
    }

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
        int cnt = facilityInfo.getFacilityCnt();
        // The loop bound comes from facilityInfo's count, not from the array wrapper.
        for (int i = 0; i < cnt; i++) {
            NavHighwayFacility navHighwayFacility = new NavHighwayFacility();
            RGDIHighWayFacilities_t facility = array.getitem(i);
            // Facility names are capped at 32.
            navHighwayFacility.setFacilityName(StringUtils.truncate(facility.getName(), 32));
            navHighwayFacility.setKind(facility.getFacKind().swigValue());
            navHighwayFacility.setRemanenDistance(facility.getDistVehicleToTarget());

            RGHighWayFacilitiesSubKindEnumArray subKeysArray = RGHighWayFacilitiesSubKindEnumArray.frompointer(facility.getSubKinds());
            // If the sub-kind array is missing, subKinds is left unset on the facility, not set to
            // an empty list.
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

        // Show sends the full list to onCameraList and update sends it to onCameraUpdate. Hide
        // only logs the list and signals onGpsLost. Any other kind builds the list and sends
        // nothing.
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
}
