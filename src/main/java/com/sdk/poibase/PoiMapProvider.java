/*
 * Builds a PoiMap. It rejects a null context, runs SystemUtil.init with it, and hands the
 * application context to PoiMapFactory; the one-argument form passes isInit as false.
 */
package com.sdk.poibase;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;

public class PoiMapProvider {

    public static PoiMap createMap(Context context) {
        return PoiMapProvider.createMap(context, false);
    }

    public static PoiMap createMap(Context context, boolean isInit) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        SystemUtil.init(context);
        return PoiMapFactory.createMap(context.getApplicationContext(), isInit);
    }
}
