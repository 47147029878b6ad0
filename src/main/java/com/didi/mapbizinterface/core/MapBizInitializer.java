package com.didi.mapbizinterface.core;

import android.content.Context;

import com.didi.mapbizinterface.common.AppStateMonitor;

/**
 * Starts the map business layer once: the app-state monitor its track reports read.
 */
public final class MapBizInitializer {

    private static final MapBizInitializer INSTANCE = new MapBizInitializer();

    private MapBizInitializer() {
    }

    public static MapBizInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        AppStateMonitor.getInstance().init(context);
    }
}
