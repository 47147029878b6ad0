package com.didi.sdk.business.core.home.api;

import android.app.Activity;

import com.didi.map.outer.model.LatLng;

/**
 * What the home page hands the dispatch module to open its pages.
 */
public final class DispatchInterfaceModel {

    private DispatchInterfaceModel() {
    }

    /** The navigation to a dispatch task's point: from where, to which place, for which task. */
    public static class DispatchNaviActivityModel {
        public Activity activity;
        public LatLng startPoint;
        public LatLng endPoint;
        public String endPointPoiId;
        public String endPointPoiName;
        public String driverInfo;
        public int cityId;
        public boolean isMultiRoute;
        public String dispatchId;
    }
}
