package com.didichuxing.map.maprouter.sdk.base.provider;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.spi.HeatNavEntranceProvider;

/**
 * The service a map router implementation registers: it creates trip map sessions and may offer a
 * heat-map navigation entrance. It is the entrance provider the service locator loads.
 */
public interface MapRouterProvider extends HeatNavEntranceProvider {

    @Override
    MapRouterContract.RouterSession createSession(Context context);
}
