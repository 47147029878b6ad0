/*
 * Shows a passenger's location on the driver's map. A poller fetches passenger info through a
 * weakly held provider. Each update goes first to a walking-route request and then to the caller's
 * listener, and a marker drawer places the markers. Removing or clearing markers also removes the
 * walking line. startGetPassenger polls only when the constructor flag, the switch check and the
 * call's own flag all allow it, and otherwise stops; stopGetPassenger pauses and
 * destroyGetPassenger releases everything, sending a one-time show report if none was sent yet.
 */
package com.didi.nav.sdk.driver.psglocation;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.common.NavAccount;
import com.didi.nav.sdk.common.utils.NavLog;
import com.didi.nav.sdk.driver.utils.DriverConfig;
import com.didi.nav.sdk.driver.utils.ReportUtils;
import com.didichuxing.map.maprouter.sdk.base.MapRouterNavInfo;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 乘客位置管理器
 */
public class PassengerLocationManager {

    /**
     * Only TRIP_TYPE_1 is compared in this class: it selects reportShowPsgLoc, and any other trip
     * value, these two included, selects reportShowPsgLocOtherTrip.
     */
    public static final int TRIP_TYPE_1 = 1;
    public static final int TRIP_TYPE_2 = 2;
    public static final int TRIP_TYPE_3 = 3;
    private static final String TAG = "PsgLocManager";

    /**
     * Marker type passed to the drawer for the markers added through getPassengerPoints.
     */
    private static final int DEFAULT_MARKER_TYPE = 97;
    private final Context appContext;
    private final int trip;
    private final String refer;
    private final int intervalTime;
    /**
     * When false, startGetPassenger returns at once, so polling can never begin for this manager.
     */
    private final boolean needShow;
    private com.didi.nav.sdk.driver.psglocation.PassengerLocationPoller locationPoller;
    private PassengerMarkerDrawer psgMarkerDrawer;
    /**
     * Adapter handed to the poller and to the switch check. It resolves the weak reference on each
     * call and returns null when the reference was cleared, its target is gone, or the provider
     * throws, so callers must accept a null list.
     */
    private com.didi.nav.sdk.driver.psglocation.PassengerLocationPoller.PassengerInfoProvider passengerInfoProvider = new com.didi.nav.sdk.driver.psglocation.PassengerLocationPoller.PassengerInfoProvider() {
        @Override
        public List<PassengerInfo> getPassengerInfoList() {
            try {
                com.didi.nav.sdk.driver.psglocation.PassengerLocationPoller.PassengerInfoProvider provider = null;
                if (providerRef != null) {
                    provider = providerRef.get();
                }
                if (provider != null) {
                    return provider.getPassengerInfoList();
                }
            } catch (Exception e) {
                e.printStackTrace();
                NavLog.log(TAG, "getPassengerInfoList, e:" + e.getMessage());
            }
            return null;
        }
    };
    /**
     * Cleared and set to null by destroyGetPassenger, after which the adapter returns null.
     */
    private WeakReference<com.didi.nav.sdk.driver.psglocation.PassengerLocationPoller.PassengerInfoProvider> providerRef;

    /**
     * Result of the latest switch check; on destroy it picks reason 1 (open) or 0 (closed) for the
     * failure report.
     */
    private boolean isSwitchOpen;
    /**
     * Limits this manager to one show report: the success report in getPassengerPoints or the
     * failure report in destroyGetPassenger, whichever comes first.
     */
    private boolean hasReportedShow;

    private DidiMap didiMap;
    private com.didi.sdk.walknavigationline.WalkNavLine walkNavLine;
    /**
     * Passenger id whose walking route succeeded; while non-empty it blocks further route requests
     * until updateWalkNavEndPos is called with flag true.
     */
    private String navSucceedId;
    /**
     * End point of the walking line; while null, tryReqWalkNav requests nothing.
     */
    private LatLng navEndPos;
    /**
     * Stops startGetPassenger from starting the poller again while it is running; reset by stop
     * and destroy.
     */
    private boolean isLooping;

    public PassengerLocationManager(Context context, int trip, int intervalTime, boolean needShow, com.didi.nav.sdk.driver.psglocation.PassengerLocationPoller.PassengerInfoProvider provider, String refer) {
        // Only the application context is kept, so the manager does not hold on to the caller's
        // context.
        this.appContext = context.getApplicationContext();
        this.trip = trip;
        this.refer = refer;
        this.intervalTime = intervalTime;
        this.needShow = needShow;
        // Held weakly so the caller's provider is not kept alive by this manager or its poller.
        this.providerRef = new WeakReference<>(provider);

        NavLog.log(TAG, "init,  trip:" + trip + ", intervalTime:" + intervalTime + ", time:" + intervalTime + ", needShow:" + needShow);
    }

    /**
     * Must run before getPassengerPoints can add markers and before tryReqWalkNav can pass its
     * drawer check. The callback removes the walking line when any single marker is removed or all
     * are cleared.
     */
    public void initDrawer(DidiMap didiMap, int padding) {
        psgMarkerDrawer = new PassengerMarkerDrawer(appContext, didiMap, intervalTime, padding, new PassengerMarkerDrawer.MarkerCallback() {
            @Override
            public void onMarkerRemoved(String psgId) {
                if (walkNavLine != null) {
                    walkNavLine.remove();
                }
            }

            @Override
            public void onMarkersCleared() {
                if (walkNavLine != null) {
                    walkNavLine.remove();
                }
            }
        });
        this.didiMap = didiMap;
    }

    /**
     * Returns null when initDrawer has not run. The first non-empty result sends a success report
     * (status 1, reason -1) using the constructor's refer; the refer argument goes only to the
     * drawer.
     */
    public List<LatLng> getPassengerPoints(List<PassengerInfo> passengerInfoList, LatLng lastQueryPoint, boolean onlyReturnPoint, boolean switchOpen, String refer) {
        List<LatLng> psgPoints = null;
        if (psgMarkerDrawer != null) {
            psgPoints = psgMarkerDrawer.addPassengerMarkers(passengerInfoList, DEFAULT_MARKER_TYPE, lastQueryPoint, onlyReturnPoint, switchOpen, refer);
        }

        if (!hasReportedShow && psgPoints != null && !psgPoints.isEmpty()) {
            hasReportedShow = true;
            if (trip == TRIP_TYPE_1) {
                ReportUtils.reportShowPsgLoc(this.refer, 1,
                        -1, psgMarkerDrawer != null && psgMarkerDrawer.arrowVisible);
            } else {
                ReportUtils.reportShowPsgLocOtherTrip(this.refer, 1,
                        -1, psgMarkerDrawer != null && psgMarkerDrawer.arrowVisible);
            }

            NavLog.log(TAG, "mTrip:" + trip + ", do report show pagloc:" + psgPoints.size() + ", ok");
        }
        return psgPoints;
    }

    /**
     * Passes the same flag to setNightMode on both the drawer and the walking line, each only if
     * it exists.
     */
    public void setDrawingVisible(boolean visible) {
        if (psgMarkerDrawer != null) {
            psgMarkerDrawer.setNightMode(visible);
        }
        if (walkNavLine != null) {
            walkNavLine.setNightMode(visible);
        }
    }

    public List<LatLng> getPassengerPoints() {
        return psgMarkerDrawer != null ? psgMarkerDrawer.getLatLngs() : null;
    }

    public List<Marker> getPassengerMarkers() {
        return psgMarkerDrawer != null ? psgMarkerDrawer.getMarkerOverlays() : null;
    }

    public void startGetPassenger(String refer, com.didi.nav.sdk.driver.psglocation.PassengerLocationPoller.PassengerListListener listener) {
        startGetPassenger(refer, listener, true);
    }

    /**
     * The needShow parameter hides the field: the field is the constructor-level gate checked
     * first, the parameter is a per-call gate. Example: field true, switch open, parameter false
     * leads to stopGetPassenger. The poller is built once and reused, so a listener passed on
     * later calls is ignored while that poller exists.
     */
    public void startGetPassenger(String refer, com.didi.nav.sdk.driver.psglocation.PassengerLocationPoller.PassengerListListener listener, boolean needShow) {
        NavLog.log(TAG, "startGetPassenger  refer:" + refer + ", needShow:" + this.needShow + ", switchOpen:" + isSwitchOpen + ", isAllow:" + needShow + ", isLoop:" + isLooping);
        if (!this.needShow) {
            return;
        }
        // The switch is checked again on every call, so a switch that has closed stops polling
        // here.
        isSwitchOpen = PsgLocSwitch.isOpen(passengerInfoProvider, refer);
        if (isSwitchOpen && needShow) {
            if (!isLooping) {
                NavLog.log(TAG, "startGetPassenger");
                if (locationPoller == null) {
                    locationPoller = new DefaultPassengerLocationPoller(appContext);
                    locationPoller.setProvider(passengerInfoProvider);
                    locationPoller.setInterval(intervalTime);
                    locationPoller.setListener(new PassengerListForwarder(listener));
                }
                locationPoller.start();
                isLooping = true;
            }
        } else {
            stopGetPassenger();
        }
    }

    /**
     * Does nothing when order or trip info is missing or the trip is finished. With flag false
     * only the end point is stored and an existing line stays drawn.
     */
    public void updateWalkNavEndPos(MapRouterNavInfo navInfo_, boolean flag, LatLng fromPoint) {
        if (navInfo_ == null || navInfo_.getOrderInfo() == null || navInfo_.getOrderInfo().getTripInfo() == null || navInfo_.getOrderInfo().getTripInfo().isFinished()) {
            return;
        }
        navEndPos = fromPoint;

        NavLog.log(TAG, "initOrUpdateWalkNavEndPos  isUpdate:" + flag + ", pos:" + navEndPos);

        if (flag) {
            // pos changed, clear pre walk navi
            if (walkNavLine != null) {
                walkNavLine.destroy();
                walkNavLine = null;
            }
            // Clearing the id lets the next poll update request a route to the new end point.
            navSucceedId = null;
        }
    }

    /**
     * Runs on every poll update before the caller's listener and considers only the first
     * passenger in the list. The guards below must all pass: end point set, no succeeded route,
     * map present, passenger with location and id, drawer present with a marker for that
     * passenger, and no line object yet.
     */
    private void tryReqWalkNav(List<PassengerInfo> passengerInfoList) {
        if (com.didi.sdk.util.collection.CollectionUtils.isEmpty(passengerInfoList)) {
            return;
        }
        final PassengerInfo psgInfo = passengerInfoList.get(0);
        NavLog.log(TAG, "tryReqWalkNav  trip:" + trip + ", navSucceedId:" + navSucceedId + ", didiMap:" + (didiMap != null)
                + ", psgLoc:" + (psgInfo != null && psgInfo.getLocation() != null ? psgInfo.getLocation().longitude + "," + psgInfo.getLocation().latitude : "")
                + ", navEndPos:" + navEndPos);

        if (navEndPos == null) {
            return;
        }
        if (!TextUtils.isEmpty(navSucceedId)) {
            return;
        }
        if (didiMap == null) {
            return;
        }
        if (psgInfo == null || psgInfo.getLocation() == null || TextUtils.isEmpty(psgInfo.getPassengerId())) {
            return;
        }
        if (psgMarkerDrawer == null) {
            return;
        }
        if (psgMarkerDrawer.getOrAddMarker(psgInfo.getPassengerId(), false) == null) {
            return;
        }
        // The field is set before the fetch completes, so a pending request blocks duplicates.
        // remove() does not null it, so only the destroy paths allow a new request.
        if (walkNavLine != null) {
            return;
        }

        final String passengerId = psgInfo.getPassengerId();
        com.didi.sdk.walknavigationline.WalkNavCallback walkNavCallback = new com.didi.sdk.walknavigationline.WalkNavCallback() {
            @Override
            public void onFail(int errorNo) {
                // On failure only a log is written; the line object stays assigned and no retry
                // happens here.
                NavLog.log(TAG, "tryReqWalkNav onFail  trip:" + trip + ", passengerId:" + passengerId + ", error:" + errorNo);
            }

            @Override
            public void onSuccess(com.didi.common.navigation.data.WalkNavData walkNavData, int distance, int ETA) {
                // Recording the id blocks further requests for this end point.
                navSucceedId = passengerId;

                NavLog.log(TAG, "tryReqWalkNav  onSuccess  trip:" + trip + ", passengerId:" + passengerId + ", distance:" + distance + ", etaS:" + ETA);
            }
        };
        // Converts both points to the common map model: the passenger's location is the start and
        // navEndPos the end, with the account's token, phone and uid.
        com.didi.sdk.walknavigationline.WalkNavLineParams params = new com.didi.sdk.walknavigationline.WalkNavLineParams(
                new com.didi.common.map.model.LatLng(psgInfo.getLocation().latitude, psgInfo.getLocation().longitude),
                new com.didi.common.map.model.LatLng(navEndPos.latitude, navEndPos.longitude),
                NavAccount.getInstance().getToken(),
                NavAccount.getInstance().getPhoneNum(),
                NavAccount.getInstance().getUid(),
                psgInfo.getOrderId(), 4, "", walkNavCallback, true);
        params.setConfig(DriverConfig.getWalkNavConfig());
        params.setOption(DriverConfig.getWalkNavOption());
        params.setEnabled(true);
        params.setLineImage("maprouter_passenger_walknav_line_image.png");
        params.setNightLineImage("maprouter_passenger_walknav_line_image_night.png");
        params.setLineWidth(24.0);
        // The map is attached before fetchAndDraw so the fetched line has a map to draw on.
        walkNavLine = new com.didi.sdk.walknavigationline.WalkNavLine(appContext, null, params, TAG);
        walkNavLine.setMap(didiMap);

        NavLog.log(TAG, "tryReqWalkNav  to fetchAndDraw with params:" + params + ", passengerId:" + passengerId);

        walkNavLine.fetchAndDraw();
    }

    /**
     * Pauses without releasing anything: the poller is stopped but kept, markers and the line are
     * removed from view, and clearing isLooping lets startGetPassenger restart the same poller.
     */
    public void stopGetPassenger() {
        NavLog.log(TAG, "stopGetPassenger, mLocationPoller is " + (locationPoller != null) + ", mPsgMarkerDrawer is " + (psgMarkerDrawer != null) + ", in " + trip);

        if (locationPoller != null) {
            locationPoller.stop();
        }
        if (psgMarkerDrawer != null) {
            psgMarkerDrawer.removeAllMarkers();
        }
        if (walkNavLine != null) {
            walkNavLine.remove();
        }
        isLooping = false;
    }

    /**
     * Sends the failure report (status 0) only when no show report was sent yet. It then destroys
     * and nulls the poller, drawer, provider reference, walking line and adapter.
     */
    public void destroyGetPassenger() {
        String msg = "destroyGetPassenger, mLocationPoller is " + (locationPoller != null) + ", mPsgMarkerDrawer is " + (psgMarkerDrawer != null) + ", in " + trip;
        if (!hasReportedShow) {
            hasReportedShow = true;
            int reason = isSwitchOpen ? 1 : 0;
            if (trip == TRIP_TYPE_1) {
                ReportUtils.reportShowPsgLoc(refer, 0,
                        reason, psgMarkerDrawer != null && psgMarkerDrawer.arrowVisible);
            } else {
                ReportUtils.reportShowPsgLocOtherTrip(refer, 0,
                        reason, psgMarkerDrawer != null && psgMarkerDrawer.arrowVisible);
            }
            msg += ", do report show pagloc fail, reason:" + reason;
        } else {
            msg += ", already report show pagloc";
        }
        NavLog.log(TAG, msg);

        if (locationPoller != null) {
            locationPoller.destroy();
            locationPoller = null;
        }
        if (psgMarkerDrawer != null) {
            psgMarkerDrawer.clearMarkers();
            psgMarkerDrawer = null;
        }
        if (providerRef != null) {
            providerRef.clear();
            providerRef = null;
        }
        if (walkNavLine != null) {
            walkNavLine.destroy();
            walkNavLine = null;
        }
        passengerInfoProvider = null;
        isLooping = false;
    }

    /**
     * Wraps the caller's listener, which may be null. Each update goes first to tryReqWalkNav, so
     * a route request is started before the caller sees the data.
     */
    private class PassengerListForwarder implements com.didi.nav.sdk.driver.psglocation.PassengerLocationPoller.PassengerListListener {
        private final com.didi.nav.sdk.driver.psglocation.PassengerLocationPoller.PassengerListListener listener;

        PassengerListForwarder(com.didi.nav.sdk.driver.psglocation.PassengerLocationPoller.PassengerListListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPassengerListUpdate(List<PassengerInfo> data) {
            tryReqWalkNav(data);

            if (listener != null) {
                listener.onPassengerListUpdate(data);
            }
        }
    }
}
