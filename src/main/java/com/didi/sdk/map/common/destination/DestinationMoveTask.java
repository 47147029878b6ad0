/*
 * Resolves the destination address for a map center point and pushes the result into the shared
 * DestinationLocationStore singleton. start builds a task bound to a controller and a task id,
 * then runs checkSamePoint. If the store's POI list is unchanged and the center matches a
 * recommended POI or the stored destination, that POI is applied directly. Otherwise the task
 * reverse-geocodes the center through the store. The async result goes to handleReverseResult in
 * mode "n", or through checkDistance to handleDistanceResult in any other mode. Each stage calls
 * isLatestTask, so results from a task that a newer request has replaced are dropped.
 */
package com.didi.sdk.map.common.destination;

import android.os.Bundle;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.event.LocationEvent;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.map.common.base.model.CenterPointModel;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.model.LocationInfo;
import com.didi.sdk.map.common.base.model.SearchTarget;
import com.didi.sdk.map.common.base.util.LatLngUtils;
import com.didi.sdk.map.mappoiselect.util.MapCameraUtils;
import com.didi.sdk.map.common.base.util.PoiUtils;
import com.didi.sdk.map.common.store.DestinationLocationStore;
import com.didi.sdk.map.common.destinationmap.DestinationController;
import com.didi.sdk.map.config.MapConfig;
import com.didi.sdk.store.StoreCallback;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.poibase.DepartureLog;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;

import java.util.List;

/**
 * 目的地加载任务：
 * 先判断地图中心点是否与推荐点或上次地址相同，相同则直接使用，不再反查；
 * 否则反查目的地，并按吸附结果移动目的地。
 */
public class DestinationMoveTask {
    private final String tag = DestinationMoveTask.class.getSimpleName();

    /**
     * Every UI call goes through the controller, and the controller also decides, via
     * isLatestRequest, whether taskId is still current.
     */
    private DestinationController controller;
    private int taskId;

    /**
     * The center point; its position is both the reverse-geocode target and the reference for
     * every same-point comparison.
     */
    private CenterPointModel model;
    private int bizType;
    /**
     * City info passed to fetchDestinationInfo; stays null when the controller has none.
     */
    private LocationInfo currentPoi;
    /**
     * Request context captured once at construction. It supplies the product id, the fetch
     * parameters and the map whose camera moveToDestination checks.
     */
    private DestinationRequest mapState;

    /**
     * Forwarded to each updateDestination call on the reverse-result paths; the same-point paths
     * in checkSamePoint pass true instead.
     */
    private boolean absorbEnabled = true;

    private DestinationMoveTask(CenterPointModel model, DestinationController controller
            , int taskId, boolean byRequestOption, boolean absorbEnabled) {
        this.controller = controller;
        this.taskId = taskId;
        // A null model falls back to the controller's default, so model.position can be
        // dereferenced everywhere below.
        this.model = model != null ? model : controller.getDefaultModel();
        if (controller.getCityInfo() != null) {
            this.currentPoi = controller.getCityInfo();
        }

        if (controller != null) {
            // start has already returned when this context is null, so reading the product id here
            // does not meet a null context.
            this.mapState = DestinationLocationStore.getInstance().getRequestContext();
            this.bizType = this.mapState.getProductId();
        }
        this.absorbEnabled = absorbEnabled;
        // 由请求参数触发时总是允许吸附
        if (byRequestOption) {
            this.absorbEnabled = true;
        }
    }

    /**
     * Sole entry point. It does nothing when the controller or the request context is missing.
     * Note that the parameter order differs from the constructor: byRequestOption comes before
     * taskId.
     */
    public static void start(CenterPointModel model, DestinationController controller
            , boolean byRequestOption, int taskId, boolean absorbEnabled) {
        if (controller == null
                || DestinationLocationStore.getInstance().getRequestContext() == null) {
            return;
        }
        new DestinationMoveTask(model, controller, taskId
                , byRequestOption, absorbEnabled).checkSamePoint();
    }

    /**
     * Tries to avoid a network round trip by reusing cached POIs whose coordinates equal the
     * center; any miss falls through to requestDestination.
     */
    private void checkSamePoint() {
        if (!isLatestTask()) {
            return;
        }
        boolean needReverse = true;


        // Cached points are only trusted while the store reports no POI change; after a change the
        // method always reverse-geocodes.
        if (!DestinationLocationStore.getInstance().isPoiChanged()) {
            RpcPoi samepoi = PoiUtils.findSamePoi(DestinationLocationStore.getInstance().getDestinationPois(), model.position);
            if (samepoi != null) {
                DestinationLocationStore.getInstance().updateDestination(samepoi, true, model.position, bizType
                        , true, MapConfig.getInstance().getMapType(), DestinationLocationStore.getInstance().getRequestSource(), "frontend");
                // The absorb counter goes up only for a recommended-point match, not for a match
                // on the stored destination below.
                DestinationLocationStore.getInstance().setAbsorbCount(DestinationLocationStore.getInstance().getAbsorbCount() + 1);
                DepartureLog.info(tag,
                        "task_start_asborb_recommend same point move to %s", samepoi.toString());
                needReverse = false;
                LoggerFactory.getLogger(tag).info("推荐点不需要反查", new Object[0]);
            } else {
                needReverse = true;
            }

            // This second check runs even after a recommended match. When both match, this
            // updateDestination call runs last and its POI is what ends up stored. It also clears
            // needReverse when the recommended search missed.
            CommonAddressResult addressResult = DestinationLocationStore.getInstance().getDestinationResult();
            if (addressResult != null) {
                RpcPoi poi = addressResult.getPoi();
                // The stored result's POI is dereferenced directly, so a non-null result must
                // carry a non-null POI.
                if (poi.base_info != null && LatLngUtils.isSameLatLng(model.position
                        , new LatLng(poi.base_info.lat, poi.base_info.lng))) {
                    DestinationLocationStore.getInstance().updateDestination(poi, addressResult.isFrontend(), model.position, bizType
                            , true, MapConfig.getInstance().getMapType(), DestinationLocationStore.getInstance().getRequestSource(), "frontend");
                    needReverse = false;
                    DepartureLog.info(tag,
                            "task_start_destination same point move to %s", poi.toString());
                    LoggerFactory.getLogger("destinationController").info("非推荐点不需要反查", new Object[0]);
                }
            }
        }
        if (needReverse) {
            requestDestination();
        }
    }

    /**
     * Shows the loading state, then starts the async reverse geocode; the callback hides it again
     * only if this task is still the latest.
     */
    private void requestDestination() {
        if (!isLatestTask()) {
            LoggerFactory.getLogger(tag).info("isLatestTask == false return.", new Object[0]);
            return;
        }

        controller.showLoading(true);
        LoggerFactory.getLogger("destinationController").info("startLoadingAnimation", new Object[0]);

        // The request source and the current destination are read before the async call, so the
        // callback works with the values as they were at request time, even if the store changes
        // meanwhile.
        final String operation = DestinationLocationStore.getInstance().getRequestSource();
        final CommonAddressResult _currentDest = DestinationLocationStore.getInstance().getDestinationResult();
        final RpcPoi _currentDestPoi = _currentDest == null ? null : _currentDest.getPoi();


        reverseGeocode(new StoreCallback<DestinationPointInfo>() {
            @Override
            public void onSuccess(DestinationPointInfo destinationPointInfo) {
                // The result may arrive after a newer task started; a stale task returns here and
                // leaves the loading state to the newer task.
                if (!isLatestTask()) {
                    LoggerFactory.getLogger(tag).info("isLatestTask2 == false return.", new Object[0]);
                    return;
                }
                LoggerFactory.getLogger(tag).info("stop Departure animation", new Object[0]);
                controller.showLoading(false);
                // Store mode "n" takes the reverse-result path; every other mode takes the
                // distance path, which receives the destination snapshot.
                if ("n".equals(DestinationLocationStore.getInstance().getMode())) {
                    DepartureLog.info(tag, "handleDistanceLlegal mode N...");
                    handleReverseResult(operation, destinationPointInfo);
                } else {
                    DepartureLog.info(tag, "handleDistanceLlegal mode O...");
                    checkDistance(operation, _currentDestPoi, destinationPointInfo);
                }
            }

            @Override
            public void onError(int errno) {

                DepartureLog.error(tag, "error code %d", errno);
                LoggerFactory.getLogger(tag).info("reverseDestinationLocation failed.", new Object[0]);
                if (!isLatestTask()) {
                    return;
                }

                controller.showLoading(false);
                DestinationLocationStore.getInstance().clearDestinationPois();
                LoggerFactory.getLogger(tag).error("地址获取失败", new Object[0]);
                LocationEvent event = new LocationEvent("com.didi.passenger.ACTION_MODIFY_DESTINATION_ADDRESS"
                        , 2, model.position);

                Bundle bundle = new Bundle();
                bundle.putString("operation_key", operation);
                event.setBundle(bundle);
                DestinationLocationStore.getInstance().postEvent(event);
                controller.getDestinationHelper().clearRecommendPois();
                controller.getFenceHelper().hideFence();
                controller.hideBubble(null);
            }
        });
    }


    /**
     * A null result is ignored; the loading state has already been hidden by the caller. Priority
     * is: a server absorb POI, then the first reverse result, then a fallback event.
     */
    private void handleReverseResult(String operation, DestinationPointInfo destinationPointInfo) {

        if (destinationPointInfo == null) {
            return;
        }
        DestinationLocationStore.getInstance().setDestinationInfo(destinationPointInfo);
        logEndAndRec(destinationPointInfo);
        controller.refreshMap();
        controller.getFenceHelper().showFences(destinationPointInfo.dropOffFenceInfoArray, model.position);
        controller.showBubble(null);
        // The absorb POI is read back from the store after the new info has been stored above.
        RpcPoi absorbPoi = findAbsorbPoi(DestinationLocationStore.getInstance().getDestinationPois());
        if (absorbPoi != null) {
            // With absorption the destination moves from the pin to the absorb POI's own
            // coordinates.
            LatLng center = new LatLng(absorbPoi.base_info.lat, absorbPoi.base_info.lng);
            DestinationLocationStore.getInstance().updateDestination(destinationPointInfo, center, absorbPoi, bizType
                    , absorbEnabled, operation, "backend");

            DepartureLog.info(tag,
                    "handleReverseGuideResultSuccess absorb server move to: " + absorbPoi);

            controller.updateRecommendPois();
        } else if (absorbPoi == null && !CollectionUtils.isEmpty(destinationPointInfo.result)) {
            // The first reverse result is used as the target; its base_info is dereferenced, so it
            // must be present.
            RpcPoi reverseAbsorbPoi = destinationPointInfo.result.get(0);
            LatLng center = new LatLng(reverseAbsorbPoi.base_info.lat, reverseAbsorbPoi.base_info.lng);

            DestinationLocationStore.getInstance().updateDestination(destinationPointInfo, center, reverseAbsorbPoi, bizType
                    , absorbEnabled, operation, "backend");

            DepartureLog.info(tag,
                    "handleReverseGuideResultSuccess absorb reverse move to: " + reverseAbsorbPoi);
            controller.updateRecommendPois();

        } else if (absorbPoi == null) {

            DepartureLog.info(tag,
                    "handleReverseGuideResultSuccess absorb default move...");
            LocationEvent event = new LocationEvent("com.didi.passenger.ACTION_MODIFY_DESTINATION_ADDRESS", 2, model.position);
            Bundle bundle = new Bundle();
            bundle.putString("operation_key", operation);
            event.setBundle(bundle);
            DestinationLocationStore.getInstance().postEvent(event);
            controller.getDestinationHelper().clearRecommendPois();
            controller.getFenceHelper().hideFence();
            controller.hideBubble(null);
            controller.updateRecommendPois();

        }

    }


    /**
     * Tells the controller which position and source are loading, then starts the fetch. When the
     * controller is null the listener is never called.
     */
    public void reverseGeocode(StoreCallback<DestinationPointInfo> listener) {
        DestinationController llc = controller;
        if (llc == null) {
            return;
        }
        llc.notifyLoadingLocation(model.position, model.source);
        DestinationLocationStore.getInstance().fetchDestinationInfo(mapState, currentPoi, new SearchTarget(model.position), listener);
    }

    /**
     * Adds one more staleness check before the distance handling. handleDistanceResult checks
     * again, because it is public and can be called directly.
     */
    private void checkDistance(String operation, RpcPoi currentDestPoi,
                                DestinationPointInfo destinationPointInfo) {
        if (!isLatestTask()) {
            DepartureLog.info(tag, "checkDistance taskid is same operation: " + operation);
            return;
        }
        handleDistanceResult(operation, currentDestPoi, destinationPointInfo);
    }

    /**
     * Logging only. Non-null recommended end points are joined with newlines, and "no_rec_start"
     * is used when the list is empty.
     */
    private void logEndAndRec(DestinationPointInfo destinationPointInfo) {
        RpcPoi end = destinationPointInfo.getEndPoi();
        List<RpcPoi> recs = destinationPointInfo.recEndPoints;
        String s = "no_rec_start";
        if (!CollectionUtils.isEmpty(recs)) {
            StringBuilder b = new StringBuilder();
            for (RpcPoi r : recs) {
                if (r != null) {
                    b.append(r.toString());
                    b.append("\n");
                }
            }
            s = b.toString();
        }
        DepartureLog.info(tag,
                "handleDistanceLlegal end:%s recend:%s", end == null ? "no_end" : end.toString(), s);

    }

    /**
     * Applies the result in three tiers. First an absorb point that sits exactly at the center,
     * keeping model.position. Next a server-flagged absorb POI, moving to its coordinates. Last,
     * no absorption: the pin position is stored as is. Unlike handleReverseResult it skips
     * refreshMap and never uses the result list.
     */
    public void handleDistanceResult(String operation, RpcPoi currentDestPoi,
                                      final DestinationPointInfo destinationPointInfo) {

        if (!isLatestTask()) {
            DepartureLog.info(tag, "handleDistanceLlegal taskid is same operation: " + operation);
            return;
        }

        LoggerFactory.getLogger(tag).info("handleDistanceLlegal.", new Object[0]);

        DestinationLocationStore.getInstance().setDestinationInfo(destinationPointInfo);

        logEndAndRec(destinationPointInfo);

        controller.getFenceHelper().showFences(destinationPointInfo.dropOffFenceInfoArray, model.position);
        controller.showBubble(null);

        // Example: when the center equals one of the absorb points, the stored position stays the
        // center and that point becomes the destination POI.
        RpcPoi absorbForbid = PoiUtils.findSamePoi(destinationPointInfo.getAbsorbPoints(), model.position);
        if (absorbForbid != null) {
            DestinationLocationStore.getInstance().updateDestination(destinationPointInfo,
                    model.position,
                    absorbForbid, bizType, absorbEnabled, operation, "backend");
            DepartureLog.info(tag,
                    "handleDistanceLlegal just_same_absorb move to " + absorbForbid);
            controller.updatePoi(absorbForbid, operation);

            return;
        }

        DepartureLog.info(tag, "absorb control by server is true");
        // Reached only when no absorb point matched the center exactly; the store's list is
        // searched for a flagged POI.
        RpcPoi newAbsorb = findAbsorbPoi(DestinationLocationStore.getInstance().getDestinationPois());

        if (newAbsorb != null) {
            LatLng center = new LatLng(newAbsorb.base_info.lat, newAbsorb.base_info.lng);
            DestinationLocationStore.getInstance().updateDestination(destinationPointInfo,
                    center,
                    newAbsorb, bizType, absorbEnabled, operation, "backend");
            DepartureLog.info(tag,
                    "handleDistanceLlegal absorb_by_server move to " + newAbsorb);
            controller.updatePoi(newAbsorb, operation);
            return;
        }

        // Reached only when both lookups found nothing, so newAbsorb is null in the moveToPoi call
        // below.
        moveToDestination(destinationPointInfo, operation);

        RpcPoi endInfo = destinationPointInfo.getEndPoi();
        DepartureLog.info(tag,
                "handleDistanceLlegal no_absorb move to " + endInfo); //可能为null
        controller.moveToPoi(newAbsorb, null, true, null);
    }



    private void moveToDestination(final DestinationPointInfo mPoiInfo, String operation) {
        // The end poi's coordinates are overwritten with the map center, so the stored destination
        // is exactly where the user dropped the pin. A null end poi is left as it is; otherwise its
        // base_info is assumed non-null.
        if (mPoiInfo.getEndPoi() != null) {
            mPoiInfo.getEndPoi().base_info.lat = model.position.latitude;
            mPoiInfo.getEndPoi().base_info.lng = model.position.longitude;
        }

        // Stored with no absorb POI and source "none", marking that the pin position was kept
        // without absorption.
        DestinationLocationStore.getInstance().updateDestination(mPoiInfo, model.position, null, bizType, absorbEnabled, operation, "none");

        // 地图中心与目的地不一致时移动地图
        if (!LatLngUtils.isSameLatLng(model.position, mapState.getMap().getCameraPosition().target)) {
            MapCameraUtils.moveCameraTo(mapState.getMap(), model.position);
        }
    }



    /**
     * Returns the first POI flagged with is_recommend_absorb == 1, and null for a null or empty
     * list. Example: for flags [0, 1, 1] the second entry is returned. Each element and its
     * base_info are dereferenced.
     */
    static RpcPoi findAbsorbPoi(List<RpcPoi> recommendServer) {
        if (recommendServer != null && !recommendServer.isEmpty()) {
            for (RpcPoi r : recommendServer) {
                if (1 == r.base_info.is_recommend_absorb) {
                    return r;
                }
            }
        }
        return null;
    }


    // 只处理最新任务的结果
    private boolean isLatestTask() {
        // The controller tracks the newest task id; each callback and handler calls this before
        // touching the store or the UI.
        return controller.isLatestRequest(taskId);
    }


    /**
     * Delegates straight to the superclass finalizer and adds no cleanup of its own.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
