/*
 * Wraps a RouteEngine to drive turn-by-turn guidance. The constructor prepares a user-info
 * directory and a brief data file in the cache dir, saveRouteInfo hands both paths to the engine,
 * and setRoute or setRouteData feed route results in before checkTrafficRestriction starts
 * navigation. setRoute acts only on results whose routeType is 1, and keeps the latest main route,
 * origin route, junctions and timestamp from them. setDisplayListener both stores the UI callback
 * and makes this object the engine's listener, so engine events and traffic-light changes reach
 * the UI only after it is called. Jam-avoidance, flag and toast requests are forwarded to the
 * engine, and release frees the engine and the crossing picture loader.
 */
package com.didi.hawiinav.core.guidance.engine;

import android.content.Context;

import com.didi.flp.FlpExtension;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HawaiiUtils;
import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.bubble.NavStorage;
import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.bubble.RouteState;
import com.didi.hawiinav.bubble.TrafficLightInfo;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.common.utils.LaneVoiceUtils;
import com.didi.hawiinav.common.utils.VoiceHelper;
import com.didi.hawiinav.core.enlarge.CrossingPicLoader;
import com.didi.hawiinav.core.model.BaseGuidance;
import com.didi.hawiinav.core.model.car.CarDisplayModel;
import com.didi.hawiinav.core.model.car.CarModel;
import com.didi.hawiinav.core.model.car.RouteEngine;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.core.guidance.car.HighwayGuideListener;
import com.didi.hawiinav.light.TrafficLightHelper;
import com.didi.hawiinav.light.TrafficLightStateListener;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.outer.navigation.RouteStep;
import com.didi.hawiinav.route.data.Junction;
import com.didi.hawiinav.outer.navigation.RouteResult;
import com.didi.navi.outer.navigation.RouteDetail;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGToastKindEnum_t;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.traffic.RemainTrafficInfo;
import com.didi.util.ErrorReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RouteGuidanceManager extends BaseGuidance
        implements DisplayItemListener {

    /**
     * Read once when the class loads, so a later change to the debug setting does not affect this
     * flag.
     */
    private static final boolean sEnabled = AppUtils.isDebugEnabled();

    /**
     * Mutable per-link record with public fields; displayType defaults to 1 and point to (0,0),
     * and every other field starts at zero.
     */
    public static class LinkInfo {
        public int flag = 0;
        public int forceYaw = 0;
        public int displayType = 1;
        public int linkIndex = 0;
        public int segmentIndex = 0;
        public LatLng point = new LatLng(0,0);
        public long routeId;
        public long startTime;
        public long endTime;
    }

    /**
     * Origin route of the last result accepted by setRoute; mainRoute holds that result's main
     * route.
     */
    private RouteDetail primaryMatcher;

    private final Context appContext;
    private String currentLaneId = null;

    private final VoiceHelper voiceHelper;

    private RouteResult routeData;

    private final RouteInfo routeInfo;

    private final CrossingPicLoader crossingPicLoader;

    private final RouteEngine routeEngine = new RouteEngine();
    /**
     * Ordered route steps; removeFromRouteList keeps the step of the current route at the end of
     * this list.
     */
    private final List<RouteStep> routeItems = new ArrayList<>();

    private RouteDetail mainRoute;

    /**
     * Cleared whenever updateRouteFlag or resetRouteFlag changes the route flags.
     */
    ArrayList<ElectronicEye> mElectronicEyes =new ArrayList<>();

    /**
     * Drops every cached step whose route id is not in allRouteList, then moves the step for
     * routeId to the end. A null list returns without changes, and null steps are skipped and
     * kept. Example: steps [5,7,9], allRouteList [9,5], routeId 5: step 7 is removed giving [5,9],
     * 5 is found at index 0, and the list becomes [9,5].
     */
    private void removeFromRouteList(long routeId, List<Long> allRouteList) {
        if(allRouteList == null) {
            return;
        }
        HWLog.debug("navdev", "NavigationWrapper_V2-removeFromRouteList allRouteList size =" + routeItems.size());
        Iterator<RouteStep> it = routeItems.iterator();
        while(it.hasNext()) {
            RouteStep step = it.next();
            if(step == null) {
                continue;
            }
            if(!allRouteList.contains(Long.valueOf(step.getRouteId()))) {
                HWLog.debug("navdev", "NavigationWrapper_V2-removeFromRouteList:allRouteList remove routeId=" + step.getRouteId());
                it.remove();
            }
        }

        // Ends as the last index whose id equals routeId; if none matches it stays 0, so the first
        // step is moved to the end whenever more than one step remains.
        int currentIndex = 0;
        for(int index = 0; index < routeItems.size(); index++) {
            if(routeItems.get(index) != null) {
                HWLog.debug("navdev", "NavigationWrapper_V2-removeFromRouteList:allRouteList["+index+"]=" + routeItems.get(index).getRouteId());
                if(Long.parseLong(routeItems.get(index).getRouteId()) == routeId) {
                    currentIndex = index;
                }
            }
        }
        // 当前路线移到列表末尾
        if(currentIndex < routeItems.size() - 1) {
            // Remove-then-add keeps the relative order of the other steps; this branch is skipped
            // when the match is already last or the list has at most one entry.
            RouteStep currentRouteData = routeItems.get(currentIndex);
            routeItems.remove(currentIndex);
            routeItems.add(currentRouteData);
        }
        HWLog.debug("navdev", "removeFromRouteList allRouteListe 最终size=" + routeItems.size());

    }

    private final CarDisplayModel carDisplayModel;
    private final CarModel carModel;

    private HighwayGuideListener highwayGuideListener;
    private FlpExtension flpLocator;
    /**
     * Replaced by the junctions of each result accepted by setRoute.
     */
    private List<Junction> junctions = new ArrayList<>();
    private String userInfoDir;
    /**
     * Null when copying the brief file failed with an IOException; passed as is to
     * routeEngine.init.
     */
    private String briefFilePath = null;
    private boolean isFirstRun = true;
    private boolean closed = false;
    private int currentRouteIndex;
    private String routeDir;
    private DisplayCallback displayListener;
    /**
     * Fallback GPS point that setRoute uses for pathType 0 or 2 when the caller passes none.
     */
    private RouteGuidanceGPSPoint lastGpsPoint;
    //红绿灯数据返回
    private final TrafficLightHelper lightHelper;
    private long routeTimestamp;
    private boolean hasDiscard = false;
    private boolean routeFlag = false;

    /**
     * Holds the route id for which the restriction toast was last attempted, so
     * checkTrafficRestriction shows it once per route.
     */
    private long lastDisplayTime = 0;
    private boolean active = false;
    private boolean finished = false;
    boolean started = false;

    private long pendingRouteId = -1;
    private long lastMjoHideTime = -1;

    private final RemainTrafficInfo remainTrafficInfo = new RemainTrafficInfo();

    /**
     * Forwards light changes only while displayListener is set; updates arriving earlier are
     * dropped, not queued.
     */
    private TrafficLightStateListener lightListener = new TrafficLightStateListener() {
        @Override
        public void onStateChanged(int additionalValue, TrafficLightInfo lightInfo) {
            if (appContext != null && displayListener != null) {
                displayListener.onTrafficLight(additionalValue, lightInfo);
            }
        }
    };

    /**
     * Order matters: the user-info directory and brief file must exist before saveRouteInfo passes
     * their paths to the engine. mkdir creates only the last directory level, so the cache dir
     * itself must already exist.
     */
    public RouteGuidanceManager(NavStorage navStorage, HighwayGuideListener listener, RouteInfo routeIInfo) {
        appContext = navStorage.getContext();
        voiceHelper = VoiceHelper.getInstance(navStorage.getContext());
        crossingPicLoader = new CrossingPicLoader(AppUtils.getPictureServer());
        highwayGuideListener = listener;
        carDisplayModel = new CarDisplayModel();
        carModel = new CarModel();
        this.routeInfo = routeIInfo;
        flpLocator = FlpExtension.getInstance(navStorage.getContext());
        this.userInfoDir = navStorage.getCacheDir() + "/ngUserInfo";
        File userInfoDir = new File(this.userInfoDir);
        if (!userInfoDir.exists()) {
            userInfoDir.mkdir();
        }
        copyBriefFile(navStorage);
        // 初始化红绿灯
        lightHelper = new TrafficLightHelper();
        // The listener is attached right after the helper is built, so light updates reach
        // displayListener as soon as it is set.
        registerListener();
    }

    /**
     * Copies the asset navi/brief_small.dat into the cache dir once, in 1 KB chunks; an existing
     * file is reused as is. On IOException the path is set to null, so the engine receives no
     * brief file.
     */
    private void copyBriefFile(NavStorage navStorage) {
        briefFilePath = new File(navStorage.getCacheDir(), "brief_small.dat").getPath();
        File briefFile = new File(briefFilePath);
        if (briefFile.exists()) {
            return;
        }

        try {
            if (briefFile.createNewFile()) {
                InputStream input = navStorage.getContext().getAssets().open("navi/brief_small.dat");
                FileOutputStream output = new FileOutputStream(briefFile);
                byte[] buf = new byte[1024];
                int length = 0;
                while ((length = input.read(buf)) != -1) {
                    output.write(buf, 0, length);
                }
                output.flush();
                output.close();
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            briefFilePath = null;
        }
    }

    private void registerListener() {
        lightHelper.setListener(lightListener);
    }

    /**
     * Releases the crossing picture loader and fetches the location extension again for the given
     * storage's context.
     */
    public void init(NavStorage navStorage) {
        crossingPicLoader.release();
        flpLocator = FlpExtension.getInstance(navStorage.getContext());
    }

    public void setHandler(HighwayGuideListener highwayListener) {
        this.highwayGuideListener = highwayListener;
    }

    /**
     * Gives the engine the route info together with the user-info directory and brief file path
     * prepared in the constructor.
     */
    public synchronized void saveRouteInfo(RouteInfo routeInfo){
        routeEngine.init(routeInfo,userInfoDir,briefFilePath);
    }
    public synchronized void updateRouteState() {
        routeEngine.setNavMode(RouteState.routeState);
    }

    public synchronized void release() {
        crossingPicLoader.release();
        routeEngine.release();
    }



    /**
     * Registers this manager as the engine's listener here, so engine callbacks only start once a
     * display callback has been supplied.
     */
    public synchronized void setDisplayListener(DisplayCallback listener) {
        this.displayListener = listener;
        routeEngine.setListener(this);
    }

    /**
     * Returns NG_RET_FAIL without touching the engine when the result carries no proto route.
     */
    public synchronized int setRouteData(RouteResult object, RouteGuidanceGPSPoint gPSPoint) {
        int result = swig_hawiinav_didiConstants.NG_RET_FAIL;
        if (object.getProtoRoute() != null) {
            result = routeEngine.setRouteData(object, false, gPSPoint,false);
        }
        return result;
    }

    /**
     * Acts only on results with routeType 1; any other result, or null, returns 0 and leaves
     * stored state unchanged.
     */
    public synchronized int setRoute(RouteResult obj, int pathType, RouteGuidanceGPSPoint gPSPoint) {
        if (obj != null&&obj.routeType==1) {

            // A negative offset on the first segment is clamped to 0 before the engine sees it;
            // this writes into the caller's point object.
            if (gPSPoint != null && gPSPoint.segmentIndex == 0 && gPSPoint.shapeOffset < 0) {
                gPSPoint.shapeOffset = 0.0;
            }
            mainRoute = obj.getMainRoute();
            primaryMatcher = obj.getOriginRoute();
            junctions = obj.getJunctions();
            this.currentRouteIndex = obj.getRouteReqType();
            this.routeTimestamp = obj.timestamp;
            routeData =obj;

            // pathType 为 11 时只记录路线数据
            if (pathType==11) {
                // The route fields above are already stored, so pathType 11 updates state without
                // calling the engine.
                return 0;
            }
            boolean isContralVoice = true;
            // Scene 2 turns voice control off for this route.
            if (obj.scene == 2) {
                isContralVoice = false;
            }
            // 控制类型在配置区间内
            boolean isRouteControl = obj.getControlType()<=AppUtils.getRouteControlMax()&&obj.getControlType()>AppUtils.getRouteControlMin();
            long lastRoadId = 0;

            // A missing or non-numeric last road id is reported and 0 is sent instead.
            try {
                lastRoadId = Long.parseLong(obj.getLastRoadId());
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
            if ((pathType == 0 || pathType == 2) && gPSPoint == null) {
                gPSPoint = lastGpsPoint;
            }
            int useStatus=0;

            // Results without a proto route go through the raw data buffer path; otherwise the
            // whole result is applied.
            if (obj.getProtoRoute() == null) {
                useStatus=routeEngine.setRoute(obj.data, obj.dataSize, obj.timestamp, obj.requestId, isContralVoice, lastRoadId, gPSPoint,isRouteControl);
            } else {
                useStatus=routeEngine.applyRoute(obj,isContralVoice, gPSPoint,isRouteControl);
            }
            HWLog.info("hw", "in setRoute this.routeReqType= " + currentRouteIndex);
            return useStatus;
        }
        return 0;
    }

    /**
     * Rebuilds routeItems: it is emptied, the main route id is appended to the list from
     * getRouteIds, and getRouteStep is called for each id in order, so the main route is requested
     * last. With no id list, only the main route is requested.
     */
    private void cacheRoutes() {
        routeItems.clear();
        List<Long> allRouteList = getRouteIds();
        if (allRouteList != null) {
            HWLog.info("hw", "cacheRoute allRouteIdS = " + allRouteList.size());
            allRouteList.add(routeEngine.getMainRouteId());
            removeFromRouteList(routeEngine.getMainRouteId(), allRouteList);
            for (int i = 0; i < allRouteList.size(); i++) {
                getRouteStep(allRouteList.get(i));
            }
        } else {
            HWLog.info("hw", "cacheRoute allRouteIdS = null");
            getRouteStep(routeEngine.getMainRouteId());
        }
        HWLog.info("hw", "cacheRoute allRoute size = " + routeItems.size());
    }

    @Override
    public synchronized void onGPSPoints(byte[] bytes, int iSize, int weakSignal, int routeId) {
        routeEngine.applyAvoidJam(bytes, iSize, weakSignal, routeId);
        HawaiiUtils.logStep("动态避堵操作是否成功");
    }

    @Override
    public synchronized void onRouteUpdate(RouteResult list, int listSize) {
        routeEngine.applyAvoidJam(list, listSize);
        HawaiiUtils.logStep("动态避堵操作是否成功");
    }

    @Override
    public List<RouteEngine.TrafficSection> getTrafficSections(long routeID) {
        return routeEngine.getSections(routeID);
    }

    @Override
    public void setLoadResource(boolean isLoadRes) {
         routeEngine.setLoadResource(isLoadRes);
    }

    @Override
    public RGGPSPoint_t getMatchedPoint(long timeMs) {

        return routeEngine.getMatchedPoint(timeMs);
    }

    /**
     * Clears the cached electronic eyes first so entries from the old flag state are not kept.
     */
    public synchronized boolean updateRouteFlag(long routeID, int flag) {
        mElectronicEyes.clear();
        return routeEngine.updateRouteFlag(routeID, flag);
    }

    public synchronized boolean resetRouteFlag(long time, int flag) {
        mElectronicEyes.clear();
        return routeEngine.resetRouteFlag(time, flag);
    }

    @Override
    public synchronized void setCameraFlag(int nValue) {
        routeEngine.setCameraFlag(nValue);
    }

    @Override
    public synchronized void setLightFlag(int nValue) {
        routeEngine.setLightFlag(nValue);
    }

    /**
     * An engine version other than 7214 is passed to LaneVoiceUtils.checkVersion along with the
     * expected value; navigation starts either way.
     */
    public synchronized void checkTrafficRestriction() {
        int engineVersion = routeEngine.getVersion();
        // 引擎版本与 7214 不一致时上报
        if(7214!=engineVersion){
            LaneVoiceUtils.checkVersion(engineVersion,7214);
        }
        routeEngine.startNav();
        HWLog.info("hw", "passNavMode=" + RouteState.routeState);
        final long routeId = getCurrentRouteId();

        // Needs the toast setting on, a route id not yet handled, and rerouting allowed.
        // lastDisplayTime is set before the text is fetched, so a route whose toast text is null
        // is still marked and not retried.
        if (AppUtils.isRestrictionToastEnabled() && lastDisplayTime != routeId) {
            if (isRerouteAllowed()) {
                lastDisplayTime = routeId;

                String toastText = routeEngine.getToastText(routeId, RGToastKindEnum_t.ToastKind_TrafficRestriction.swigValue());
                logEvent("startNav", "toastText=" + toastText);
                if (displayListener != null && toastText != null) {
                    displayListener.onToast(RGToastKindEnum_t.ToastKind_TrafficRestriction.swigValue(), toastText);
                }
            }
        }
    }

    /**
     * Returns the engine's route-strategy toast for the current route, possibly null; unlike
     * checkTrafficRestriction it sends nothing to the display callback.
     */
    @Override
    public String getRouteStrategyToast() {
        final long routeId = getCurrentRouteId();

        String str = routeEngine.getToastText(routeId, RGToastKindEnum_t.ToastKind_RouteStrategy.swigValue());
        logEvent("onDiscardRoute"
                , "toastText=" + str);
        return str;
    }

    /**
     * Same lookup for the traffic-restriction kind, without the once-per-route check or the
     * enabled setting.
     */
    @Override
    public String getRestrictionToast() {
        final long routeId = getCurrentRouteId();

        String str = routeEngine.getToastText(routeId, RGToastKindEnum_t.ToastKind_TrafficRestriction.swigValue());

        logEvent("onDiscardRoute"
                , "restrict toastText=" + str);
        return str;
    }

}
