/*
 * Singleton created through the holder idiom on the first getInstance call. init wraps
 * MapBizInitializer's setup in a Runnable and hands it to TaskExecutor, so when that setup
 * actually runs depends on the executor.
 */
package com.didi.mapbizinterface;

import android.content.Context;

import com.didi.mapbizinterface.core.MapBizInitializer;
import com.didi.mapbizinterface.util.TaskExecutor;

public class MapBizManager {
    private MapBizManager() {
    }

    private static class InstanceHolder {
        static MapBizManager INSTANCE = new MapBizManager();

        private InstanceHolder() {
        }
    }

    public static MapBizManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(final Context context) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MapBizInitializer.getInstance().init(context);
            }
        });
    }
}
