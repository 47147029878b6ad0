/*
 * Turns route-guidance callbacks from the native engine (SWIG types) into Java-side events for a
 * NavEventListener, image loads on a CrossingPicLoader and view-state updates.
 * RGCallback_BehaviorHappen is the main entry: it branches on the info kind and hands each case to
 * a helper or to inherited methods such as onArrived, setViewState, downloadMjo and
 * onMissionUpdate. Camera display items are turned into ElectronicEye lists by handleCameras,
 * which sends explore-style cameras to handleExploreCameras. The out-of-route branch writes the
 * static fields of NavigationData, and a pass-point arrival built later in the same call reads the
 * matched point back from there. Any exception inside the behavior callback is reported and the
 * engine still gets 0.
 */
package com.didi.hawiinav.core.engine.car;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.common.utils.MjoDownloader;
import com.didi.hawiinav.core.engine.callback.NavEventListener;
import com.didi.hawiinav.core.enlarge.CrossingPicLoader;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.core.model.car.SwigDataConverter;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.swig.RGBIArrvie_t;
import com.didi.hawiinav.swig.RGBIInfo_t;
import com.didi.hawiinav.swig.RGBIKindEnum;
import com.didi.hawiinav.swig.RGBIVecEnlargeMap_t;
import com.didi.hawiinav.swig.RGCameraKindEnum;
import com.didi.hawiinav.swig.RGDICamera_V2_t;
import com.didi.hawiinav.swig.RGDICamera_t;
import com.didi.hawiinav.swig.RGDICamera_tArray;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.util.ErrorReporter;
import java.util.ArrayList;
import java.util.List;

public class CarNaviCallback extends com.didi.hawiinav.core.model.NaviCallbackBase implements DisplayItemListener {
    /**
     * Read once when the class loads.
     */
    private static final boolean DEBUG = AppUtils.isDebug();
    /**
     * The same listener is also handed to the base class, so both layers report to one receiver.
     */
    private NavEventListener listener;
    private android.content.Context mapContext;
    private List<com.didi.map.core.element.ElementOption> mapItems = new ArrayList<>();
    private boolean started = false;
    boolean dirty = false;
    ArrayList<ElectronicEye> eyes = new ArrayList<>();
    /**
     * Loads with type 1 for crossing enlarge maps, 2 or 5 for vector enlarge maps, and 3 for
     * destination street views.
     */
    private final CrossingPicLoader picLoader;
    /**
     * Source of the destination-extras flag and of the route code and index put on street-view
     * items.
     */
    private final RouteInfo routeInfo;

    public CarNaviCallback(NavEventListener listener, android.content.Context mapContext, CrossingPicLoader picLoader,
                           MjoDownloader mjoDownloader, RouteInfo routeInfo) {
        super(listener, picLoader, mjoDownloader, routeInfo);
        this.listener = listener;
        this.mapContext = mapContext;
        this.picLoader = picLoader;
        this.routeInfo = routeInfo;
    }

    /**
     * Out-of-route state passed to setViewState; displayType stays 1 unless the engine reports
     * mainSideYaw 1, which turns it into 111, and point stays (0,0) when no last bound position
     * exists.
     */
    public static class LinkInfo extends com.didi.hawiinav.core.engine.callback.RouteLinkData.LinkInfo {
        public LatLng point = new LatLng(0, 0);
        public long nowSeconds;
        public long timestamp;
        public long coorIdx;
        public int toastBehavior = 0;
        public int mainSideYaw = 0;
        public int displayType = 1;
        public int forceYaw = 0;
        public int extra = 0;
    }

    // Label for an interval camera: start point for enter kinds, end point otherwise.
    private String getIntervalPointName(RGCameraKindEnum kind) {
        // A null kind gives an empty label rather than either interval label.
        if (kind == null) {
            return "";
        }
        // Every kind other than the two enter kinds, including unrelated camera kinds, gets the
        // first label here.
        if (kind != RGCameraKindEnum.RGCameraKind_QujianEnter && kind != RGCameraKindEnum.RGCameraKind_LianxuEnter) {
            return "\u533a\u95f4\u7ec8\u70b9";
        }
        return "\u533a\u95f4\u8d77\u70b9";
    }

    // 0 for an interval start (or unknown kind), 1 for an interval end.
    private int getIntervalPointType(RGCameraKindEnum kind) {
        if (kind == null) {
            return 0;
        }
        // Same split as getIntervalPointName, so the type and the label always agree for a
        // non-null kind.
        if (kind != RGCameraKindEnum.RGCameraKind_QujianEnter && kind != RGCameraKindEnum.RGCameraKind_LianxuEnter) {
            return 1;
        }
        return 0;
    }

    /**
     * On Show it sends the cameras as a fresh list, and on Hide it sends an empty list, so an
     * empty list means clear; other kinds such as Update send nothing. The local list shadows the
     * eyes field, so nothing is kept between calls.
     */
    private void handleExploreCameras(RGDICamera_V2_t infoDICamera_V2, RGDisplayItemHappenKind kind) {
        ArrayList<ElectronicEye> eyes = new ArrayList<ElectronicEye>();
        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            // The count comes from getCameraCount, not from the wrapped array, so the engine's
            // count decides how many items are read.
            RGDICamera_tArray cameras = RGDICamera_tArray.frompointer(infoDICamera_V2.getCamerasArray());
            if (null != cameras) {
                long count = infoDICamera_V2.getCameraCount();
                for (int i = 0; i < count; i++) {
                    RGDICamera_t camera = cameras.getitem(i);
                    ElectronicEye eye = new ElectronicEye();

                    eye.index = camera.getId();
                    eye.distance = camera.getDistance();
                    eye.eyeType = camera.getKind().swigValue();
                    // The int cast drops any fraction of the limit speed, for example 59.9 becomes
                    // 59.
                    eye.speed = (int) camera.getLimitSpeedValue();
                    // GeoConverter takes longitude first and latitude second.
                    eye.mapPoint = com.didi.hawiinav.common.utils.GeoConverter.toLatLng(
                            camera.getTargetPos().getGeoPoint().getLng(), camera.getTargetPos().getGeoPoint().getLat());
                    eye.weight = (int) camera.getPriority();

                    eyes.add(eye);
                }
            }
            HWLog.log("CarNav", "explore cameras show=" + eyes.size());
            // A Show with a null camera array still reaches the listener, as an empty list.
            listener.onExploreCameraEvent(eyes);
        } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
            HWLog.log("CarNav", "explore cameras hide");
            listener.onExploreCameraEvent(eyes);
        }

    }

    /**
     * Show and Update send the whole list at once through onCameraList, while Hide sends each eye
     * on its own through onCameraEvent. A null V2 item or a null camera array does nothing.
     */
    private void handleCameras(RGDIInfo_t infoDIt, RGDisplayItemHappenKind kind) {
        RGDICamera_V2_t cameraV2 = infoDIt.getInfoDICamera_V2();
        if (null != cameraV2) {
            // style 2 marks explore cameras, handled separately
            if (2 == cameraV2.getStyle()) {
                handleExploreCameras(cameraV2, kind);
                return;
            }
            RGDICamera_tArray cameras = RGDICamera_tArray.frompointer(cameraV2.getCamerasArray());
            if (null != cameras) {
                // Count and group id are narrowed from long to int.
                int count = (int) cameraV2.getCameraCount();
                int groupId = (int) cameraV2.getGroupId();
                int style = cameraV2.getStyle();
                ArrayList<ElectronicEye> eyes = new ArrayList<ElectronicEye>();
                for (int i = 0; i < count; i++) {
                    RGDICamera_t camera = cameras.getitem(i);
                    ElectronicEye eye = new ElectronicEye();
                    eye.eyeType = camera.getKind().swigValue();
                    eye.speed = (int) camera.getLimitSpeedValue();
                    eye.mapPoint = com.didi.hawiinav.common.utils.GeoConverter.toLatLng(camera.getTargetPos().getGeoPoint().getLng(),
                            camera.getTargetPos().getGeoPoint().getLat());
                    eye.weight = (int) camera.getPriority();
                    eye.groupId = groupId;
                    eye.index = camera.getId();
                    // Style 1 maps to bubble type 0 and any other style to 1; style 2 never gets
                    // here because it returned above.
                    eye.bubbleType = style == 1 ? 0 : 1;
                    eye.distance = camera.getDistance();
                    // The listener gets the same onCameraList call for Show and Update, and this
                    // flag is what tells them apart.
                    eye.update = kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate;
                    eyes.add(eye);
                    log("cameraV2 | index: " + eye.index + "| eye.eyeType = " + eye.eyeType +
                            "| weight =" + eye.weight + "| speed =" + eye.speed + "eye.mapPoint = " + eye.mapPoint + "  isBubble: " + style +
                            "distance = " + eye.distance + "update=" + eye.update + "|kind =" + kind.toString());
                }

                if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow || kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate) {
                    log("cShowid: " + groupId + "  isBubble: " + style + " eyes.size(): " + eyes.size());
                    listener.onCameraList(eyes);
                } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
                    log("cHideid: " + groupId + "  isBubble: " + style + " eyes.size(): " + eyes.size());
                    // An empty Hide list sends no event at all.
                    if(eyes.size() > 0) {
                        for (int i = 0; i < eyes.size(); i++)
                            listener.onCameraEvent(eyes.get(i));
                    }
                }
            }
        }
    }

    @Override
    public int RGCallback_BehaviorHappen(RGBIInfo_t info) {
        try {
            if (RGBIKindEnum.RGBIKind_Outway == info.getInfoKind()) {
                log("ACTION_OUT_WAY");
                LinkInfo linkInfo = new LinkInfo();
                linkInfo.displayType = 1;
                // Every link of the chain is null-checked; if one is missing, linkInfo keeps its
                // defaults and NavigationData is not updated.
                if (info.getInfoOutWay() != null && info.getInfoOutWay().getLastBindPos() != null && info.getInfoOutWay().getLastBindPos().getRouteMapPos() != null) {
                    RGGeoPoint_t matchedpoint = info.getInfoOutWay().getLastBindPos().getRouteMapPos().getGeoPoint();
                    linkInfo.point = com.didi.hawiinav.common.utils.GeoConverter.toLatLng(matchedpoint.getLng(), matchedpoint.getLat());
                    linkInfo.coorIdx = info.getInfoOutWay().getLastBindPos().getRouteMapPos().getCoorIdx();
                    linkInfo.timestamp = info.getInfoOutWay().getLastBindPos().getTimestamp();
                    // Integer division by 1000 drops the remainder, for example 1234567 becomes
                    // 1234.
                    linkInfo.nowSeconds = HWSystem.currentTime() / 1000;
                    linkInfo.toastBehavior = info.getInfoOutWay().getToastBehavior();
                    linkInfo.mainSideYaw = info.getInfoOutWay().getMainSideYaw();
                    linkInfo.forceYaw = info.getInfoOutWay().getForce_yaw();
                    // The static NavigationData fields mirror the link info so that other code can
                    // read the last matched position; the pass-point event below reads
                    // matchedPoint from here.
                    com.didi.hawiinav.outer.navigation.NavigationData.matchedPoint = com.didi.hawiinav.common.utils.GeoConverter.toLatLng(matchedpoint.getLng(), matchedpoint.getLat());
                    com.didi.hawiinav.outer.navigation.NavigationData.coorIdx = info.getInfoOutWay().getLastBindPos().getRouteMapPos().getCoorIdx();
                    com.didi.hawiinav.outer.navigation.NavigationData.timestamp = info.getInfoOutWay().getLastBindPos().getTimestamp();
                    com.didi.hawiinav.outer.navigation.NavigationData.nowSeconds = HWSystem.currentTime() / 1000;
                    com.didi.hawiinav.outer.navigation.NavigationData.toastBehavior = info.getInfoOutWay().getToastBehavior();
                    com.didi.hawiinav.outer.navigation.NavigationData.mainSideYaw = info.getInfoOutWay().getMainSideYaw();

                    // Only the value 1 changes the display type; any other mainSideYaw keeps 1.
                    if (linkInfo.mainSideYaw == 1) {
                        linkInfo.displayType = 111;
                        HWLog.log("nv", "wayout from parallel");
                    }
                } else {
                    HWLog.log("nv", "wayout lastpos == null");
                }

                // When the engine drops the first pass point, an arrival for that point is built
                // and sent before the view state changes. Its matched point is the one just
                // stored, or one left from an earlier call if the bound position was missing.
                if (info.getInfoOutWay().getDelFirstPassPoint()){
                    int passIndex = info.getInfoOutWay().getDestNo();
                    LatLng passPoint = com.didi.hawiinav.common.utils.GeoConverter.toLatLng(info.getInfoOutWay().getDestGeoPoint().getLng(), info.getInfoOutWay().getDestGeoPoint().getLat());
                    HWLog.log("navpass", "doway out passIndex = " + passIndex + ", passPoint=" + passPoint);
                    NavArrivedEventBackInfo arrivingPassEvent = new NavArrivedEventBackInfo();
                    arrivingPassEvent.setOriginalPoint(com.didi.hawiinav.outer.navigation.NavigationData.getOriginalPoint());
                    arrivingPassEvent.setMatchedPoint(com.didi.hawiinav.outer.navigation.NavigationData.matchedPoint);
                    arrivingPassEvent.setDestPoint(passPoint);
                    arrivingPassEvent.setDestNo(passIndex);
                    arrivingPassEvent.setRouteId(String.valueOf(getRouteId()));
                    // Callback type 0, the same as in the engine-reported arrival branch.
                    arrivingPassEvent.setCallBackType(0);
                    onArrived(arrivingPassEvent);
                }

                // Runs for every out-of-route event, after any pass-point arrival.
                setViewState(linkInfo);
            } else if (RGBIKindEnum.RGBIKind_Arrive == info.getInfoKind()) {
                RGBIArrvie_t arrvieInfo = info.getInfoArrive();
                // A null arrive payload is still passed on, as a null info, and the callback ends
                // early.
                if (null == arrvieInfo) {
                    log("arrvieInfo==null");
                    listener.onArrivedInfo(null);
                    return 0;
                }
                NavArrivedEventBackInfo arrivedInfo = new NavArrivedEventBackInfo();
                int destNo = (int) arrvieInfo.getDestNo();
                LatLng originalPoint = com.didi.hawiinav.common.utils.GeoConverter.toLatLng(arrvieInfo.getOriginalPoint().getLng(),
                        arrvieInfo.getOriginalPoint().getLat());
                LatLng matchedPoint = com.didi.hawiinav.common.utils.GeoConverter.toLatLng(arrvieInfo.getMatchedPoint()
                        .getLng(), arrvieInfo.getMatchedPoint().getLat());
                LatLng destPoint = com.didi.hawiinav.common.utils.GeoConverter.toLatLng(arrvieInfo.getDestPoint().getLng(),
                        arrvieInfo.getDestPoint().getLat());
                arrivedInfo.setOriginalPoint(originalPoint);
                arrivedInfo.setMatchedPoint(matchedPoint);
                arrivedInfo.setDestPoint(destPoint);
                arrivedInfo.setDestNo(destNo);
                arrivedInfo.setRouteId(String.valueOf(getRouteId()));
                arrivedInfo.setCallBackType(0);
                // The voice bytes are read from the native pointer, bounded by the length the
                // engine gives; offset, length and modify mode are also copied so the receiver can
                // use the buffer.
                byte[] buffer = SwigDataConverter.clip(arrvieInfo.getStarVoiceInfo().getPVoiceData(),
                        (int) arrvieInfo.getStarVoiceInfo().getVoiceDataLen());
                HWLog.log("mission", "data len=" + (int) arrvieInfo.getStarVoiceInfo().getVoiceDataLen());
                arrivedInfo.setMp3Data(buffer);
                arrivedInfo.setVoiceDataOff(arrvieInfo.getStarVoiceInfo().getVoiceDataOff());
                arrivedInfo.setVoiceDataLen(arrvieInfo.getStarVoiceInfo().getVoiceDataLen());
                arrivedInfo.setModifyMode(arrvieInfo.getStarVoiceInfo().getVoiceModifyMode().swigValue());
                // A terminal arrival gets both TTS strings and goes to onArrivedInfo, while a
                // pass-point arrival goes to onArrived with no TTS text.
                if (arrvieInfo.getIsTerminal()) {
                    // Each wide string is read up to RG_MAX_SIZE_TTS_CONTENT characters.
                    String str = SwigDataConverter.wcharToString(arrvieInfo.getArriveDestTtsConten(),
                            swig_hawiinav_didiConstants.RG_MAX_SIZE_TTS_CONTENT);
                    arrivedInfo.setArriveDestionTts(str);
                    String onTimeArrive = SwigDataConverter.wcharToString(arrvieInfo.getOnTimeArriveTtsContent(),
                            swig_hawiinav_didiConstants.RG_MAX_SIZE_TTS_CONTENT);
                    arrivedInfo.setOnTimeArriveTts(onTimeArrive);
                    log("ACTION_ARRIVED_DESTINATION str=" + str + "onTimeArrive=" + onTimeArrive);
                    listener.onArrivedInfo(arrivedInfo);
                } else {
                    logAction("ACTION_ARRIVING_PASS", "passPointIndex=" + destNo);
                    onArrived(arrivedInfo);
                }
            } else if (RGBIKindEnum.RGBIKind_Hint == info.getInfoKind()) {
                // hints need no handling here
            } else if (RGBIKindEnum.RGBIKind_DownloadEnlargeMap == info.getInfoKind()) {
                // The arrow and background URLs from the engine become the enlarge items loaded
                // with type 1.
                com.didi.hawiinav.core.enlarge.EnlargeInfo dem = com.didi.hawiinav.core.enlarge.EnlargeInfo.from(info.getInfoDownloadEnlargeMap());
                logAction("ACTION_DOWNLOADENLARGEMAP", "arrow=" + dem.arrow + ", background=" + dem.background);

                com.didi.hawiinav.core.enlarge.EnlargeItem[] infos = buildEnlargeInfos(dem.arrow, dem.background);
                picLoader.load(mapContext, infos, 1);
            } else if (RGBIKindEnum.RGBIKind_VecEnlargeMap == info.getInfoKind()) {
                handleVecEnlargeMap(info.getInfoVecEnlargeMap());
            } else if (RGBIKindEnum.RGBIKind_DownloadMJO == info.getInfoKind()) {
                downloadMjo(info);
            } else if (RGBIKindEnum.RGBIKind_Mission == info.getInfoKind()) {
                HWLog.log("mission", "RGBIKind_Mission happen");
                onMissionUpdate(info.getInfoMission());
            } else if (RGBIKindEnum.RGBIKind_PackageEnd == info.getInfoKind()) {
                HWLog.log("package_end", "RGBIKind_PackageEnd happen");
                // The end of a package is the point at which the listener learns navigation has
                // started.
                listener.onNaviStart();
            } else if (RGBIKindEnum.RGBIKind_DownloadStreetViewOfDest == info.getInfoKind()) {
                // Street-view images of the destination are only loaded while getDestinationExtras() is
                // true, and only when the clipped URL, limited to 512, is not empty.
                if (routeInfo.getDestinationExtras()){
                    String url = SwigDataConverter.wcharToString(info.getInfoDownloadStreetViewOfDest().getImgUrl(), 512);
                    HWLog.log("streetViewOfDest", "download " + url);
                    if (!TextUtils.isEmpty(url)) {
                        com.didi.hawiinav.core.enlarge.EnlargeItem infos[] = new com.didi.hawiinav.core.enlarge.EnlargeItem[1];
                        infos[0] = new com.didi.hawiinav.core.enlarge.EnlargeItem();
                        infos[0].url = url;
                        infos[0].routeCode = routeInfo.getRouteCode();
                        infos[0].index = routeInfo.getIndexValue();
                        picLoader.load(mapContext, infos, 3);
                    }
                }
            } else if (RGBIKindEnum.RGBIKind_DownloadStreetViewOfBoardingPoint == info.getInfoKind()) {
                // Boarding-point street views are handled by a separate helper, with no
                // destination-extras check here.
                downloadStreetViewImages(info);
            }
        } catch(Exception e){
            // Any exception from any branch is reported here instead of reaching the engine.
            ErrorReporter.report(e);
        }
        return 0;
    }

    /**
     * A null payload is ignored; otherwise the items are either unloaded by URL or loaded with
     * type 2, or type 5 when the payload is marked new.
     */
    private void handleVecEnlargeMap(RGBIVecEnlargeMap_t VecEnlargeMap) {
        if (null != VecEnlargeMap) {
            com.didi.hawiinav.core.enlarge.EnlargeItem infos[] = buildEnlargeFromVecMap(VecEnlargeMap);
            boolean unload = VecEnlargeMap.getIsUnload();
            // The first item's URL is the key for unloading and the value logged in both branches.
            String vecUrl = infos[0].url;
            if (unload) {
                logAction("ACTION_UNLOAD_VEC_ENLARGE_MAP", "url=" + vecUrl);
                picLoader.unload(vecUrl);
            } else {
                int type = 2;
                // isNewEnlarge decides on the engine's hasNew value whether the newer load type 5
                // is used instead of 2.
                if (isNewEnlarge(VecEnlargeMap.getHasNew()))
                    type = 5;
                logAction("ACTION_DOWNLOAD_VEC_ENLARGE_MAP", "url=" + vecUrl + ",type:" + type);
                picLoader.load(mapContext, infos, type);
            }
        }
    }
}
