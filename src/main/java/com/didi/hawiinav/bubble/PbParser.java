/*
 * Turns a serialized route-bubble payload into Java route models through a native parser. The
 * constructor hands the bytes to native code and records them. parse then reads the native result
 * once and builds the order-level data: traffic-event and extend bytes, pickup guide pictures and
 * shared toasts. It also builds one NavRoute per native guide record, filling each route's points,
 * pass points, road names, traffic lines, jam images and reasons. Each route keeps a reference to
 * this parser, so the native handle stays open until release runs; parse calls it itself when no
 * route was produced, and finalize calls it only when a switch is on.
 */
package com.didi.hawiinav.bubble;

import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.GeoConverter;
import com.didi.hawiinav.location.NavDataRecorder;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.hawiinav.route.data.PassPoint;
import com.didi.hawiinav.route.data.RouteInfo;
import com.didi.hawiinav.swig.RGDITrafficImage_t;
import com.didi.hawiinav.swig.RGDITrafficImage_tArray;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGNaviGuidePbData_t;
import com.didi.hawiinav.swig.RGNaviGuidePbData_tArray;
import com.didi.hawiinav.swig.RGPassingPoint_t;
import com.didi.hawiinav.swig.RGPassingPoint_tArray;
import com.didi.hawiinav.swig.RGPbData_t;
import com.didi.hawiinav.swig.RGPbData_tArray;
import com.didi.hawiinav.swig.RGPbData_t_pp;
import com.didi.hawiinav.swig.RGPickupGuidePicInfo;
import com.didi.hawiinav.swig.RGReasonForUnreasonableRoute_t;
import com.didi.hawiinav.swig.RGReasonForUnreasonableRoute_tArray;
import com.didi.hawiinav.swig.RGRoadName_t;
import com.didi.hawiinav.swig.RGRoadName_tArray;
import com.didi.hawiinav.swig.RGToastInfo_t;
import com.didi.hawiinav.swig.RGToastInfo_tArray;
import com.didi.hawiinav.swig.RGTrafficLine_t;
import com.didi.hawiinav.swig.RGTrafficLine_tArray;
import com.didi.hawiinav.swig.RGWaitPickupPageGuidePicInfo;
import com.didi.hawiinav.swig.SWIGTYPE_p_void;
import com.didi.hawiinav.swig.ng_charArray;
import com.didi.hawiinav.swig.ng_wcharArrayArray;
import com.didi.hawiinav.swig.string_tArray;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.utils.NativeStringUtil;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.navi.core.model.trafficevent.RoutePoint;
import com.didi.navi.outer.model.ToastInfo;

import java.util.ArrayList;

public class PbParser {

    /**
     * Native parser handle. It is null once release has run, and parse skips all native reads when
     * it is null.
     */
    private SWIGTYPE_p_void handle;

    /**
     * Gives native code the whole array, its length and the current time divided by 1000 as an
     * int. A null array throws on data.length before any native call or recording happens.
     */
    public PbParser(byte[] data) {
        handle = swig_hawiinav_didi.Nav_CreatePbParser(data, data.length, (int) (HWSystem.currentTime() / 1000L));
        com.didi.hawiinav.location.NavDataRecorder.recordPbData(data);
    }

    @Override
    protected void finalize() throws Throwable {
        // Native memory is freed from the finalizer only when this switch is on; otherwise the
        // handle waits for an explicit release call.
        if (com.didi.hawiinav.common.utils.NavSwitch.releaseOnFinalize) {
            release();
        }
        super.finalize();
    }

    /**
     * Nulling the handle after destroying it turns later calls, including the one from finalize,
     * into no-ops. It also makes any later parse return a result without native data.
     */
    public void release() {
        if (handle != null) {
            swig_hawiinav_didi.Nav_DestroyPbParser(handle);
            handle = null;
        }
    }

    /**
     * The index argument is stamped on every route, while bubbleInfo.index comes from the native
     * return code. Both route arguments are attached unchanged to every route as its first and
     * second route.
     */
    public NavBubbleInfo parse(int index, RouteInfo firstComeRoute, RouteInfo lastRoute) {
        NavBubbleInfo bubbleInfo = new NavBubbleInfo();
        if (handle != null) {
            RGPbData_t_pp rgPbData_t_pp = new RGPbData_t_pp();
            // The native call fills a pointer-to-pointer, and value() then dereferences it to
            // reach the parsed record.
            swig_hawiinav_didi.Nav_GetPbData(handle, rgPbData_t_pp.cast());
            RGPbData_t rgPbData_t = rgPbData_t_pp.value();
            bubbleInfo.index = rgPbData_t.getOrderPbData().getRet_code();
            bubbleInfo.mandatory = rgPbData_t.getOrderPbData().getMandatory();
            // Wraps the same pointer as an array so that item 0 can be read back through the array
            // accessor.
            RGPbData_tArray rgPbData_tArray = RGPbData_tArray.frompointer(rgPbData_t);
            if (rgPbData_tArray != null) {
                // Copies the traffic-event bytes one at a time into an array of the reported size.
                // For example, a size of 3 copies items 0 to 2. If the native buffer is missing,
                // the array keeps that length but stays all zero. The same array instance is
                // handed to every route.
                int trafficEventSize = rgPbData_t.getOrderPbData().getTrafficEventSize();
                ng_charArray enevtBuffer = ng_charArray.frompointer(rgPbData_t.getOrderPbData().getTrafficEvent());
                byte[] trafficEvent = new byte[trafficEventSize];
                if (enevtBuffer != null) {
                    for (int i = 0; i < trafficEventSize; i++) {
                        trafficEvent[i] = (byte) enevtBuffer.getitem(i);
                    }
                }

                // Same copy scheme for the extend data. A size of zero gives an empty array, and
                // the one array is shared by all routes.
                int extendDataSize = rgPbData_t.getOrderPbData().getExtendDataSize();
                ng_charArray extendDataBuffer = ng_charArray.frompointer(rgPbData_t.getOrderPbData().getExtendData());
                byte[] extendData = new byte[extendDataSize];
                if (extendDataBuffer != null) {
                    for (int i = 0; i < extendDataSize; i++) {
                        extendData[i] = (byte) extendDataBuffer.getitem(i);
                    }
                }
                double confidence = rgPbData_t.getOrderPbData().getConfidence();
                int yawType = rgPbData_t.getOrderPbData().getMainSideYawType();
                String eventId = rgPbData_t.getOrderPbData().getAvoidEventId();
                RGWaitPickupPageGuidePicInfo rgWaitPickupPageGuidePicInfo = rgPbData_t.getOrderPbData().getPickupPageGuidePic();
                com.didi.navi.outer.model.WaitPickupGuideInfo naviPicInfo = null;
                // Pickup guide info is built only when the native struct exists and the order says
                // it has a wait-pickup guide. Otherwise every route gets null for naviRoute.
                if (null != rgWaitPickupPageGuidePicInfo && rgPbData_t.getOrderPbData().getHasWaitPickupGuide()){
                    naviPicInfo = new com.didi.navi.outer.model.WaitPickupGuideInfo();
                    naviPicInfo.setPicPointId(rgWaitPickupPageGuidePicInfo.getPicPointId());
                    naviPicInfo.setDrvRemindMsg(rgWaitPickupPageGuidePicInfo.getDrvRemindMsg());
                    RGPickupGuidePicInfo daylightInfo = rgWaitPickupPageGuidePicInfo.getLightPicInfo();
                    RGPickupGuidePicInfo darklightInfo = rgWaitPickupPageGuidePicInfo.getDarkPicInfo();
                    // The daylight and dark picture sets are filled separately, each only when its
                    // own has-flag is set. Each copies picUrlCnt URLs in order, so a count of zero
                    // leaves an empty list.
                    if (null != daylightInfo && rgWaitPickupPageGuidePicInfo.getHasLight()){
                        int daylightCnt = daylightInfo.getPicUrlCnt();
                        com.didi.navi.outer.model.WaitPickupGuideInfo.PickupPicInfo lightDetailInfo = new com.didi.navi.outer.model.WaitPickupGuideInfo.PickupPicInfo();
                        lightDetailInfo.thumbUrl = daylightInfo.getThumbPicUrl();
                        lightDetailInfo.picUrls = new ArrayList<>();
                        string_tArray daylightUrls = string_tArray.frompointer(daylightInfo.getPicUrls());
                        if (null != daylightUrls) {
                            for (int i = 0; i < daylightCnt; i++) {
                                lightDetailInfo.picUrls.add(daylightUrls.getitem(i));
                            }
                        }
                        naviPicInfo.setLightPic(lightDetailInfo);
                    }

                    if (null != darklightInfo && rgWaitPickupPageGuidePicInfo.getHasDark()){
                        int darklightCnt = darklightInfo.getPicUrlCnt();
                        com.didi.navi.outer.model.WaitPickupGuideInfo.PickupPicInfo lightDetailInfo = new com.didi.navi.outer.model.WaitPickupGuideInfo.PickupPicInfo();
                        lightDetailInfo.thumbUrl = darklightInfo.getThumbPicUrl();
                        lightDetailInfo.picUrls = new ArrayList<>();
                        string_tArray darklightUrls = string_tArray.frompointer(darklightInfo.getPicUrls());
                        if (null != darklightUrls) {
                            for (int i = 0; i < darklightCnt; i++) {
                                lightDetailInfo.picUrls.add(darklightUrls.getitem(i));
                            }
                        }
                        naviPicInfo.setDarkPic(lightDetailInfo);
                    }
                    HWLog.i("waitPicinfo", "pic info " + rgWaitPickupPageGuidePicInfo.getHasLight() +
                            "==night ="+rgWaitPickupPageGuidePicInfo.getHasDark());
                }


                ArrayList<NavRoute> model = new ArrayList<>();
                // The route count is read from the top-level record, but the guide array and
                // toasts are read from item 0. Item 0 is the record at rgPbData_t's own address.
                int ngPbCount = rgPbData_t.getNgInfos().getNgPbCnt();
                com.didi.hawiinav.swig.RGPbData_t rgPbData_t_cal = rgPbData_tArray.getitem(0);
                int packageStrategy = rgPbData_t_cal.getNgInfos().getNgPackageStrategy();
                int toastInfoSize = rgPbData_t_cal.getNgInfos().getToastSize();
                // Order-level toasts are parsed once, and this single list instance is assigned to
                // every route below.
                RGToastInfo_tArray RGToastInfo_tArray = com.didi.hawiinav.swig.RGToastInfo_tArray.frompointer(rgPbData_t_cal.getNgInfos().getToastInfos());
                ArrayList<ToastInfo> toasts = new ArrayList<>();
                if (RGToastInfo_tArray != null) {
                    for (int i2 = 0; i2 < toastInfoSize; i2++) {
                        ToastInfo toastInfo = new ToastInfo();
                        com.didi.hawiinav.swig.RGToastInfo_t cppToastInfo = RGToastInfo_tArray.getitem(i2);
                        // Each toast keeps the numeric value of its native kind enum and the
                        // normalized text converted from the native string.
                        toastInfo.kind = cppToastInfo.getKind().swigValue();
                        toastInfo.info = NativeStringUtil.normalizeText(NativeStringUtil.toJavaString(cppToastInfo.getText()));
                        toasts.add(toastInfo);
                    }
                }
                RGNaviGuidePbData_tArray rgNaviGuidePbData_tArray = RGNaviGuidePbData_tArray.frompointer(rgPbData_t_cal.getNgInfos().getNgPbData());
                if (rgNaviGuidePbData_tArray != null) {
                    // Builds one NavRoute per native guide record, up to the native count. The
                    // routes are added in native order, so list position matches the native array
                    // position.
                    for (int i = 0; i < ngPbCount; i++) {
                        com.didi.hawiinav.swig.RGNaviGuidePbData_t eachRgNaviGuidePbData = rgNaviGuidePbData_tArray.getitem(i);
                        // The constructor gets the ETA divided by 60 together with the distance
                        // value. The raw ETA is then stored separately in eta.
                        NavRoute eachNaviInfo = new NavRoute(eachRgNaviGuidePbData.getEta() / 60, eachRgNaviGuidePbData.getEda());
                        // Every route holds this parser, which keeps the native handle in use
                        // after parse returns.
                        eachNaviInfo.setParser(this);
                        eachNaviInfo.setIndex(index);
                        eachNaviInfo.eta = eachRgNaviGuidePbData.getEta();
                        // The timestamp uses the same seconds-style scaling (current time divided
                        // by 1000) as the constructor's native time argument.
                        eachNaviInfo.timestamp = HWSystem.currentTime() / 1000L;
                        eachNaviInfo.trafficEvent = trafficEvent;
                        eachNaviInfo.extendData = extendData;
                        eachNaviInfo.setConfidence(confidence);
                        eachNaviInfo.setMainSideYawType(yawType);
                        eachNaviInfo.setAvoidEventId(eventId);
                        eachNaviInfo.setRouteId(String.valueOf(eachRgNaviGuidePbData.getRouteId()));
                        eachNaviInfo.setFirstRoute(firstComeRoute);
                        eachNaviInfo.setSecondRoute(lastRoute);
                        eachNaviInfo.packageStrategy = packageStrategy;
                        eachNaviInfo.jamImages = parseJamImages(eachRgNaviGuidePbData);
                        eachNaviInfo.reasons = parseReasons(eachRgNaviGuidePbData);

                        int pointsCnt = eachRgNaviGuidePbData.getMapPointsCnt();
                        RGGeoPoint_tArray mapPoints = RGGeoPoint_tArray.frompointer(eachRgNaviGuidePbData.getMapPoints());
                        if (mapPoints != null) {
                            // Points are copied into the route's own list only when the native
                            // array exists. The recorder call just below still runs, even if the
                            // points list stayed empty.
                            com.didi.hawiinav.core.model.car.SwigDataConverter.copyGeoPoints(mapPoints, pointsCnt, eachNaviInfo.points);
                        }
                        NavDataRecorder.recordRoutePoints(eachNaviInfo.getTrackId(), eachNaviInfo.points);
                        eachNaviInfo.parsedTimeoutSlack = TimeoutSlackParser.parse(eachNaviInfo.timeoutSlack);
                        eachNaviInfo.retryCount = eachRgNaviGuidePbData.getLightCnt();
                        eachNaviInfo.routeTraitNameTag = eachRgNaviGuidePbData.getRouteTraitNameTag();
                        eachNaviInfo.highlighted = eachRgNaviGuidePbData.getIsCharge();
                        eachNaviInfo.naviRoute = naviPicInfo;
                        int restrictType = 0;
                        // A non-numeric restrict type, such as an empty string, is logged and
                        // leaves restrictType at 0 instead of aborting the parse.
                        try {
                            restrictType = Integer.parseInt(eachRgNaviGuidePbData.getHitRestrictType());
                        } catch (NumberFormatException e) {
                            HWLog.i("pbparser_sdk", "restrict_type=" + eachRgNaviGuidePbData.getHitRestrictType());
                        }
                        eachNaviInfo.restrictType = restrictType;
                        eachNaviInfo.toasts = toasts;

                        // A toll position is set only when both coordinates are nonzero; a zero in
                        // either one leaves tollPos unset. The price is copied either way.
                        if (eachRgNaviGuidePbData.getTollPos().getLng() != 0 && eachRgNaviGuidePbData.getTollPos().getLat() != 0) {
                            eachNaviInfo.tollPos = GeoConverter.toLatLng(eachRgNaviGuidePbData.getTollPos().getLng(), eachRgNaviGuidePbData.getTollPos().getLat());
                        }
                        eachNaviInfo.tollChargePrice = eachRgNaviGuidePbData.getTollChargePrice();

                        // Each pass point keeps its coordinate index into the route points as
                        // routeIndex and its native index as sequence. The native lng and lat are
                        // converted to a LatLng.
                        RGPassingPoint_tArray rgPassingPoint_tArray = RGPassingPoint_tArray.frompointer(eachRgNaviGuidePbData.getPassPoints());
                        if (rgPassingPoint_tArray != null) {
                            int passCount = eachRgNaviGuidePbData.getPassPointsCnt();
                            for (int j = 0; j < passCount - 1; ++j) {
                                RGPassingPoint_t passPos = rgPassingPoint_tArray.getitem(j);
                                PassPoint passPoint = new PassPoint();
                                passPoint.routeIndex = (int) passPos.getCoorIdx();
                                passPoint.sequence = (int) passPos.getIndex();
                                passPoint.location = GeoConverter.toLatLng(passPos.getGeoPoint().getLng(),passPos.getGeoPoint().getLat());
                                eachNaviInfo.addPassPoint(passPoint, 0, 0);
                            }
                        }

                        RGRoadName_tArray rgRoadNameArray = RGRoadName_tArray.frompointer(eachRgNaviGuidePbData.getRoadName());
                        if (rgRoadNameArray != null) {
                            int roadCount = eachRgNaviGuidePbData.getRoadNameCnt();
                            // Existing sections are cleared first, so the native road names fully
                            // replace them. Each section spans the coordinate indices of its begin
                            // and end positions.
                            eachNaviInfo.sections.clear();
                            for (int j = 0; j < roadCount; ++j) {
                                RGRoadName_t tempRoad = rgRoadNameArray.getitem(j);
                                RouteSectionWithName name = new RouteSectionWithName();
                                name.roadName = NativeStringUtil.toJavaString(tempRoad.getRoadName());
                                name.startNum = tempRoad.getBeginPos().getCoorIdx();
                                name.endNum = tempRoad.getEndPos().getCoorIdx();
                                eachNaviInfo.sections.add(name);
                            }
                        }

                        // Each native traffic line becomes a RoutePoint of type 1 with its colour,
                        // status, coordinate range and converted end points.
                        RGTrafficLine_tArray rgTrafficLine_tArray = RGTrafficLine_tArray.frompointer(eachRgNaviGuidePbData.getTrafficLine());
                        if (rgTrafficLine_tArray != null) {
                            int lineCount = eachRgNaviGuidePbData.getTrafficLineCnt();
                            ArrayList<RoutePoint> trafficLines = new ArrayList<>();
                            ArrayList<Integer> indices = new ArrayList<>();
                            for (int j = 0; j < lineCount; ++j) {
                                RGTrafficLine_t tempLine = rgTrafficLine_tArray.getitem(j);
                                RoutePoint routePoint = new RoutePoint();
                                routePoint.type = 1;
                                routePoint.color = tempLine.getColor();
                                routePoint.status = tempLine.getStatus().swigValue();
                                routePoint.status = tempLine.getStatus().swigValue();
                                routePoint.coorStart = tempLine.getTargetBeginPos().getCoorIdx();
                                routePoint.coorEnd = tempLine.getTargetEndPos().getCoorIdx();
                                routePoint.beginPoint = GeoConverter.toLatLng(tempLine.getTargetBeginPos().getGeoPoint().getLng(), tempLine.getTargetBeginPos().getGeoPoint().getLat());
                                routePoint.endPoint = GeoConverter.toLatLng(tempLine.getTargetEndPos().getGeoPoint().getLng(), tempLine.getTargetEndPos().getGeoPoint().getLat());
                                trafficLines.add(routePoint);
                                // Flattened triples: status, begin index, end index
                                indices.add(tempLine.getStatus().swigValue());
                                indices.add(tempLine.getTargetBeginPos().getCoorIdx());
                                indices.add(tempLine.getTargetEndPos().getCoorIdx());
                            }
                            // indices holds three numbers per line, for example two lines give six
                            // entries: status, begin and end for the first, then for the second.
                            eachNaviInfo.trafficLines = trafficLines;
                            eachNaviInfo.indices = indices;
                            // The future-traffic fields, the traffic tag items and the segment are
                            // set only when the traffic line array exists. The segment is computed
                            // last, after the lines and indices are in place.
                            eachNaviInfo.futureTrafficTag = eachRgNaviGuidePbData.getFutureTrafficTag();
                            eachNaviInfo.futureTrafficTagEta = eachRgNaviGuidePbData.getFutureTrafficTagETA();
                            final RGGeoPoint_t futurePos = eachRgNaviGuidePbData.getFutureTrafficPos();
                            // As with the toll point, a zero longitude or latitude means no
                            // future-traffic position is set.
                            if (null != futurePos && futurePos.getLng() != 0 && futurePos.getLat() != 0) {
                                eachNaviInfo.futureTrafficPos = GeoConverter.toLatLng(futurePos.getLng(), futurePos.getLat());
                            }
                            eachNaviInfo.trafficTagItems = parseToasts(eachRgNaviGuidePbData);
                            eachNaviInfo.segment = eachNaviInfo.getSegment(5);
                        }
                        model.add(eachNaviInfo);
                    }
                }
                bubbleInfo.routes = model;
            }
            // recommendInfo is read from the top-level record whenever the handle is live, even if
            // the array view was null. A null info block gives an empty string.
            bubbleInfo.recommendInfo = rgPbData_t.getNgInfos() != null ? rgPbData_t.getNgInfos().getRecommendInfo() : "";
        }

        // With no routes, no NavRoute holds this parser, so the native handle is freed at once.
        // Otherwise it stays alive for the routes that reference it.
        if (bubbleInfo.routes.isEmpty()) {
            release();
        }
        return bubbleInfo;
    }


    /**
     * Returns an empty list, never null, when the record has no reason info. Each entry keeps the
     * enum values of its type and regulation type, a converted location, the icon angle and the
     * reason ID.
     */
    private ArrayList<ReasonForUnreasonableRouteIconParam> parseReasons(RGNaviGuidePbData_t pbInfo) {
        ArrayList<ReasonForUnreasonableRouteIconParam> reasons = new ArrayList<>();
        RGReasonForUnreasonableRoute_t info = pbInfo.getReasonInfo();
        if (info == null) {
            return reasons;
        }
        RGReasonForUnreasonableRoute_tArray reasonInfoArray = RGReasonForUnreasonableRoute_tArray.frompointer(info);
        int reasonArraySize = pbInfo.getReasonCnt();
        HWLog.i("parseReasonForUnreasonableRoute", "reasonArraySize=" + reasonArraySize);
        if (reasonInfoArray != null) {
            // The loop trusts the native count for the number of entries to read. A count of zero
            // yields an empty list even when the array exists.
            for (int i = 0; i < reasonArraySize; i++) {
                ReasonForUnreasonableRouteIconParam reasonParam = new ReasonForUnreasonableRouteIconParam();
                RGReasonForUnreasonableRoute_t reason = reasonInfoArray.getitem(i);
                reasonParam.type = reason.getType().swigValue();
                reasonParam.trafficRegulationsType = reason.getTrafficRegulationsType().swigValue();
                reasonParam.actualLocation = GeoConverter.toLatLng(reason.getActualLocation().getLng(), reason.getActualLocation().getLat());
                reasonParam.iconAngle = reason.getIconAngle();
                reasonParam.reasonID = reason.getReasonID();
                reasons.add(reasonParam);
            }
        }

        return reasons;
    }

    /**
     * Returns an empty list, never null, when there is no jam image info. Strings are converted
     * from wide-character buffers with a limit of 512 passed to the converter.
     */
    private ArrayList<ClickBlockBubbleParam> parseJamImages(RGNaviGuidePbData_t pbInfo) {
        ArrayList<ClickBlockBubbleParam> images = new ArrayList<>();
        RGDITrafficImage_t info = pbInfo.getJamImageInfo();
        if (info == null) {
            return images;
        }
        RGDITrafficImage_tArray imageArray = RGDITrafficImage_tArray.frompointer(info);
        int imageNum = pbInfo.getJamImageCnt();;
        if (imageArray != null) {
            for (int i=0; i<imageNum; i++) {
                ClickBlockBubbleParam bubble = new ClickBlockBubbleParam();
                RGDITrafficImage_t image = imageArray.getitem(i);
                bubble.blockRoadName = com.didi.hawiinav.core.model.car.SwigDataConverter.wcharToString(image.getRoadName(), 512);

                final RGGeoPoint_t geoPoint = image.getPicPos();
                // An image without a picture position is left out entirely, so the result can hold
                // fewer entries than the native count.
                if (geoPoint == null) {
                    HWLog.i("parseImageBlockInfo", "geoPoint == null");
                    continue;
                }
                bubble.latLng = GeoConverter.toLatLng(geoPoint.getLng(), geoPoint.getLat());
                bubble.updateInterval = image.getImgInterval();
                bubble.blockLength = image.getJamLength();
                bubble.imgSource = com.didi.hawiinav.core.model.car.SwigDataConverter.wcharToString(image.getImageSource(), 512);
                bubble.blockRoadName = com.didi.hawiinav.core.model.car.SwigDataConverter.wcharToString(image.getRoadName(), 512);
                bubble.priority = image.getPriority();
                bubble.status = image.getStatus();
                ng_wcharArrayArray jamImageUrls = ng_wcharArrayArray.frompointer(image.getJamImgUrls());
                // Image and thumbnail URLs are added as converted, empty ones included. The video
                // URL lists below drop empty strings.
                if (jamImageUrls != null) {
                    for (int j=0; j<image.getJamImgUrlCnt(); j++) {
                        String jamUrl = com.didi.hawiinav.core.model.car.SwigDataConverter.wcharToString(jamImageUrls.getitem(j), 512);
                        bubble.blockImgUrl.add(jamUrl);
                    }
                }
                ng_wcharArrayArray jamThumbImageUrls = ng_wcharArrayArray.frompointer(image.getThumbUrls());
                if (jamThumbImageUrls != null) {
                    for (int j=0; j<image.getJamThumbImgUrlCnt(); j++) {
                        String jamUrl = com.didi.hawiinav.core.model.car.SwigDataConverter.wcharToString(jamThumbImageUrls.getitem(j), 512);
                        bubble.thumbUrl.add(jamUrl);
                    }
                }
                ng_wcharArrayArray jamVideoUrls = ng_wcharArrayArray.frompointer(image.getJamVideoUrls());
                if (jamVideoUrls != null) {
                    for (int j=0; j<image.getJamVideoUrlCnt(); j++) {
                        String jamUrl = com.didi.hawiinav.core.model.car.SwigDataConverter.wcharToString(jamVideoUrls.getitem(j), 512);
                        // Only non-empty video URLs are kept, so a count of 3 with one empty entry
                        // adds 2.
                        if(!TextUtils.isEmpty(jamUrl)){
                            bubble.blockVideoUrls.add(jamUrl);
                        }
                    }
                }

                ng_wcharArrayArray jamVideoThumbUrls = ng_wcharArrayArray.frompointer(image.getJamVideoThumbUrls());
                if (jamVideoThumbUrls != null) {
                    for (int j=0; j<image.getJamVideoThumbUrlCnt(); j++) {
                        String jamUrl = com.didi.hawiinav.core.model.car.SwigDataConverter.wcharToString(jamVideoThumbUrls.getitem(j), 512);
                        if(!TextUtils.isEmpty(jamUrl)){
                            bubble.blockVideoThumbUrls.add(jamUrl);
                        }
                    }
                }


                images.add(bubble);
            }
        }

        return images;
    }

    /**
     * Returns null, not an empty list, when the record is null, its toast count is zero or
     * negative, or the toast array is missing. Callers of trafficTagItems must therefore handle
     * null.
     */
    private ArrayList<ToastInfo> parseToasts(RGNaviGuidePbData_t cppNaviGuide) {
        if (null != cppNaviGuide) {
            int toastSize = cppNaviGuide.getToastSize();
            if (toastSize <= 0) {
                return null;
            }
            RGToastInfo_tArray toastInfos = RGToastInfo_tArray.frompointer(cppNaviGuide.getToastInfo());
            if (null != toastInfos) {
                // The list is pre-sized to the native count and filled the same way as the
                // order-level toasts in parse.
                ArrayList<ToastInfo> ret = new ArrayList<>(toastSize);
                for (int i = 0; i < toastSize; i++) {
                    ToastInfo toastInfo = new ToastInfo();
                    RGToastInfo_t cppToast = toastInfos.getitem(i);
                    toastInfo.kind = cppToast.getKind().swigValue();
                    toastInfo.info = NativeStringUtil.normalizeText(NativeStringUtil.toJavaString(cppToast.getText()));
                    ret.add(toastInfo);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Returns the raw native handle, which is null once release has run.
     */
    public SWIGTYPE_p_void getHandle() {
        return handle;
    }
}
