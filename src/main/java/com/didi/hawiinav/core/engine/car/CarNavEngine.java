/*
 * Connects a native route-guidance engine, reached through CarRouteGuidance and SWIG types, to a
 * NavEventListener. GPS fixes enter through updateGpsPoint, which records them and matches them
 * against the route. It then publishes the matched point to NavigationGlobal, NavigationData and
 * RouteInfo and returns one reused GpsMatchResult. Native callbacks such as RGCallback_VoiceHappen
 * turn SWIG structures into Java models and pass them to the listener. Crossing pictures, icons,
 * arrival labels and missions return early until setBoardingPoint has supplied a boarding point,
 * and the synchronized methods keep GPS updates, data pushes and route queries from interleaving
 * on one engine.
 */
package com.didi.hawiinav.core.engine.car;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.core.engine.callback.NavEventListener;
import com.didi.hawiinav.core.model.car.SwigDataConverter;
import com.didi.hawiinav.core.enlarge.CrossingPicLoader;
import com.didi.hawiinav.core.model.CrossingPicDrawable;
import com.didi.hawiinav.core.model.car.CarRouteGuidance;
import com.didi.hawiinav.core.enlarge.EnlargeInfo;
import com.didi.hawiinav.core.model.car.GpsMatchResult;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.core.model.car.RouteTemplate;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.outer.navigation.NavigationData;
import com.didi.hawiinav.swig.RGBIMission_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.hawiinav.swig.RGToastKindEnum_t;
import com.didi.hawiinav.swig.RGVBIButtonInfo_t;
import com.didi.hawiinav.swig.RGVBIButtonInfo_tArray;
import com.didi.hawiinav.swig.RGVIPrefixKindEnum;
import com.didi.hawiinav.swig.RGVoicePlayOption_t;
import com.didi.hawiinav.swig.RGVoicePlayTypeEnum;
import com.didi.hawiinav.swig.RGVoicePriorityEnum;
import com.didi.hawiinav.swig.RGVoiceTargetKindEnum;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_short;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.json.JsonRouteList.JsonRouteItem;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationGlobal;
import java.util.ArrayList;
import java.util.List;

/**
 * Overrides callbacks of BaseRouteGuidanceCallback, so route-guidance events arrive here and are
 * translated for the listener.
 */
public class CarNavEngine extends com.didi.hawiinav.core.model.BaseRouteGuidanceCallback implements DisplayItemListener {
    private static final boolean debugEnabled = com.didi.hawiinav.common.utils.AppUtils.isDebug();

    /**
     * Display item handed to setViewState; by default the point is (0, 0), displayType is 1 and
     * the other int fields are 0.
     */
    public static class LinkInfo extends com.didi.hawiinav.core.engine.callback.RouteLinkData.LinkInfo {
        public LatLng point = new LatLng(0, 0);
        public int linkType = 0;
        public int laneIndex = 0;
        public int displayType = 1;
        public int forceYaw = 0;
        public int sectionIndex = 0;
        public long startTime;
        public long endTime;
        public long elapsed;
    }

    /** 当前GPS数据 */
    private RouteGuidanceGPSPoint currentGpsPoint;
    /** 组件listener */
    private NavEventListener listener;
    private com.didi.hawiinav.route.data.BoardingPointRef boardingPointRef;
    /**
     * Created once per engine and never replaced; every route query, GPS match and data push in
     * this class goes through this object.
     */
    private final CarRouteGuidance carRoute = new CarRouteGuidance();
    private boolean closed = false;
    private boolean suspended = false;
    /** active标记 */
    private boolean active = false;
    /** 放大图加载器 */
    private final CrossingPicLoader crossingPicLoader;
    private final RouteTemplate routeTemplate;
    /** gpsData保存对象 */
    private final GpsMatchResult gpsResult;
    private final RouteInfo routeInfo;

    boolean dirty = false;
    private String logStr;
    /**
     * Emptied by setViewState each time a new display item is shown.
     */
    ArrayList<ElectronicEye> electronicEyes = new ArrayList<ElectronicEye>();
    /** 路线下一段的实时路况对象 */
    private final com.didi.navi.outer.model.RemainTrafficInfo remainTrafficInfo = new com.didi.navi.outer.model.RemainTrafficInfo();

    /**
     * listener, crossingPicLoader and routeInfo are used later without null checks (for example in
     * updateGpsPoint), so passing null leads to a NullPointerException at the first use.
     */
    public CarNavEngine(NavEventListener listener, CrossingPicLoader crossingPicLoader, RouteInfo routeInfo) {
        this.listener = listener;
        this.crossingPicLoader = crossingPicLoader;
        this.routeInfo = routeInfo;
        this.routeTemplate = new RouteTemplate();
        this.gpsResult = new GpsMatchResult();
    }

    /** The boarding point the guidance leads to; crossing pictures, icons and arrival labels need it. */
    public void setBoardingPoint(com.didi.hawiinav.route.data.BoardingPointRef boardingPointRef) {
        this.boardingPointRef = boardingPointRef;
    }

    @Override
    public String getRouteProfitToast() {
        // Looks up the toast text of kind ToastKind_RouteProfit for the route id from
        // getCurrentRouteId and logs it under the "onDiscardRoute" tag before returning it.
        long routeId = getCurrentRouteId();
        String toastText = carRoute.getToastText(routeId, RGToastKindEnum_t.ToastKind_RouteProfit.swigValue());
        logAction("onDiscardRoute", "ToastKind_RouteProfit toastText=" + toastText);
        return toastText;
    }

    /**
     * True only when none of the Reroute, IsAvoidJam or PassengerSwitchRoute attributes equals
     * "1", getRouteIds() is empty, and hit_restrict is non-empty and not "0". Example:
     * hit_restrict "2" with the others "0" and no route ids gives true, while hit_restrict "0" or
     * one extra route id gives false.
     */
    private boolean isRerouteAllowed() {
        long routeId = getCurrentRouteId();
        String hitRestrict = carRoute.getRouteAttribute(routeId, "hit_restrict");
        String reroute = carRoute.getRouteAttribute(routeId, "Reroute");
        String isAvoidJam = carRoute.getRouteAttribute(routeId, "IsAvoidJam");
        String passengerSwitch = carRoute.getRouteAttribute(routeId, "PassengerSwitchRoute");

        int size = getRouteIds().size();
        return !(reroute.equals("1")) && !(isAvoidJam.equals("1")) && !(passengerSwitch.equals("1")) && size <= 0 && !TextUtils.isEmpty(hitRestrict) && !hitRestrict.equals("0");
    }



    @Override
    public void computeRouteHint(LatLng fromPoint, LatLng target,
                                 int searchWidth, double radius, int[] result) {
        // A null end point writes -1 into result[0] as the invalid-argument marker; otherwise the
        // native route fills result, so callers must pass an array of length at least 1.
        if (fromPoint == null || target == null) {
            //非法参数
            result[0] = -1;
        } else {
            carRoute.computeRouteHint(fromPoint, target, searchWidth, radius, result);
        }
    }

    /**
     * Null input returns null and leaves all state untouched. Otherwise the order is: store the
     * fix and its log string, stamp the GPS time globally and on routeInfo, call
     * updateDerivedState, match against the route excluding rejectedRouteIds, then snapshot the
     * template and publish the match.
     */
    public synchronized GpsMatchResult updateGpsPoint(RouteGuidanceGPSPoint gpsPoint, int[] rejectedRouteIds) {
        if (gpsPoint == null) {
            return null;
        }
        currentGpsPoint = gpsPoint;
        HWLog.info("navsdk", " -[updateGpsPoint: " + gpsPoint.getGpsLogStr() + "]");
        logStr = gpsPoint.getLogStr();
        NavigationGlobal.lastGpsTimestamp = gpsPoint.timestamp;
        routeInfo.setGpsTime(gpsPoint.timestamp);
        updateDerivedState();
        gpsResult.matchedPoint = carRoute.matchGpsPoint(gpsPoint, rejectedRouteIds);
        try {
            // The returned result gets its own template copy rather than the live routeTemplate.
            // If cloning fails, the exception is only printed, and the template from the previous
            // call stays in gpsResult.
            gpsResult.template = routeTemplate.copy();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Published before the segment check, so an unmatched point still reaches NavigationData
        // and routeInfo.update.
        NavigationData.setMatchPoint(gpsResult.matchedPoint.point);
        routeInfo.update(gpsResult.matchedPoint.point);
        // A negative segmentIndex means no segment was matched; the matched fields in
        // NavigationGlobal and routeInfo then keep their previous values. matchedUpdateTime holds
        // HWSystem.currentTime() divided by 1000.
        if (gpsResult.matchedPoint.segmentIndex >= 0) {
            NavigationGlobal.matchedPoint = gpsResult.matchedPoint.point;
            NavigationGlobal.matchedSegmentIndex = gpsResult.matchedPoint.segmentIndex;
            NavigationGlobal.matchedTimestamp = gpsPoint.timestamp;
            NavigationGlobal.matchedUpdateTime = HWSystem.currentTime() / 1000;
            routeInfo.updateMatch(gpsResult.matchedPoint.point);
            routeInfo.updateMatch(gpsResult.matchedPoint.segmentIndex);
            routeInfo.updateMatch(gpsPoint.timestamp);
            routeInfo.setMatchTime(NavigationGlobal.matchedUpdateTime);
            routeInfo.update(carRoute.getGuidanceState());
        }
        // If either matched coordinate is exactly 0, the raw GPS coordinates replace both. For
        // example, a match of (0, 116.3) becomes the fix's own lat/lng. This runs after the
        // publishing calls above.
        if (gpsResult.matchedPoint.point.longitude == 0 || gpsResult.matchedPoint.point.latitude == 0) {
            gpsResult.matchedPoint.point.latitude = gpsPoint.point.latitude;
            gpsResult.matchedPoint.point.longitude = gpsPoint.point.longitude;
        }
        // matchedStatus=0: 完全在道路上 1：gps点不在道路上
        if (gpsResult.matchedPoint.matchedStatus == 0) {
            // Only status 0 notifies the listener; any other value, not just 1, takes the logging
            // branch.
            listener.onSignalClear();
        }else {
            printLog("not On Road, matchedStatus == 1");
        }
        return gpsResult;
    }

    /**
     * 推入数据
     */
    public synchronized void pushRawData(byte[] buffer, long clearCount) {
        // Null or empty buffers never reach the native side; otherwise the whole buffer and
        // clearCount are passed through unchanged.
        if (buffer == null || buffer.length == 0) {
            return;
        }
        carRoute.pushData(buffer, buffer.length, clearCount);
    }

    /**
     * 获取当前route点icon位置信息
     */
    public synchronized List<ReasonForUnreasonableRouteIconParam> getRouteIconParams(String routeId) {
        // The id string is parsed as a long, so a null or non-numeric id throws
        // NumberFormatException.
        return carRoute.getRouteIconParams(Long.parseLong(routeId));
    }

    @Override
    public synchronized void queryRouteIndex(long requestTag, int[] ret) {
        carRoute.queryRouteIndex(requestTag, ret);
    }

    @Override
    public synchronized void setJsonRoutes(List<JsonRouteItem> jsonRouteList) {
        carRoute.setJsonRoutes(jsonRouteList);
    }

    @Override
    public int getLinkEnd(int linkIdx) {
        int linkStart[] = new int[1];
        int linkEnd[] = new int[1];
        carRoute.getLinkRange(linkIdx, linkStart, linkEnd);
        return linkEnd[0];
    }

    @Override
    public int getLinkStart(int linkIdx) {
        int linkStart[] = new int[1];
        int linkEnd[] = new int[1];
        carRoute.getLinkRange(linkIdx, linkStart, linkEnd);
      return linkStart[0];
    }

    @Override
    public com.didi.navi.outer.model.RemainTrafficInfo getRemainTrafficInfo(int routeIdx) {
        // Builds a new RemainTrafficInfo from the single stored instance whatever routeIdx is, so
        // callers get their own object.
        com.didi.navi.outer.model.RemainTrafficInfo ai = new com.didi.navi.outer.model.RemainTrafficInfo(remainTrafficInfo);
            HWLog.info("CarNav", "getRemainTrafficInfo info = " + ai);
        return ai;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public int RGCallback_VoiceHappen(SWIGTYPE_p_unsigned_short lpSpeechText,
                                      byte[] lpPrefixVoiceUTF8, RGVIPrefixKindEnum lpPrefixVoiceKind,
                                      RGVoicePriorityEnum lpPriority, RGVoiceTargetKindEnum voiceKind,
                                      RGVoicePlayOption_t lpOption) {
        // Any exception during conversion or delivery is reported and swallowed, and the callback
        // returns 0 in every case.
        try {
            int intPrefixVoiceKind = lpPrefixVoiceKind.swigValue();
            int intPriority =  lpPriority.swigValue();

            // Reads the wide-char speech text up to RG_MAX_SIZE_MSG characters into prefixVoice.
            // The UTF-8 prefix bytes are decoded below with new String(byte[]), which uses the
            // platform default charset.
            String prefixVoice = SwigDataConverter.wcharToString(lpSpeechText,swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG);
            // The star-voice buffer is clipped to getVoiceDataLen bytes; its offset and modify
            // mode go to the factory separately.
            byte[] wwVoiceData = SwigDataConverter.clip(lpOption.getStarVoiceInfo().getPVoiceData(), (int) lpOption.getStarVoiceInfo().getVoiceDataLen());
            com.didi.navi.core.model.NaviVoiceInfo voiceInfo = com.didi.hawiinav.core.model.VoiceInfoFactory.create(new String(lpPrefixVoiceUTF8), prefixVoice,
                    intPriority, intPrefixVoiceKind, voiceKind.swigValue(), lpOption.getVoiceTargetSubKind(), lpOption.getDistanceKind().swigValue(), lpOption.getEventIdRaw(),
                    wwVoiceData, lpOption.getStarVoiceInfo().getVoiceModifyMode().swigValue(),
                    lpOption.getStarVoiceInfo().getVoiceDataOff(), lpOption.getStarVoiceInfo().getVoiceDataLen());
            // Only the ForcePlay play type sets the flag; other play types keep whatever forcePlay
            // value the factory set.
            if (RGVoicePlayTypeEnum.RGVoicePlayOption_ForcePlay == lpOption.getPlayTypeEnum()) {
                voiceInfo.forcePlay = 1;//强制播报标志位
            }

            logAction("ACTION_PLAY_TTS", "text=" + voiceInfo.text + "==" + voiceInfo.prefix);

            // logStr is the one saved by the last updateGpsPoint, so it is null before the first
            // fix.
            com.didi.hawiinav.common.utils.LaneVoiceUtils.log("routeid=" + routeInfo.getDeadline() + "||" + logStr + "||tts=" + voiceInfo.text + "||voiceKind=" + voiceKind.swigValue()+"||action=play_tts");
            listener.onVoice(voiceInfo);
        } catch (Exception e) {
            com.didi.util.ErrorReporter.report(e);
        }
        return 0;
    }

    /**
     * Clears the electronic eyes and resets NavigationGlobal before the listener receives the new
     * item.
     */
    public void setViewState(LinkInfo displayItem) {
        electronicEyes.clear();
        NavigationGlobal.reset();
        listener.onLinkInfo(displayItem);
    }

    /** 展示放大图列表 */
    private void drawCrossingPic(EnlargeInfo crossingPic) {
        // Requires both the picture and a boarding point. The background and arrow are loaded into
        // a two-slot array, slot 0 then slot 1, and a false return from the loader sends nothing.
        if (crossingPic == null || null == boardingPointRef) {
            return ;
        }
        final Bitmap rets[] = new Bitmap[2];
        if (crossingPicLoader.loadCrossingPics(boardingPointRef, buildEnlargeInfos(crossingPic.background, crossingPic.arrow), rets, 1)) {
            // Slot order sets layer order: background at layer 0 and arrow at layer 1, both with
            // zero insets. onIconChanged kind 1 marks a crossing picture, while loadIcon uses kind
            // 0.
            Drawable[] drawables = {new BitmapDrawable(rets[0]), new BitmapDrawable(rets[1])};
            CrossingPicDrawable crossingPicDrawable = new CrossingPicDrawable(drawables, crossingPic.background, crossingPic.arrow);
            crossingPicDrawable.setLayerInset(0, 0, 0, 0, 0);
            crossingPicDrawable.setLayerInset(1, 0, 0, 0, 0);
            //设置放大图数据
            listener.onIconChanged(crossingPicDrawable, 1);
        }
    }

    /** 加载icon状态 */
    private void loadIcon(String iconPath) {
        // The boarding point is not passed to the loader, but the icon is still skipped without
        // one; a null bitmap is also dropped silently.
        if (iconPath == null || null == boardingPointRef) {
            return ;
        }

        Bitmap bitmap = crossingPicLoader.loadIconBitmap(iconPath);
        if (bitmap == null) {
            return ;
        }
        listener.onIconChanged(new BitmapDrawable(bitmap), 0);
    }

    @Override
    public Bitmap loadCrossingPic(String crossingPic, boolean filter) {
        return crossingPicLoader.loadCrossingPic(crossingPic, filter);
    }

    @Override
    public void setTemporaryVoice(RGTemporaryVoice_t lpTemporaryVoice) {
        // Forwarded to the native route unchanged, as setTemporaryVoiceType is.
        carRoute.setTemporaryVoice(lpTemporaryVoice);
    }

    @Override
    public void setTemporaryVoiceType(RGTemporaryVoiceTypeEnum lpTemporaryVoiceType) {
        carRoute.setTemporaryVoiceType(lpTemporaryVoiceType);
    }

    /** 到达事件回调、通知外界终点类型信息 */
    private void onArrived(NavArrivedEventBackInfo rgArrivedEventBackInfo) {
        // Events with a negative destination number are dropped before the boarding point is even
        // checked.
        if (rgArrivedEventBackInfo.getDestNo() < 0) {
            return;
        }
        if (null == boardingPointRef) {
            return;
        }
        listener.onArrivedLabel(boardingPointRef.getData(), rgArrivedEventBackInfo);
    }

    /**
     * Returns early without a boarding point, ignores a null mission, and reports and swallows any
     * exception, so the listener gets either a fully built mission or nothing.
     */
    private void onMissionUpdate(RGBIMission_t rgbiMission) {
        if (null == boardingPointRef) {
            return;
        }
        try {
            if(rgbiMission!=null) {
                NaviMissionListener.MissionInfo missionInfo = new NaviMissionListener.MissionInfo();
                // Every wide-char field here is read with a 512-character limit.
                missionInfo.title = SwigDataConverter.wcharToString(rgbiMission.getMissionTitle(), 512);           //任务标题
                missionInfo.titlePicUrl = SwigDataConverter.wcharToString(rgbiMission.getMissionTitlePicUrl(), 512); // 任务标题图片
                RGGeoPoint_t showPoss = rgbiMission.getShowPoss();
                // GeoConverter takes longitude first, then latitude.
                missionInfo.showPoint = com.didi.hawiinav.common.utils.GeoConverter.toLatLng(showPoss.getLng(), showPoss.getLat());                       //任务展示点
                missionInfo.missionType = rgbiMission.getMissionType();                       //任务类型
                missionInfo.displayPb = SwigDataConverter.clip(rgbiMission.getMissionDisplayPb(), rgbiMission.getMissionDisplayPbSize());     //任务展示pb
                missionInfo.routeId = String.valueOf(rgbiMission.getRouteId());                                 //任务对应路线ID
                missionInfo.missionId = rgbiMission.getMissionId();                                               //任务唯一ID
                //获取任务按钮信息
                RGVBIButtonInfo_tArray arrayElement = RGVBIButtonInfo_tArray.frompointer(rgbiMission.getButtonInfo());
                // Reads getButtonCnt entries from the native button pointer, in order, so that
                // count must not exceed the array behind it.
                if (arrayElement != null) {
                    for (int index = 0; index < rgbiMission.getButtonCnt(); index++) {
                        RGVBIButtonInfo_t buttonElement = arrayElement.getitem(index);
                        NaviMissionListener.Button buttonInfo = new NaviMissionListener.Button();
                        buttonInfo.buttonType = buttonElement.getButtonType();                                // 任务按钮类型
                        buttonInfo.buttonTitle = SwigDataConverter.wcharToString(buttonElement.getButtonTitle(), 512); // 任务按钮标题
                        buttonInfo.buttonPicUrl = SwigDataConverter.wcharToString(buttonElement.getButtonPicUrl(), 512);    // 任务按钮图片
                        buttonInfo.buttonValue = buttonElement.getButtonValue();                             // 任务按钮值
                        missionInfo.buttons.add(buttonInfo);
                    }
                }
                listener.onMissionUpdate(missionInfo);
            }
        } catch (Exception e) {
            com.didi.util.ErrorReporter.report(e);
        }
    }
}
