/*
 * Runs one reverse-geocode round for a DepartureController's departure point and applies the
 * answer to the map. start builds an instance and calls fetchDepartureAddress, which starts the
 * loading animation and has DepartureManager reverse geocode through reverseGeocode, with the
 * answer coming back to a StoreCallback. On success handleDistanceIllegal updates the drag circle
 * and fences and then picks where the departure snaps to; on error the address is reset. Steps
 * first check isLatestTask, which compares the task id captured at construction with the
 * controller's live one, so a superseded round stops early.
 */
package com.didi.sdk.map.common.departuremap;

import android.os.Bundle;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.event.DepartureEvent;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.map.common.base.fence.FenceHelper;
import com.didi.sdk.map.common.base.model.DepartureRequest;
import com.didi.sdk.map.common.base.model.PoiModel;
import com.didi.sdk.map.common.base.util.LatLngUtils;
import com.didi.sdk.map.mappoiselect.util.MapCameraUtils;
import com.didi.sdk.map.common.base.util.PoiUtils;
import com.didi.sdk.map.common.departure.overlay.DragCircleStyle;
import com.didi.sdk.map.mappoiselect.DepartureManager;
import com.didi.sdk.store.StoreCallback;
import com.sdk.poibase.DepartureLog;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import java.util.List;

public class DepartureAddressFetcher {

    private final String TAG = DepartureAddressFetcher.class.getSimpleName();

    private DepartureController departureView;
    /**
     * Holds the request passed in, or the controller's current request when that is null; its
     * latLng is the point that every branch below compares against and moves to.
     */
    private DepartureRequest request;
    private PoiModel poiModel;
    private Map mapAdapter;

    private int taskId;

    private DepartureAddressFetcher(DepartureRequest reqModel,
                                    DepartureController departureView, int taskId) {
        this.taskId = taskId;
        this.departureView = departureView;
        this.request = reqModel == null ? departureView.getCurrentRequest() : reqModel;

        if (departureView.getPoiModel() != null) {
            poiModel = departureView.getPoiModel();
        }

        if (departureView != null) {
            mapAdapter = departureView.getMap();
        }
    }

    /**
     * Returns silently when the controller or its map is missing, because later steps read the map
     * from the controller. Otherwise one new instance runs one fetch.
     */
    public static void start(DepartureRequest reqModel,
                             DepartureController departureView, int taskId) {
        if (departureView == null || departureView.getMap() == null) {
            return;
        }

        new DepartureAddressFetcher(reqModel, departureView, taskId).fetchDepartureAddress();
    }

    private void fetchDepartureAddress() {
        if (!isLatestTask()) {
            LoggerFactory.getLogger(TAG).info("isLatestTask == false return.");
            return;
        }

        if (departureView.getLoadingAnimator() != null) {
            departureView.getLoadingAnimator().startAnimation();
            LoggerFactory.getLogger("departureController").info("startLoadingAnimation");
        }

        // Captures DepartureManager's operation id before the asynchronous call and passes it to
        // handleDistanceIllegal. This local String shadows the int field of the same name, and
        // isLatestTask still uses that int field.
        final String taskId = DepartureManager.getInstance().getOperationId();
        reverseGeocode(new StoreCallback<ReverseStationsInfo>() {

            @Override
            public void onSuccess(ReverseStationsInfo result) {
                // The reply may arrive after a newer round has begun, and returning here leaves
                // that round's animation and view untouched.
                if (!isLatestTask()) {
                    LoggerFactory.getLogger(TAG).info("isLatestTask2 == false return.");
                    return;
                }

                if (departureView.getLoadingAnimator() != null) {

                    LoggerFactory.getLogger(TAG).info("stop Departure animation");
                    departureView.getLoadingAnimator().stopAnimation();
                }

                // A null result is dropped only after the animation has been stopped, so the
                // spinner does not stay on.
                if (result == null) {
                    return;
                }

                handleDistanceIllegal(taskId, result);
            }

            @Override
            public void onError(int errno) {
                DepartureLog.error(TAG, "error code %d", errno);
                LoggerFactory.getLogger(TAG).info("reverseDepartureLocation failed.");
                if (!isLatestTask()) {
                    return;
                }

                if (departureView.getLoadingAnimator() != null) {
                    departureView.getLoadingAnimator().stopAnimation();
                }

                // Clears the stored address, hides the bubble, and redraws the drag info from the
                // last known drag center poi.
                DepartureManager.getInstance().resetAddress();
                departureView.getAddressBubble().hide();
                departureView.getDragCircle().updateDragInfo(DepartureManager.getInstance().getDragCenterPoi());

                // A requested point outside the drag circle pulls the map back to the circle's
                // center. Otherwise a modify-departure event is posted, carrying the requested
                // point and the operation id under operation_key.
                if (departureView.getDragCircle().isOverCircle(request.latLng)) {
                    departureView.getDragCircle().onOverCircle();
                    departureView.moveToCenter(request.latLng, DepartureManager.getInstance().getOperationId());
                } else {
                    LoggerFactory.getLogger(TAG).error("地址获取失败");
                    DepartureEvent locChangedEvent = new DepartureEvent("com.didi.passenger.ACTION_MODIFY_DEPARTURE_ADDRESS",
                            2, request.latLng);
                    Bundle bundle = new Bundle();
                    bundle.putString("operation_key", taskId);
                    locChangedEvent.setBundle(bundle);
                    DepartureManager.getInstance().postEvent(locChangedEvent);
                }
            }
        });
    }

    /**
     * Records the request point and source on the controller before DepartureManager runs the
     * lookup, and the callback fires from there.
     */
    public void reverseGeocode(final StoreCallback<ReverseStationsInfo> callback) {
        if (departureView == null) {
            return;
        }

        departureView.setDepartureLocation(request.latLng, request.source);
        DepartureManager.getInstance().reverseLocation(mapAdapter, poiModel, request, callback);
    }

    /**
     * Description:搜索后地址获取
     *
     * @param reverseStationsInfo 搜索到的信息
     */
    public void handleDistanceIllegal(String fetchAddressTaskId, ReverseStationsInfo reverseStationsInfo) {
        // The cases are tried in a fixed order and the first that applies ends the method: fence,
        // then outside the drag circle, then the absorb choices inside the circle.
        if (!isLatestTask()) {
            DepartureLog.info(TAG, "handleDistanceLlegal taskid is same operation: " + fetchAddressTaskId);
            return;
        }

        LoggerFactory.getLogger(TAG).info("handleDistanceLlegal.");
        // Only a center poi that has base_info replaces the stored drag center. Otherwise the
        // previous one stays and is used for drawing.
        if (reverseStationsInfo.dragBorderInfo != null && reverseStationsInfo.dragBorderInfo.centerPos != null
                && reverseStationsInfo.dragBorderInfo.centerPos.base_info != null) {
            DepartureManager.getInstance().setDragCenterPoi(reverseStationsInfo.dragBorderInfo.centerPos);
        } else {
            DepartureLog.info(TAG, "handleDistanceLlegal dragBorderInfo is null: " + reverseStationsInfo.dragBorderInfo);
        }
        departureView.getDragCircle().drawDragInfo(DepartureManager.getInstance().getDragCenterPoi(), new DragCircleStyle(mapAdapter));
        departureView.getDragCircle().updateDragBorder(reverseStationsInfo.dragBorderInfo, DepartureManager.getInstance().getDragCenterPoi());
        departureView.getDragCircle().updateStartFence(reverseStationsInfo.startFenceInfo);

        // Because the fence check runs before the circle check, a point that should move into a
        // start fence gets the fence bubble even when it is also outside the circle. bubbleDesc
        // stays empty when there is no fence info.
        if (FenceHelper.shouldMoveToFence(reverseStationsInfo.startFenceInfo, request.latLng, mapAdapter)) {
            DepartureLog.info(TAG, "handleDistanceLlegal reverseStationsInfo move to fetch...");
            DepartureManager.getInstance().setStartFenceInfo(reverseStationsInfo.startFenceInfo);

            String bubbleDesc = "";
            if (reverseStationsInfo.startFenceInfo != null) {
                bubbleDesc = reverseStationsInfo.startFenceInfo.fenceBubbleDesc;
            }

            departureView.getAddressBubble().hide();
            departureView.showFenceBubble(bubbleDesc, request.latLng, DepartureManager.getInstance().getOperationId());

            return;
        }

        DepartureLog.info(TAG, "handleDistanceLlegal reverseStationsInfo not move to fetch...");

        //与中心点距离若超过阈值，以中心点作为出发点
        if (departureView.getDragCircle().isOverCircle(request.latLng)) {
            DepartureLog.info(TAG, "handleDistanceLlegal center is over circle...");

            departureView.getDragCircle().onOverCircle();
            departureView.moveToCenter(request.latLng, fetchAddressTaskId);
            return;
        }

        departureView.getDragCircle().onInCircle();

        DepartureManager.getInstance().setReverseStationsInfo(reverseStationsInfo);

        // The absorb order is: first a station poi matching the requested point, recorded at the
        // requested point; then the drag center, when it is flagged; then the first flagged poi
        // among DepartureManager's recommend pois, both recorded at the poi's own coordinates. If
        // none applies, absorbToCenter runs. Each match is recorded with source backend.
        RpcPoi adsorbPoi = PoiUtils.findSamePoi(reverseStationsInfo.getStationPoiList(), request.latLng);
        if (adsorbPoi != null) {
            DepartureManager.getInstance().setDepartureAddress(reverseStationsInfo, request.latLng
                    , adsorbPoi, fetchAddressTaskId, "backend");
            DepartureLog.info(TAG, "handleDistanceLlegal just_same_absorb move to " + adsorbPoi);
            departureView.moveToPoi(adsorbPoi, fetchAddressTaskId);
            return;
        }

        RpcPoi recommendPoi = getRecommendAbsorbPoi(reverseStationsInfo);
        if (recommendPoi != null) {
            LatLng calculatedLatlng = new LatLng(recommendPoi.base_info.lat, recommendPoi.base_info.lng);
            DepartureManager.getInstance().setDepartureAddress(reverseStationsInfo, calculatedLatlng, recommendPoi, fetchAddressTaskId, "backend");
            DepartureLog.info(TAG, "handleDistanceLlegal adsorb start move to " + recommendPoi);
            departureView.moveToPoi(recommendPoi, fetchAddressTaskId);
            return;
        }

        RpcPoi recommendPoiFromResults = findRecommendAbsorbPoi(DepartureManager.getInstance().getRecommendPois());
        if (recommendPoiFromResults != null) {
            LatLng calculatedLatlng = new LatLng(recommendPoiFromResults.base_info.lat, recommendPoiFromResults.base_info.lng);
            DepartureManager.getInstance().setDepartureAddress(reverseStationsInfo, calculatedLatlng, recommendPoiFromResults, fetchAddressTaskId, "backend");
            DepartureLog.info(TAG, "handleDistanceLlegal absorb_by_server move to " + recommendPoiFromResults);
            departureView.moveToPoi(recommendPoiFromResults, fetchAddressTaskId);
            return;
        }

        absorbToCenter(reverseStationsInfo, fetchAddressTaskId);
        RpcPoi startPoi = reverseStationsInfo.getStartPoi();
        DepartureLog.info(TAG, "handleDistanceLlegal no_absorb move to " + startPoi);
        departureView.moveToPoi(recommendPoiFromResults, fetchAddressTaskId);
    }

    /**
     * Writes the requested point into the start poi's coordinates, then records the address with
     * no poi and source none. The camera moves only when its target differs from the requested
     * point.
     */
    private void absorbToCenter(ReverseStationsInfo reverseStationsInfo, String fetchAddressTaskId) {
        reverseStationsInfo.getStartPoi().base_info.lat = request.latLng.latitude;
        reverseStationsInfo.getStartPoi().base_info.lng = request.latLng.longitude;

        DepartureManager.getInstance().setDepartureAddress(reverseStationsInfo, request.latLng,
                null, fetchAddressTaskId, "none");

        if (!LatLngUtils.isSameLatLng(request.latLng,
                        mapAdapter.getCameraPosition().target)) {
            MapCameraUtils.moveCameraTo(mapAdapter, request.latLng);
        }
    }

    /**
     * Returns the center poi only when every level down to base_info exists and
     * is_recommend_absorb equals 1; in every other case, including a null info, it returns null.
     */
    private RpcPoi getRecommendAbsorbPoi(ReverseStationsInfo info) {
        if (info != null && info.dragBorderInfo != null && info.dragBorderInfo.centerPos != null
                && info.dragBorderInfo.centerPos.base_info != null && info.dragBorderInfo.centerPos.base_info.is_recommend_absorb == 1) {
            return info.dragBorderInfo.centerPos;
        }

        return null;
    }

    /**
     * Returns the first poi in list order whose flag is 1, or null for a null or empty list. For
     * flags 0, 1, 1 the second poi is returned.
     */
    static RpcPoi findRecommendAbsorbPoi(List<RpcPoi> resultPoiList) {
        if (resultPoiList == null || resultPoiList.isEmpty()) {
            return null;
        }

        for (RpcPoi poi : resultPoiList) {
            if (1 == poi.base_info.is_recommend_absorb) {
                return poi;
            }
        }

        return null;
    }

    /**
     * Builds a bare poi holding only the current request's coordinates, or returns null when the
     * controller has no current request.
     */
    private RpcPoi buildCurrentCenterPoi() {
        RpcPoi poi = null;
        if (departureView.getCurrentRequest() != null) {
            LatLng departureLatlng = departureView.getCurrentRequest().latLng;
            poi = new RpcPoi();
            poi.base_info = new RpcPoiBaseInfo();
            poi.base_info.lng = departureLatlng.longitude;
            poi.base_info.lat = departureLatlng.latitude;
        }
        return poi;
    }

    private boolean isLatestTask() {
        return taskId == departureView.getTaskId();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
