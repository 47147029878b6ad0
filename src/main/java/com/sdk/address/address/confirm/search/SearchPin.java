package com.sdk.address.address.confirm.search;

import android.content.Context;
import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.common.map.overlay.MapElement;
import com.didi.sdk.map.common.base.IDestinationListener;
import com.didi.sdk.map.common.base.OnCommonAddressChangeListener;
import com.didi.sdk.map.common.base.bubble.BaseBubble;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.destination.IDestinationController;
import com.didi.sdk.map.common.destinationmap.DestinationController;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

import java.util.Collections;
import java.util.List;

/**
 * The drop-off pin of the search-confirm map: the map's destination controller in the page's mode,
 * whose address events reach the page as OnCommonAddressChangeListener calls. The pin counts as
 * dragged from a drag start until the page moves it to a place again.
 */
public class SearchPin implements IDestinationListener {

    private static final String TAG = "SearchPin";
    private static final String MODE = "search_confirm_mode";

    private final Context context;
    private final Map map;
    private IDestinationController controller;
    private OnCommonAddressChangeListener listener;
    private boolean drag = false;
    private String coordinateType = "gcj02";

    public SearchPin(Context context, Map map) {
        this.context = context;
        this.map = map;
    }

    /** Creates the pin's controller for param's product and user. */
    public void setPoiSelectParam(PoiSelectParam param) {
        DestinationRequest.Builder builder = new DestinationRequest.Builder(context, map,
                param.productid, param.accKey, MODE);
        if (param.getUserInfoCallback != null) {
            if (!TextUtils.isEmpty(param.getUserInfoCallback.getToken())) {
                builder.token(param.getUserInfoCallback.getToken());
            }
            if (!TextUtils.isEmpty(param.getUserInfoCallback.getUserId())) {
                builder.uid(param.getUserInfoCallback.getUserId());
            }
            if (!TextUtils.isEmpty(param.getUserInfoCallback.getPhone())) {
                builder.phone(param.getUserInfoCallback.getPhone());
            }
        }
        builder.globalRequest(param.isGlobalRequest);
        if (param.startPoiAddressPair != null && param.startPoiAddressPair.hasValidPoi()) {
            builder.startPoi(param.startPoiAddressPair.rpcPoi);
        }
        if (param.endPoiAddressPair != null && param.endPoiAddressPair.hasValidPoi()) {
            builder.endPoi(param.endPoiAddressPair.rpcPoi);
        }
        builder.callerId(param.callerId);
        builder.hideMarkupTag(true);
        controller = new DestinationController(builder.build());
        controller.setMode(MODE);
        controller.addAddressChangeListener(this);
    }

    public void setListener(OnCommonAddressChangeListener listener) {
        this.listener = listener;
    }

    public boolean isDrag() {
        return drag;
    }

    public void setSugRecPoi(RpcPoi poi) {
        if (controller != null) {
            controller.setSugRecPoi(poi);
        }
    }

    public void setEntranceType(String entranceType) {
        if (controller != null) {
            controller.setOperationType(entranceType);
        }
    }

    /**
     * Puts the pin on latLng; with fetchAddress the address under it is looked up, reported as
     * loading first with coordinateType.
     */
    public void moveTo(LatLng latLng, boolean animate, float zoom, boolean fetchAddress, String coordinateType) {
        if (controller == null || latLng == null) {
            return;
        }
        drag = false;
        this.coordinateType = coordinateType;
        PoiLogger.log(TAG, "moveTo " + latLng + " zoom=" + zoom);
        controller.showDestinationMarker(latLng, MODE, new Padding(), true, fetchAddress, animate, zoom);
    }

    /** A place picked from the card list: the pin goes there and it is looked up for op. */
    public void selectPoi(RpcPoi poi, String operation) {
        if (poi == null || poi.base_info == null) {
            return;
        }
        setEntranceType(operation);
        setSugRecPoi(poi);
        moveTo(new LatLng(poi.base_info.lat, poi.base_info.lng), true, (float) map.getCameraPosition().zoom,
                true, coordinateType);
    }

    /** Moves the camera so that center and the markers fit inside padding. */
    public void bestView(Padding padding, LatLng center, List<MapElement> markers, String source) {
        PoiLogger.log(TAG, "bestView from " + source);
        List<MapElement> elements = markers == null ? Collections.<MapElement>emptyList() : markers;
        CameraPosition position = map.calculateBestView(elements, null, padding.left, padding.right,
                padding.top, padding.bottom, center);
        if (position != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(position.target, position.zoom));
        }
    }

    public void setLoading(boolean loading) {
        if (controller != null) {
            controller.showLoading(loading);
        }
    }

    public <T extends BaseBubble> T getComponent(Class<T> clazz) {
        return controller == null ? null : controller.findBubble(clazz, MODE);
    }

    public void hidePin() {
        if (controller != null) {
            controller.hideCard();
            controller.removeDestinationMarker();
        }
    }

    public void resume() {
        if (controller != null && !controller.isStarted()) {
            controller.start();
        }
    }

    @Override
    public void onDragStart() {
        drag = true;
        if (listener != null) {
            listener.onStartDragging();
        }
    }

    @Override
    public void onLoadingLocation(LatLng latLng, String from) {
        if (listener != null) {
            listener.onLoading(latLng, coordinateType);
        }
    }

    @Override
    public void onCityChanged(CommonAddressResult result) {
        if (listener != null) {
            listener.onCityChanged(result);
        }
    }

    @Override
    public void onAddressChanged(CommonAddressResult result) {
        if (listener != null) {
            listener.onCommonAddressChanged(result);
        }
    }

    @Override
    public void onReverseFailed(LatLng latLng, String from) {
        if (listener != null) {
            listener.onFetchAddressFailed(latLng, from);
        }
    }
}
