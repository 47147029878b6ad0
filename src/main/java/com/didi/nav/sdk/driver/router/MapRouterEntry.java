/*
 * Driver-side MapRouterProvider, declared through ProcedureDeclaration so it can be looked up as
 * that provider.
 */
package com.didi.nav.sdk.driver.router;

import android.content.Context;

import com.didi.nav.sdk.MapRouterView;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;
import com.didichuxing.map.maprouter.sdk.base.IHeatNavEntrance;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.provider.MapRouterProvider;

/**
 * 驾驶员端 的 入口
 */
@ProcedureDeclaration(value = MapRouterProvider.class)
public class MapRouterEntry implements MapRouterProvider {
    @Override
    public MapRouterContract.RouterSession createSession(Context context) {
        // Each call builds a new MapRouterView on the given Context, so sessions are never shared
        // between calls.
        return new MapRouterView(context);
    }

    @Override
    public IHeatNavEntrance getEntrance() {
        // No IHeatNavEntrance is provided, and callers get null.
        return null;
    }
}
