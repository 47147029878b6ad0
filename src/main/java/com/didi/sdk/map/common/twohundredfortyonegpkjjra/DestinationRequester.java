package com.didi.sdk.map.common.twohundredfortyonegpkjjra;

import android.os.Bundle;

import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.event.DestinationEvent;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.model.LocationInfo;
import com.didi.sdk.map.common.base.model.SearchTarget;
import com.didi.sdk.map.common.store.DestinationLocationStore;
import com.didi.sdk.store.StoreCallback;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;

/**
 * Asks the POI server for the place under the drop-off pin. The answer becomes the store's
 * destination, whose event the controller hears; an answer to a request that a newer drag or stop
 * made stale is dropped.
 */
final class DestinationRequester {

    private DestinationRequester() {
    }

    static void request(LocationInfo location, final DestinationController controller, boolean zoomed,
                        final int seq, boolean enableAddressChange) {
        final DestinationLocationStore store = DestinationLocationStore.getInstance();
        final DestinationRequest request = store.getRequestContext();
        CameraPosition camera = request == null || request.getMap() == null ? null
                : request.getMap().getCameraPosition();
        if (camera == null) {
            return;
        }
        final LatLng center = camera.target;
        final String operation = store.getRequestSource();
        controller.notifyLoadingLocation(center, operation);
        store.fetchDestinationInfo(request, location, new SearchTarget(center),
                new StoreCallback<DestinationPointInfo>() {
                    @Override
                    public void onSuccess(DestinationPointInfo info) {
                        if (!controller.isLatestRequest(seq)) {
                            return;
                        }
                        store.setDestinationInfo(info);
                        store.updateDestination(info, center, null, request.getProductId(), true,
                                operation, "backend");
                    }

                    @Override
                    public void onError(int code) {
                        if (!controller.isLatestRequest(seq)) {
                            return;
                        }
                        DestinationEvent event = new DestinationEvent(
                                DestinationLocationStore.ACTION_MODIFY_DESTINATION_ADDRESS, DestinationController.TYPE_LATLNG, center);
                        Bundle bundle = new Bundle();
                        bundle.putString("operation_key", operation);
                        event.setBundle(bundle);
                        store.postEvent(event);
                    }
                });
    }
}
