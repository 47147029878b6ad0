/*
 * Contract for loading a POI and reporting its status through a StatusCallback.
 */
package com.didi.map.sug.business.net;

import android.content.Context;

import com.didi.map.sug.business.data.POI;

public interface PoiLoader {
    void load(Context ctx, POI poi, StatusCallback statusCallback);
}
