package com.didi.hawiinav.core.model;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.outer.navigation.RouteStep;
import com.didi.hawiinav.swig.RGCameraKindEnum;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDiscardRouteReason;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGLostVoiceInfoToSever_t;
import com.didi.hawiinav.swig.RGSlopeInfo_t;
import com.didi.hawiinav.swig.VDRLinkInfo_t;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the navigation engine wrappers share: the callbacks the native guidance engine makes
 * (RGCallback_*, each answering 0), the calls the app makes into an engine, and the routes offered
 * to the driver. A wrapper overrides what its engine does; the rest answers as an engine with no
 * route loaded (route id -1, idle, nothing to tell).
 */
public abstract class BaseNavEngine {

    /** Section-average camera pair (enter and exit). */
    public static final int CAMERA_TYPE_INTERVAL = 0;
    /** Continuous camera pair (enter and exit). */
    public static final int CAMERA_TYPE_CONTINUOUS = 1;

    private final List<RouteStep> routeItems = new ArrayList<>();

    // ---- callbacks from the native engine ----

    public int RGCallback_OnDiscardRoute(RGDiscardRouteReason reason) {
        return 0;
    }

    public int RGCallback_VDRInfo(VDRLinkInfo_t link, int maxError) {
        return 0;
    }

    public int RGCallback_SlopeInfo(RGSlopeInfo_t slopeInfo) {
        return 0;
    }

    public int RGCallback_LostVoicesInfo(RGLostVoiceInfoToSever_t info) {
        return 0;
    }

    public int RGCallback_DisplayHappen(RGDIInfo_t info, byte[] data, RGDisplayItemHappenKind kind) {
        return 0;
    }

    // ---- calls into the engine ----

    public long getEngineRouteId() {
        return -1;
    }

    public List<Long> getRouteIds() {
        return new ArrayList<>();
    }

    public void updateRoute(long routeId, boolean isBoardingPointUpdate, boolean isUpdate) {
    }

    public void setRouteFlag(long routeId, boolean isSwitchRoute) {
    }

    public void setCallBackEnabled(boolean enabled) {
    }

    public long getCurrentRouteId() {
        return -1;
    }

    public int getCurrentRouteIndex() {
        return -1;
    }

    public boolean isRouteValid() {
        return false;
    }

    public void setEnabled(boolean enable) {
    }

    public void updateVoiceMode() {
    }

    public void finishNavigation() {
    }

    public void clear() {
    }

    public boolean isIdle() {
        return true;
    }

    public void sendActionToNG(int action) {
    }

    public float getProgress() {
        return 0;
    }

    public void setMicViewDirection(int direction, String extra) {
    }

    public String getNextActionVoice(int kind) {
        return null;
    }

    public void setVoiceAssistantState(int state) {
    }

    public void reportGpsPoint() {
    }

    public void setOptionEnabled(boolean enabled) {
    }

    public int getDistance(LatLng start, LatLng end) {
        return -1;
    }

    public String getRouteScene(long routeId) {
        return null;
    }

    public String getRouteExtra(long routeId) {
        return null;
    }

    public String getAvoidJamPop(long routeId) {
        return null;
    }

    public String getJamDist(long routeId) {
        return null;
    }

    // ---- the routes offered to the driver ----

    public List<RouteStep> getRouteItems() {
        return Collections.unmodifiableList(routeItems);
    }

    /** The offered route with this id, or null. */
    public RouteStep getRouteStep(long routeId) {
        String id = String.valueOf(routeId);
        for (RouteStep step : routeItems) {
            if (id.equals(step.getRouteId())) {
                return step;
            }
        }
        return null;
    }

    /** Position of the route among those offered, -1 when it is not one of them. */
    public int getRouteOrder(long routeId) {
        RouteStep step = getRouteStep(routeId);
        return step == null ? -1 : routeItems.indexOf(step);
    }

    // ---- helpers ----

    protected void printLog(String msg) {
        HWLog.i("NavEngine", msg);
    }

    /** {@link #CAMERA_TYPE_INTERVAL} for section-average cameras, {@link #CAMERA_TYPE_CONTINUOUS} otherwise. */
    protected int getCameraType(RGCameraKindEnum kind) {
        return kind == RGCameraKindEnum.RGCameraKind_QujianEnter || kind == RGCameraKindEnum.RGCameraKind_QujianExit
                ? CAMERA_TYPE_INTERVAL : CAMERA_TYPE_CONTINUOUS;
    }

    /** 0 where a camera section starts, 1 where it ends. */
    protected int getCameraSubType(RGCameraKindEnum kind) {
        return kind == RGCameraKindEnum.RGCameraKind_QujianEnter || kind == RGCameraKindEnum.RGCameraKind_LianxuEnter ? 0 : 1;
    }
}
