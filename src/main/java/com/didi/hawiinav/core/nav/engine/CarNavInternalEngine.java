/*
 * Turns the guidance engine's display-item callbacks into listener events for the junction model
 * (MJO), no-parking sections, the traffic section ahead and limit cameras.
 * RGCallback_DisplayHappen routes each item by its info kind to a handler, which converts the SWIG
 * structs into map coordinates and app models and then calls the NavEventListener. MJO handling
 * shares state across calls: the active id, a user-closed flag and the last hide time used to
 * debounce a quick re-show. The traffic handler keeps the latest remaining distance, time and
 * message id in a cached object until a Hide clears it. setEventListener must be called before
 * items arrive, because most handlers call the listener without a null check.
 */
package com.didi.hawiinav.core.nav.engine;

import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.common.utils.LaneVoiceUtils;
import com.didi.hawiinav.core.guidance.car.HighwayGuideListener;
import com.didi.hawiinav.core.model.car.CarInfo;
import com.didi.hawiinav.core.model.car.SwigDataConverter;
import com.didi.hawiinav.route.model.CarRouteData;
import com.didi.hawiinav.event.NoParkEvent;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.swig.RGCameraKindEnum;
import com.didi.hawiinav.swig.RGDICamera_t;
import com.didi.hawiinav.swig.RGDIFlashStateEnum;
import com.didi.hawiinav.swig.RGDIHideTypeEnum;
import com.didi.hawiinav.swig.RGDIIllegalPark_t;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDITrafficImage_t;
import com.didi.hawiinav.swig.RGDITrafficSection_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGTrafficIconPoint_t;
import com.didi.hawiinav.swig.TrafficJamTypeEnum;
import com.didi.hawiinav.swig.ng_wcharArrayArray;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import java.math.BigInteger;
import java.util.ArrayList;

public class CarNavInternalEngine extends com.didi.hawiinav.core.model.BaseNavEngine implements DisplayItemListener {
    private static final boolean debugEnabled = AppUtils.isDebugEnabled();
    /**
     * Holds the car model; its code is sent with MJO show and show-failure reports.
     */
    private final CarRouteData carCache = new CarRouteData();
    /**
     * Latest remaining distance, time and message id of the traffic section ahead, overwritten on
     * every traffic-section callback and cleared on Hide.
     */
    private final com.didi.navi.outer.traffic.RemainTrafficInfo remainTrafficInfo = new com.didi.navi.outer.traffic.RemainTrafficInfo();
    private com.didi.hawiinav.core.engine.callback.NavEventListener listener;
    private long refreshTime;
    /**
     * Set by closeMjo; while true, the next MJO Hide is not passed on. A Show that gets past the
     * debounce clears it.
     */
    private boolean finished = false;
    /**
     * Toggled only by updateEnlargePriority: true after an MJO Show or Update, false after any
     * other MJO kind.
     */
    private boolean closed = false ;
    private boolean hasDiscard = false;
    private boolean displayFlag = false;
    /**
     * Id of the MJO now shown, or -1 when none is.
     */
    private long activeMjoId = -1;
    /**
     * Time of the last MJO Hide. Starting at -1 means the first Show always gets past the
     * one-second debounce.
     */
    private long lastMjoHideTime = -1;
    private final com.didi.hawiinav.common.utils.MjoDownloader mjoDownloader;
    boolean dirty = false;
    ArrayList<ElectronicEye> items = new ArrayList<>();
    private com.didi.hawiinav.route.data.PassPoint boardingPointRef;
    private HighwayGuideListener highwayGuideListener;
    private com.didi.flp.RequestTag requestTag;

    public CarNavInternalEngine(com.didi.hawiinav.common.utils.MjoDownloader mjoDownloader) {
        this.mjoDownloader = mjoDownloader;
        // Gives carCache a model up front so handleMjo can read its code without a null check.
        carCache.setCarModel(new CarInfo());
    }

    public void setEventListener(com.didi.hawiinav.core.engine.callback.NavEventListener listener) {
        this.listener = listener;
    }

    /**
     * The engine shows, updates or hides a display item: the junction model (MJO), a no-parking
     * section, the traffic section ahead and section/continuous limit cameras are handled here.
     */
    @Override
    public int RGCallback_DisplayHappen(RGDIInfo_t info, byte[] data, RGDisplayItemHappenKind kind) {
        // Items with no info or no kind are ignored, and 0 is returned as for any handled item.
        if (info == null || info.getInfoKind() == null) {
            return 0;
        }
        switch (info.getInfoKind()) {
            case RGDIKind_Mjo:
                handleMjo(info, kind);
                break;
            case RGDIKind_IllegalPark:
                handleIllegalPark(info, kind);
                break;
            case RGDIKind_TrafficSection:
                handleTrafficSection(info, kind);
                break;
            case RGDIKind_Camera:
            case RGDIKind_LimitSpeedSection_Camera:
                handleCamera(info, kind);
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Closes the junction model shown now (the user closed it, or it can't be shown), so the
     * engine's later Hide for it is swallowed.
     */
    public void closeMjo() {
        HWLog.i("MJO", "close mjo " + activeMjoId);
        // Marking the MJO finished is what makes handleMjo drop the engine's following Hide.
        // Clearing the id means no MJO is tracked as active.
        finished = true;
        activeMjoId = -1;
    }

    /**
     * Flips the two flags only on a state change, so repeated Shows or Updates log once. Any kind
     * other than Show or Update, including WillShow, counts as a hide.
     */
    private void updateEnlargePriority(RGDisplayItemHappenKind kind) {
        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow ||
                kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate) {
            if (closed == false) {
                closed = true;
                hasDiscard = false;
                HWLog.i("enlarge_priority", "isEnlargeShow = " + closed + ", isDestBoardingPointWillShow = " + hasDiscard);
            }
        }
        else {
            if (closed == true){
                closed = false;
                hasDiscard = true;
                HWLog.i("enlarge_priority", "isEnlargeShow = " + closed + ", isDestBoardingPointWillShow = " + hasDiscard);
            }
        }
    }

    /**
     * Only Show and Hide reach the listener. WillShow and Update return after the priority flags
     * are updated, and a Show within one second of the last Hide is dropped. Example: a Hide at
     * 5000 ms and a Show at 5600 ms gives 600 < 1000, so the Show is dropped, while a Show at 6200
     * ms passes.
     */
    private void handleMjo(RGDIInfo_t info_t, RGDisplayItemHappenKind kind) {

        long mjoId = info_t.getInfoDIMjo().getMjoId();
        long mjoVersion = info_t.getInfoDIMjo().getMjoVersion();

        String carCode = carCache.getCarModel().getCode();
        boolean show = false;
        // Runs before the debounce and kind checks, so even a dropped Show or an Update flips the
        // priority flags.
        updateEnlargePriority(kind);
        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            HWLog.i("MJO", mjoId  + "_" + mjoVersion + " show mjo kind =" + kind);
            //防抖 距上次隐藏需间隔1秒以上
            if (HWSystem.currentTime() - lastMjoHideTime < 1000) {
                HWLog.i("MJO", mjoId + " return by the protect 1000");
                return;
            }
            LaneVoiceUtils.reportMjoShow(mjoId, carCode);
            // A new Show clears a user close from an earlier MJO, so this one's Hide is passed on
            // again.
            finished = false;
            activeMjoId = mjoId;
            show = true;
        }
        else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
            // Normal hides are reported with reason 0 and out-of-way hides with reason 2. Other
            // hide types are not reported, but still update the timestamp and active id below.
            if (info_t.getHideTypeEnum() == RGDIHideTypeEnum.HideType_Normal) {
                LaneVoiceUtils.reportMjoHide(mjoId, 0);
            }
            else if (info_t.getHideTypeEnum() == RGDIHideTypeEnum.HideType_OutWay) {
                LaneVoiceUtils.reportMjoHide(mjoId, 2);
            }

            // Recorded before the user-closed check, so a swallowed Hide still starts the
            // one-second debounce.
            lastMjoHideTime = HWSystem.currentTime();

            HWLog.i("MJO", mjoId + "_" + mjoVersion + " show mjo kind =" + kind);
            activeMjoId = -1;

            if (finished) {
                HWLog.i("MJO", "return hide mjo event by user closed MJO ");
                return;
            }
        }
        else {
            return;
        }

        // Checked for both Show and Hide. If the resource is missing, the listener gets neither
        // toggle, and closeMjo marks the MJO finished so its later Hide is also dropped.
        boolean canShow = mjoDownloader.isResourceCached(mjoId);
        if (!canShow) {
            HWLog.i("MJO", "cant show mjo reason: resources not cached");
            LaneVoiceUtils.reportMjoShowFailed(mjoId, carCode, 1);
            closeMjo();
            return;
        }
        listener.onMjoToggle(show);
    }

    /**
     * WillShow, Show and Update send a full event with start, end and icon positions. Hide sends
     * only ids, flash state and state. Any other kind leaves the event null and sends nothing.
     */
    private void handleIllegalPark(RGDIInfo_t info_t, RGDisplayItemHappenKind kind) {
        RGDIIllegalPark_t dITerminal = info_t.getInfoDIIllegalPark();
        int eventId = dITerminal.getEventId();
        // Route and link ids come as BigInteger and are narrowed with longValue, which keeps only
        // the low 64 bits.
        BigInteger routeId = dITerminal.getRouteId();
        BigInteger linkId = dITerminal.getLinkId();
        RGDIFlashStateEnum flashState = dITerminal.getFlashState();
        boolean forceUpdate = dITerminal.getForceUpdate();
        float startOffsetRate = dITerminal.getStartOffsetRate();
        float endOffsetRate = dITerminal.getEndOffsetRate();

        HWLog.i("CarNav", "IllegalPark--CarNavInternalEngine--kind:" + kind + " eventId:" + eventId + " flash:" + flashState + " routeId:" + routeId + " linkId:" + linkId + " forceUpdate:" + forceUpdate + " startOffsetRate:" + startOffsetRate + " endOffsetRate:" + endOffsetRate);

        NoParkEvent event = null;

        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemWillShow == kind ||
                RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == kind ||
                RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate == kind) {

            RGMapRoutePoint_t terminalStartPoint = dITerminal.getStartPos();
            RGMapRoutePoint_t terminalEndPoint = dITerminal.getEndPos();
            RGMapRoutePoint_t iconPoint = dITerminal.getIconPoint();
            LatLng startPos = com.didi.hawiinav.common.utils.GeoConverter.toLatLng(terminalStartPoint.getGeoPoint().getLng(), terminalStartPoint.getGeoPoint().getLat());
            LatLng finishPos = com.didi.hawiinav.common.utils.GeoConverter.toLatLng(terminalEndPoint.getGeoPoint().getLng(), terminalEndPoint.getGeoPoint().getLat());
            LatLng iconLatLng = com.didi.hawiinav.common.utils.GeoConverter.toLatLng(iconPoint.getGeoPoint().getLng(), iconPoint.getGeoPoint().getLat());

            // State carries the happen kind's SWIG value, so the receiver can tell WillShow, Show
            // and Update apart.
            event = (new NoParkEvent.NoParkEventBuilder())
                    .setRouteId(routeId.longValue())
                    .setLinkId(linkId.longValue())
                    .setEventId(eventId)
                    .setStartPos(startPos)
                    .setStartCoorIdx(terminalStartPoint.getCoorIdx())
                    .setRotation(startOffsetRate)
                    .setEndPos(finishPos)
                    .setEndCoorIdx(terminalEndPoint.getCoorIdx())
                    .setIconRotation(endOffsetRate)
                    .setIconCoorIdx(iconPoint.getCoorIdx())
                    .setIconPos(iconLatLng)
                    .setFlashState(flashState.swigValue())
                    .setState(kind.swigValue())
                    .setForceUpdate(forceUpdate)
                    .build();
        }

        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == kind) {
            event = (new NoParkEvent.NoParkEventBuilder())
                    .setState(kind.swigValue())
                    .setLinkId(linkId.longValue())
                    .setRouteId(routeId.longValue())
                    .setFlashState(flashState.swigValue())
                    .setEventId(eventId).build();
        }

        if (listener != null && event != null) {
            listener.onNoParkEvent(event);
        }


    }

    /**
     * Caches the remaining distance, time and message id on every kind, then builds a
     * NavTrafficSection and sends it with code 0 for Show, 1 for Update or 2 for Hide. A null
     * section struct is ignored.
     */
    private void handleTrafficSection(RGDIInfo_t info_t, RGDisplayItemHappenKind kind) {
        RGDITrafficSection_t trafficSection = info_t.getInfoDITrafficSection();
        if (trafficSection != null) {
            RGMapRoutePoint_t startPos = trafficSection.getStartPos();
            RGMapRoutePoint_t flexibleEndPos = trafficSection.getFlexibleEndPos();
            int leftDistance = trafficSection.getLeftDistance();
            int leftTime = trafficSection.getLeftTime();
            long msgId = trafficSection.getMessageId().longValue();

            remainTrafficInfo.leftDistance = leftDistance;
            remainTrafficInfo.leftTime = leftTime;
            remainTrafficInfo.messageId = msgId;

            HWLog.i("CarNav", "displayHappenTrafficSection cache " + remainTrafficInfo);

            NavTrafficSection navTrafficSection = new NavTrafficSection();
            navTrafficSection.setDistance(leftDistance);
            navTrafficSection.setTime(leftTime);
            navTrafficSection.setStartNum(startPos.getCoorIdx());
            navTrafficSection.setEndNum(flexibleEndPos.getCoorIdx());
            navTrafficSection.setEventId(trafficSection.getEventId());
            int trafficSectionType = 0; //0：普通，1：事故，3：学校，4：医院，5：图片

            TrafficJamTypeEnum currentJamType = trafficSection.getCurrentJamType();
            if (currentJamType == TrafficJamTypeEnum.TRAFFIC_JAM) {
                //普通
                trafficSectionType = 0;
            } else if (currentJamType == TrafficJamTypeEnum.TRAFFIC_JAM_ACCIDENT) {
                //事故
                trafficSectionType = 1;
                // The accident icon is created disabled and attached to the section. Its position
                // is converted from the accident point's lng/lat.
                RGTrafficIconPoint_t accidentInfo = trafficSection.getAccidentInfo();
                com.didi.map.core.element.MapTrafficIcon mapTrafficIcon = new com.didi.map.core.element.MapTrafficIcon(accidentInfo.getEventId().longValue(),
                        accidentInfo.getMSubId(),
                        accidentInfo.getMType(),
                        true, com.didi.hawiinav.common.utils.GeoConverter.toLatLng(accidentInfo.getPos().getLng(), accidentInfo.getPos().getLat()));

                HWLog.i("displayHappenTrafficSection", "latlan in Accident = " + mapTrafficIcon.getPosition());

                mapTrafficIcon.setEnabled(false);
                navTrafficSection.setMapTrafficIcon(mapTrafficIcon);

                // Reads at most 64 wide chars. Pipes become commas, and empty text falls back to
                // the first two default accident texts joined by a comma.
                String textInfo = SwigDataConverter.wcharToString(accidentInfo.getText(), 64);
                if (!TextUtils.isEmpty(textInfo)) {
                    textInfo = textInfo.replace('|', ',');
                } else {
                    String[] accTimeAction = AppUtils.getDefaultAccidentTexts();
                    textInfo = "" + accTimeAction[0] + "," + accTimeAction[1];
                }
                navTrafficSection.setAccidentInfo(textInfo);
            } else if (currentJamType == TrafficJamTypeEnum.TRAFFIC_JAM_SCHOOL) {
                //学校
                trafficSectionType = 3;
                // School and hospital sections get a default-constructed icon rather than one
                // built from engine data.
                navTrafficSection.setMapTrafficIcon(new com.didi.map.core.element.MapTrafficIcon());
            } else if (currentJamType == TrafficJamTypeEnum.TRAFFIC_JAM_HOSPITAL) {
                trafficSectionType = 4;
                navTrafficSection.setMapTrafficIcon(new com.didi.map.core.element.MapTrafficIcon());
            } else if (currentJamType == TrafficJamTypeEnum.TRAFFIC_JAM_IMAGE) {
                //图片
                trafficSectionType = 5;
                RGDITrafficImage_t jamImageInfo = trafficSection.getJamImageInfo();
                // The image bubble is built first and then stamped with the section's event and
                // message ids.
                ClickBlockBubbleParam bubbleParam = buildBubbleParam(jamImageInfo);
                //把msgid和eventid加入进来
                bubbleParam.eventId = trafficSection.getEventId();
                bubbleParam.messageId = trafficSection.getMessageId().longValue();

                HWLog.i("transferTrafficSectionSegments", "messageId = " + bubbleParam.messageId + ", usefull = " + bubbleParam.eventUsefulCount + "useless=" + bubbleParam.eventUselessCount);
                navTrafficSection.setBlockBubbleParam(bubbleParam);
            }

            printLog("displayHappenTrafficSection trafficSectionType = " + trafficSectionType + ",kind = " + kind.toString());

            navTrafficSection.setTrafficSectionType(trafficSectionType);
            if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
                listener.onTrafficSection(0, navTrafficSection);
            } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
                // On Hide the cache is cleared and the listener is sent null segments before the
                // Hide section, so both the traffic items and the section are removed.
                remainTrafficInfo.clear();
                //清理traffic item
                listener.onTrafficSegments((NavTrafficSectionSegments) null);
                HWLog.i("transferTrafficSectionSegments", "from = 2");
                listener.onTrafficSection(2, navTrafficSection);
            } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate) {
                listener.onTrafficSection(1, navTrafficSection);
            } else {
                // WillShow and any other kind send nothing; only this log line is written.
                printLog("errBlockCallBack");
            }
        }
    }

    /**
     * Copies the jam image data into a bubble parameter. Position, interval, length, source and
     * road name are set directly, and each text is read with a 512 wide-char cap.
     */
    private ClickBlockBubbleParam buildBubbleParam(RGDITrafficImage_t jamImgInfo) {

        ClickBlockBubbleParam bubbleParam = new ClickBlockBubbleParam();
        bubbleParam.latLng = com.didi.hawiinav.common.utils.GeoConverter.toLatLng(jamImgInfo.getPicPos().getLng(),
                jamImgInfo.getPicPos().getLat());
        bubbleParam.updateInterval = jamImgInfo.getImgInterval();
        bubbleParam.blockLength = jamImgInfo.getJamLength();
        bubbleParam.imgSource = SwigDataConverter.wcharToString(jamImgInfo.getImageSource(), 512);
        bubbleParam.blockRoadName = SwigDataConverter.wcharToString(jamImgInfo.getRoadName(), 512);

        // 有用无用
        bubbleParam.eventUsefulCount = (int)jamImgInfo.getEventUsefulCount();
        bubbleParam.eventUselessCount = (int)jamImgInfo.getEventUselessCount();

        //图片url
        ng_wcharArrayArray wJamImgUrls = ng_wcharArrayArray.frompointer(jamImgInfo.getJamImgUrls());
        if (wJamImgUrls!=null){
            String imgUrl ;
            for (int i = 0;i < jamImgInfo.getJamImgUrlCnt();i++){
                imgUrl = SwigDataConverter.wcharToString(wJamImgUrls.getitem(i), 512);
                bubbleParam.blockImgUrl.add(imgUrl);
            }
        }

        //缩率图 url
        ng_wcharArrayArray wThumbUrls = ng_wcharArrayArray.frompointer(jamImgInfo.getThumbUrls());
        if (wThumbUrls!=null){
            String thumb_url ;
            for (int i = 0; i < jamImgInfo.getJamThumbImgUrlCnt(); i++) {
                thumb_url = SwigDataConverter.wcharToString(wThumbUrls.getitem(i), 512);
                bubbleParam.thumbUrl.add(thumb_url);
            }
        }

        //视频 url
        ng_wcharArrayArray wVideoUrls = ng_wcharArrayArray.frompointer(jamImgInfo.getJamVideoUrls());
        if (wVideoUrls!=null){
            String video_url ;
            for (int i = 0;i < jamImgInfo.getJamVideoUrlCnt(); i++){
                video_url = SwigDataConverter.wcharToString(wVideoUrls.getitem(i) , 512);
                // Unlike the image lists, empty video URLs are skipped, so this list can be
                // shorter than its count.
                if (!TextUtils.isEmpty(video_url)) {
                    bubbleParam.blockVideoUrls.add(video_url);
                }
            }
        }

        //视频 缩率图
        ng_wcharArrayArray wVideoThumbUrls = ng_wcharArrayArray.frompointer(jamImgInfo.getJamVideoThumbUrls());
        if (wVideoThumbUrls != null) {
            String video_thumb_url ;
            for (int i = 0;i < jamImgInfo.getJamVideoThumbUrlCnt(); i++){
                video_thumb_url = SwigDataConverter.wcharToString(wVideoThumbUrls.getitem(i) , 512);
                // Empty video thumbnail URLs are skipped too.
                if (!TextUtils.isEmpty(video_thumb_url)){
                    bubbleParam.blockVideoThumbUrls.add(video_thumb_url);
                }

            }
        }
        return bubbleParam;
    }

    /**
     * Handles only the four kinds accepted by isLimitCameraKind. Other camera kinds, a missing
     * camera struct and kinds other than Show or Hide send nothing.
     */
    private void handleCamera(RGDIInfo_t info_t, RGDisplayItemHappenKind kind) {
        RGDICamera_t dICamera = info_t.getInfoDICamera();
        if (dICamera == null) {
            return;
        }
        RGCameraKindEnum kind_t = dICamera.getKind();
        if (kind_t != null && isLimitCameraKind(kind_t)) {
            RGMapRoutePoint_t routePoint = dICamera.getTargetPos();
            long connectSpeed = dICamera.getLimitSpeedValue();
            // Built for both Show and Hide, so the hide toggle still carries the camera's speed,
            // position and subtype.
            ElectronicEye eyeData = new ElectronicEye();
            // The engine's long limit value is narrowed to int.
            eyeData.speed = (int) connectSpeed;
            eyeData.mapPoint = com.didi.hawiinav.common.utils.GeoConverter.toLatLng(routePoint.getGeoPoint().getLng(), routePoint.getGeoPoint().getLat());
            eyeData.eyeType = getCameraSubType(kind_t);

            int cameraType = getCameraType(kind_t);
            if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
                listener.onCameraToggle(true, cameraType, eyeData);
                printLog("showLimitcamera: " + cameraType + " speed: " + eyeData.speed + " point: " + eyeData.mapPoint);
            } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
                listener.onCameraToggle(false, cameraType, eyeData);
                printLog("hideLimitcamera: " + cameraType + " speed: " + eyeData.speed + " point: " + eyeData.mapPoint);
            }
        }
    }

    /**
     * Returns false for null and true only for the four enter/exit kinds listed.
     */
    private boolean isLimitCameraKind(RGCameraKindEnum kind) {
        if (kind == null) {
            return false;
        }
        return kind == RGCameraKindEnum.RGCameraKind_QujianEnter
                || kind == RGCameraKindEnum.RGCameraKind_QujianExit
                || kind == RGCameraKindEnum.RGCameraKind_LianxuEnter
                || kind == RGCameraKindEnum.RGCameraKind_LianxuExit;
    }
}
