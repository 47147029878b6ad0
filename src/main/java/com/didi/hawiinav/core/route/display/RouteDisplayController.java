/*
 * Converts native route-guidance display items into Java objects and forwards them to a
 * RouteDisplayListener. It builds enlarge-map (junction view) parameters from native 64-bit
 * link-id arrays, turns speed-icon, lane and destination data into model objects, and hands an MJO
 * id to the downloader. Lane handling is a small state machine: a show sets dirty and
 * currentLaneId, later updates compare against that id, and a hide clears both. So show, update
 * and hide for one lane must arrive in that order. Destination calls overwrite the shared
 * targetState on each call.
 */
package com.didi.hawiinav.core.route.display;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.core.enlarge.EnlargeInfo;
import com.didi.hawiinav.core.enlarge.EnlargeLinks;
import com.didi.hawiinav.core.model.car.LaneInfo;
import com.didi.hawiinav.core.model.car.TargetDistanceInfo;
import com.didi.hawiinav.core.model.car.TargetState;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.nav.sdk.common.NavAccount;
import com.didi.hawiinav.swig.NewVecEnlargeInfo_t;
import com.didi.hawiinav.swig.RGBIInfo_t;
import com.didi.hawiinav.swig.RGBIVecEnlargeMap_t;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIKindEnum;
import com.didi.hawiinav.swig.RGDISpeedIcon_t;
import com.didi.hawiinav.swig.RGDIVecEnlargeMap_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGEtaCalTypeEnum;
import com.didi.hawiinav.swig.ng_uint64Array;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.common.utils.LaneVoiceUtils;
import com.didi.hawiinav.common.utils.MjoDownloader;
import com.didi.hawiinav.core.model.RouteRequest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Keeps per-route state between display callbacks, so one instance should serve one route's stream
 * of display events.
 */
public class RouteDisplayController extends RouteRequest implements DisplayItemListener {

    /**
     * Read once when the class loads, so later changes to the debug setting are not seen here.
     */
    private static final boolean DEBUG = AppUtils.isDebugEnabled();

    /**
     * Created once per controller; updateDestination overwrites its distance and time on every
     * call and sets state to 1.
     */
    private final TargetState targetState;

    private final RouteInfo routeInfo;
    private final MjoDownloader mjoDownloader;
    /**
     * Every converted result goes through this listener, which is called without a null check, so
     * it must be set before display items arrive.
     */
    private RouteDisplayListener listener;
    private int currentRouteIndex;

    private boolean active = false;

    /**
     * 标志车道图是否已显示，隐藏时据此判断是否发送车道图消息
     */
    boolean dirty = false;

    /**
     * 当前车道信息id，如果车道下一个状态发生变化要发送车道更新的消息。
     */
    private String currentLaneId = null;


    private com.didi.hawiinav.route.model.MatchListener primaryMatcher;
    private com.didi.hawiinav.route.model.MatchListener laneLinkCache;

    ArrayList<ElectronicEye> electronicEyes = new ArrayList<>();

    /**
     * Each controller gets its own fresh TargetState; the route info, downloader and listener are
     * shared references supplied by the caller.
     */
    public RouteDisplayController(RouteInfo routeInfo, MjoDownloader mjoDownloader, RouteDisplayListener listener) {
        this.targetState = new TargetState();
        this.routeInfo = routeInfo;
        this.mjoDownloader = mjoDownloader;
        this.listener = listener;
    }

    /**
     * Plain holder whose defaults matter to readers of a fresh instance: point is (0,0),
     * displayType starts at 1, and sequence, kind, forceYaw and extra start at 0.
     */
    public static class LinkInfo {
        public long inLinkId;
        public long outLinkId;
        public long passLinkId;
        public LatLng point = new LatLng(0,0);
        public int sequence = 0;
        public int kind = 0;
        public int displayType = 1;
        public int forceYaw = 0;
        public int extra = 0;
    }

    //====================================== 开关 START ========================================
    private boolean isAllowed(boolean hasNew) {
        // Both conditions must hold. If the native item has new data but the global useNewEnlarge
        // switch is off, the legacy link-array path is used; the switch is read on each call.
        return hasNew && AppUtils.useNewEnlarge;
    }
    //====================================== 开关 END ==========================================

    //====================================== EnlargeMaps START =====================================
    /**
     * 构建大图参数数组
     */
    private EnlargeInfo[] buildEnlargeInfos(String inLink, String outLink) {
        // Always returns two entries: index 0 named by inLink, index 1 by outLink. Both take the
        // route's biz type as source and its mode as target.
        EnlargeInfo[] infos = new EnlargeInfo[2];
        infos[0] = new EnlargeInfo();
        infos[0].name = inLink;
        infos[0].sourceType = routeInfo.getBizType();
        infos[0].targetType = routeInfo.getMode();
        infos[1] = new EnlargeInfo();
        infos[1].name = outLink;
        infos[1].sourceType = routeInfo.getBizType();
        infos[1].targetType = routeInfo.getMode();
        return infos;
    }

    /**
     * 构建大图参数
     */
    private EnlargeInfo[] buildEnlargeFromNewInfo(NewVecEnlargeInfo_t newVecEnlarge) {
        // A one-element array holding an EnlargeLinks, so callers handle new and legacy formats
        // through the same EnlargeInfo[] shape.
        EnlargeInfo[] infos = new EnlargeInfo[1];
        EnlargeLinks links = new EnlargeLinks();

        // Each unsigned 64-bit id is narrowed with longValue(), which keeps the raw 64-bit pattern
        // as a Java long.
        links.inLink = newVecEnlarge.getInlink().longValue();
        links.outLink = newVecEnlarge.getOutlink().longValue();

        // frompointer only wraps the native pointer. The loop bound comes from the separate count
        // field, so that count must match the native array length: a count of 3 copies items 0, 1
        // and 2 in order. A null wrapper leaves the list empty.
        ng_uint64Array passLinks = ng_uint64Array.frompointer(newVecEnlarge.getPassLinks());
        if (passLinks != null) {
            for (int j = 0; j < newVecEnlarge.getPassLinksCnt(); j++) {
                links.passLinks.add(passLinks.getitem(j).longValue());
            }
        }

        ng_uint64Array extend_inLinks = ng_uint64Array.frompointer(newVecEnlarge.getExtend_inLinks());
        if (extend_inLinks != null) {
            for (int j = 0; j < newVecEnlarge.getExtend_inLinksCnt(); j++) {
                links.extendInLinks.add(extend_inLinks.getitem(j).longValue());
            }
        }

        ng_uint64Array extend_outLinks = ng_uint64Array.frompointer(newVecEnlarge.getExtend_outLinks());
        if (extend_outLinks != null) {
            for (int j = 0; j < newVecEnlarge.getExtend_outLinksCnt(); j++) {
                links.extendOutLinks.add(extend_outLinks.getitem(j).longValue());
            }
        }

        ng_uint64Array multi_inter_ins = ng_uint64Array.frompointer(newVecEnlarge.getMulti_inter_ins());
        if (multi_inter_ins != null) {
            for (int j = 0; j < newVecEnlarge.getMulti_inter_insCnt(); j++) {
                links.multiInterIns.add(multi_inter_ins.getitem(j).longValue());
            }
        }

        ng_uint64Array multi_inter_outs = ng_uint64Array.frompointer(newVecEnlarge.getMulti_inter_outs());
        if (multi_inter_outs != null) {
            for (int j = 0; j < newVecEnlarge.getMulti_inter_outsCnt(); j++) {
                links.multiInterOuts.add(multi_inter_outs.getitem(j).longValue());
            }
        }

        // Exit link ids follow the same pattern: the count field sets how many items are read, and
        // a null wrapper means none.
        ng_uint64Array exitLinkIds = ng_uint64Array.frompointer(newVecEnlarge.getExit_link_ids());
        if (exitLinkIds != null) {
            for (int j = 0; j < newVecEnlarge.getExit_link_idsCnt(); j++) {
                links.exitLinkIds.add(exitLinkIds.getitem(j).longValue());
            }
        }

        // The native type is cast to int. name is computed only after every list and the type are
        // filled, so buildName sees the complete data.
        links.type = (int) newVecEnlarge.getType();
        links.name = links.buildName();

        infos[0] = links;

        return infos;
    }

    /**
     * 构建大图参数
     */
    private EnlargeInfo[] buildEnlargeFromBiMap(RGBIVecEnlargeMap_t enlargeMap) {
        // New-format data replaces the legacy lists entirely when allowed. Otherwise the five
        // legacy id arrays are copied into a single EnlargeInfo.
        if (isAllowed(enlargeMap.getHasNew())) {
            return buildEnlargeFromNewInfo(enlargeMap.getNewVecEnlargeMap());
        }
        EnlargeInfo[] infos = new EnlargeInfo[1];
        infos[0] = new EnlargeInfo();

        ng_uint64Array inLinks = ng_uint64Array.frompointer(enlargeMap.getInLinkIds());
        if (inLinks != null) {
            for (int j = 0; j < enlargeMap.getInLinkIdsCnt(); j++) {
                infos[0].inLinks.add(inLinks.getitem(j).longValue());
            }
        }

        ng_uint64Array outLinks = ng_uint64Array.frompointer(enlargeMap.getOutLinkIds());
        if (outLinks != null) {
            for (int j = 0; j < enlargeMap.getOutLinkIdsCnt(); j++) {
                infos[0].outLinks.add(outLinks.getitem(j).longValue());
            }
        }

        ng_uint64Array passLinks = ng_uint64Array.frompointer(enlargeMap.getPassLinkIds());
        if (passLinks != null) {
            for (int j = 0; j < enlargeMap.getPassLinkIdsCnt(); j++) {
                infos[0].passLinks.add(passLinks.getitem(j).longValue());
            }
        }

        ng_uint64Array nextInterInLinks = ng_uint64Array.frompointer(enlargeMap.getNextInterInLinkIds());
        if (nextInterInLinks != null) {
            for (int j = 0; j < enlargeMap.getNextInterInLinkIdsCnt(); j++) {
                infos[0].nextInterInLinks.add(nextInterInLinks.getitem(j).longValue());
            }
        }

        ng_uint64Array confusingInterLinks = ng_uint64Array.frompointer(enlargeMap.getConfusingInterLinkIds());
        if (confusingInterLinks != null) {
            for (int j = 0; j < enlargeMap.getConfusingInterLinkIdsCnt(); j++) {
                infos[0].confusingInterLinks.add(confusingInterLinks.getitem(j).longValue());
            }
        }

        // Must stay after all five loops, since the name is derived from the collected lists.
        infos[0].name = infos[0].buildName();

        return infos;
    }

    /**
     * 构建大图参数
     */
    private EnlargeInfo[] buildEnlargeFromDiMap(RGDIVecEnlargeMap_t enlargeMap) {
        // Mirrors the BI variant field for field, with only the native wrapper type differing, so
        // a change to one should be applied to both.
        if (isAllowed(enlargeMap.getHasNew())) {
            return buildEnlargeFromNewInfo(enlargeMap.getNewVecEnlargeMap());
        }
        EnlargeInfo[] infos = new EnlargeInfo[1];
        infos[0] = new EnlargeInfo();

        ng_uint64Array inLinks = ng_uint64Array.frompointer(enlargeMap.getInLinkIds());
        if (inLinks != null) {
            for (int j = 0; j < enlargeMap.getInLinkIdsCnt(); j++) {
                infos[0].inLinks.add(inLinks.getitem(j).longValue());
            }
        }

        ng_uint64Array outLinks = ng_uint64Array.frompointer(enlargeMap.getOutLinkIds());
        if (outLinks != null) {
            for (int j = 0; j < enlargeMap.getOutLinkIdsCnt(); j++) {
                infos[0].outLinks.add(outLinks.getitem(j).longValue());
            }
        }

        ng_uint64Array passLinks = ng_uint64Array.frompointer(enlargeMap.getPassLinkIds());
        if (passLinks != null) {
            for (int j = 0; j < enlargeMap.getPassLinkIdsCnt(); j++) {
                infos[0].passLinks.add(passLinks.getitem(j).longValue());
            }
        }

        ng_uint64Array nextInterInLinks = ng_uint64Array.frompointer(enlargeMap.getNextInterInLinkIds());
        if (nextInterInLinks != null) {
            for (int j = 0; j < enlargeMap.getNextInterInLinkIdsCnt(); j++) {
                infos[0].nextInterInLinks.add(nextInterInLinks.getitem(j).longValue());
            }
        }

        ng_uint64Array confusingInterLinks = ng_uint64Array.frompointer(enlargeMap.getConfusingInterLinkIds());
        if (confusingInterLinks != null) {
            for (int j = 0; j < enlargeMap.getConfusingInterLinkIdsCnt(); j++) {
                infos[0].confusingInterLinks.add(confusingInterLinks.getitem(j).longValue());
            }
        }

        infos[0].name = infos[0].buildName();

        return infos;
    }

    private void downloadMjo(RGBIInfo_t info_t){
        // Takes the MJO id from the item's download info and passes it straight to the downloader
        // after logging it.
        long mjoId = info_t.getInfoDownloadMJO().getMjoId();
        HWLog.log("MJO", "download mjoId=" + mjoId);
        mjoDownloader.download(mjoId);
    }

    private void updateSpeedIcon(RGDIInfo_t info_t, RGDisplayItemHappenKind kind){
        HWLog.log("", "displayHappenSpeedIcon");
        RGDISpeedIcon_t infoSpeedIcon = info_t.getInfoSpeedIcon();
        int speed =  infoSpeedIcon.getGpsSpeed();
        int speedIconKind = infoSpeedIcon.getSpeedIconKind().swigValue();
        // The cast to int drops any fractional part of the average speed, for example 59.9 becomes
        // 59.
        int v_aver =  (int)infoSpeedIcon.getAverageSpeed();
        int v_aver_kind = infoSpeedIcon.getAverSpeedIconKind().swigValue();
        float remanenDistance = infoSpeedIcon.getRemanentDistance();
        NavSpeedInfo navSpeedInfo = new NavSpeedInfo();
        navSpeedInfo.setGpsSpeed(speed);
        navSpeedInfo.setSpeedIconKind(speedIconKind);
        navSpeedInfo.setAverageSpeed(v_aver);
        navSpeedInfo.setAverSpeedIconKind(v_aver_kind);
        navSpeedInfo.setRemanenDistance(remanenDistance);
        // from is 0 when the item itself is a speed icon and 1 for any other item kind carrying
        // speed-icon data.
        navSpeedInfo.setFrom(RGDIKindEnum.RGDIKind_SpeedIcon == info_t.getInfoKind() ? 0 : 1);
        // On show, the listener is updated every time, but an action is logged only when the speed
        // or average-speed status changed, so repeated shows with unchanged status write no entry.
        if(RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == kind) {
            listener.onSpeedUpdate(navSpeedInfo);
            //更新事件
            RGDISpeedIcon_t speedIcon = info_t.getInfoSpeedIcon();
            if(speedIcon.getStatusChanged() || speedIcon.getAverSpeedStatusChanged()) {
                logAction("ACTION_SHOW_SPEED_ICON", "speed=" + speed + "speedIconKind=" + speedIconKind + " averageSpeed: " + v_aver + " averSpeedIconKind: " + v_aver_kind + " remanenDistance: " +  remanenDistance );
            }
        }else if(RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == kind) {
            // A hide is always logged and followed by onResume. Other happen kinds, such as
            // update, build the NavSpeedInfo but send nothing.
            logAction("ACTION_HIDE_SPEED_ICON", "speed=" + speed + "speedIconKind=" + speedIconKind + " averageSpeed: " + v_aver + " averSpeedIconKind: " + v_aver_kind + " remanenDistance: " +  remanenDistance );
            listener.onResume();
        }
    }

    private void updateLane(RGDIInfo_t info_t, RGDisplayItemHappenKind kind){

        // Lane data is converted for every kind, including hide, so onLaneRemoved receives the
        // lane as described by the hide item.
        LaneInfo laneFlag = LaneInfo.from(info_t.getInfoDILane());

        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == kind) {

            // Marks the lane as shown so a later hide notifies the listener. The id stored here is
            // what later updates compare against.
            dirty = true;
            currentLaneId = laneFlag.laneId;

            // Lane voice is recorded only when the feature is enabled and the route's priority is
            // 1; the same check guards the update path.
            if (AppUtils.isLaneVoiceEnabled() && routeInfo.getPriority() == 1) {
                LaneVoiceUtils.record(1, laneFlag.getVoice());
            }

            logAction("ACTION_SHOW_LANE", "lane=" + laneFlag.toString());

            listener.onCarStatus(laneFlag);
            // The onCarMark codes are 0 for show, 2 for update and 1 for hide.
            listener.onCarMark(0, laneFlag);
        } else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate == kind) {
            // A null id means no show since the last hide, or a show whose laneId was null. Such
            // an update is only logged and the listener is not called.
            if(currentLaneId == null){
                logAction("ACTION_UPDATE_LANE", "mLaneFlag=" + "null");
            }else {
                // onCarStatus fires only when the lane id changes. If the new id is null it is
                // stored, and later updates then take the null branch until the next show.
                if (!currentLaneId.equals(laneFlag.laneId)) {
                    currentLaneId = laneFlag.laneId;
                    logAction("ACTION_UPDATE_LANE", "lane=" + laneFlag.toString());
                    if (AppUtils.isLaneVoiceEnabled() && routeInfo.getPriority() == 1) {
                        LaneVoiceUtils.record(1, laneFlag.getVoice());
                    }

                    listener.onCarStatus(laneFlag);
                }
                // Sent on every update after a show, even when the lane id is unchanged.
                listener.onCarMark(2, laneFlag);
            }
        }else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == kind) {
            // A hide without a preceding show is ignored, so each show produces at most one
            // onLaneRemoved. Resetting both fields returns to the initial state.
            if(dirty) {
                logAction("ACTION_HIDE_LANE");
                listener.onLaneRemoved(laneFlag);
                listener.onCarMark(1, laneFlag);
                dirty = false;
                currentLaneId = null;
            }
        }

    }

    private void updateDestination(RGDIInfo_t info_t, RGDisplayItemHappenKind kind){
            // The happen kind is not used; show, update and hide all refresh the target distance
            // and time.
            targetState.distance = info_t.getDistanceOfVehicleToTarget();
            targetState.time = info_t.getTimeOfVehicleToTarget();
            targetState.state = 1;
            TargetDistanceInfo targetDistanceInfo = TargetDistanceInfo.from(info_t);
            // TargetDistanceInfo.NONE is compared by identity, and only other results reach
            // onSignalInfo.
            if (targetDistanceInfo != TargetDistanceInfo.NONE) {
                listener.onSignalInfo(targetDistanceInfo);
            }

            if (info_t.getInfoDIDest().getNeedAccount()){
                String etaInfo = "Traffic";
                // The ETA source label defaults to "Traffic" and becomes "SDK" only for the SDK
                // calculation type.
                if(RGEtaCalTypeEnum.RG_ETA_CAL_SDK == info_t.getInfoDIDest().getCalEtaType()) {
                    etaInfo = "SDK";
                }
                HashMap params = new HashMap();
                params.put("userid", NavAccount.getInstance().getUid());
                params.put("orderid", routeInfo.getMessage());
                Date nowTime=new Date();
                // A new SimpleDateFormat is built on each call, so no formatter instance is
                // shared; SimpleDateFormat is not thread-safe. It uses the default time zone.
                params.put("time", new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(nowTime));

                // Converts seconds to minutes and metres to kilometres: time 900 and distance 4500
                // give ETA 15.0 and EDA 4.5.
                float timeMinu = (float)targetState.time/60.0f;
                float distanceKm = (float)targetState.distance/1000.0f;
                params.put("ETA", timeMinu);
                params.put("EDA", distanceKm);
                params.put("ETA_Source", etaInfo);
                HWLog.log("hw", "displayHappenDestination: ETA=" + timeMinu + ",EDA=" + distanceKm + "ETA_Source=" + etaInfo);
            }
    }

}
