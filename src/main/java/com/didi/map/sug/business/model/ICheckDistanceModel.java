package com.didi.map.sug.business.model;

import android.content.Context;

import com.didi.map.sug.business.data.POI;
import com.didi.map.sug.business.net.StatusCallback;

/**
 * The check the search page makes before it takes a picked place.
 */
public interface ICheckDistanceModel {

    /** Tells listener.onResult(true) when poi may be picked. */
    void checkDistance(Context context, POI poi, StatusCallback listener);
}
