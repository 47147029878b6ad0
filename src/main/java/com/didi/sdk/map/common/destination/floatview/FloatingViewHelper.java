package com.didi.sdk.map.common.destination.floatview;

import com.didi.sdk.map.common.base.bubble.BubbleHelper;
import com.didi.sdk.map.common.base.bubble.CommonPoiSelectBubble;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/**
 * The name floating over the drop-off pin: the pin's bubble of the page, showing the place the pin
 * stands on or the point picked near it.
 */
public final class FloatingViewHelper {

    private FloatingViewHelper() {
    }

    /** After a new address: the name of the point drawn on the map, else the address's. */
    public static void updateFloatingView(DestinationRequest request, CommonAddressResult result,
                                          RpcPoiBaseInfo displayData) {
        String name = displayData != null ? displayData.displayname
                : result != null ? result.getDisplayName() : null;
        show(request, name);
    }

    /** After a suggested point was picked: its name, else the address's. */
    public static void syncFloatingView(DestinationRequest request, CommonAddressResult result,
                                        DestinationRequest addressParam, RpcPoi selected) {
        String name = selected != null && selected.base_info != null ? selected.base_info.displayname
                : result != null ? result.getDisplayName() : null;
        show(request, name);
    }

    private static void show(DestinationRequest request, String name) {
        HpCommonPoiMarker marker = HpCommonPoiMarker.get(request);
        if (marker == null || name == null) {
            return;
        }
        CommonPoiSelectBubble bubble = BubbleHelper.findBubble(CommonPoiSelectBubble.class,
                marker.getMarkerView().getBubbleLayout(), request.getMode());
        if (bubble != null) {
            bubble.setText(name);
            bubble.show();
        }
    }
}
