package com.didi.sdk.map.common.base.presenter;

import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.map.common.base.presenter.marker.PoiMarkerItem;
import com.didi.sdk.map.common.store.DestinationLocationStore;

/**
 * What a pin page does when one of the POIs drawn around its pin is tapped: the POI becomes the
 * one the next address request names; subclasses then move the pin onto it.
 */
public class BasePoiSelectPresenter {

    protected final HpCommonPoiMarker poiMarker;

    public BasePoiSelectPresenter(DestinationRequest model, HpCommonPoiMarker poiMarker) {
        this.poiMarker = poiMarker;
    }

    public void onMarkerSelected(PoiMarkerItem selected) {
        if (selected != null) {
            DestinationLocationStore.getInstance().setSelectedPoi(selected.getPoi());
        }
    }
}
