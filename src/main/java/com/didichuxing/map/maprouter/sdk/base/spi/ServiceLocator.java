/*
 * Process-wide singleton that finds a HeatNavEntranceProvider through ServiceLoaders on first
 * request and caches it for later calls.
 */
package com.didichuxing.map.maprouter.sdk.base.spi;

import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * 服务定位器
 */
public class ServiceLocator {

    private static ServiceLocator instance = null;

    private HeatNavEntranceProvider entrance = null;

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null.
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    public HeatNavEntranceProvider getEntrance() {
        if (entrance == null) {
            Iterable<HeatNavEntranceProvider> entrances = ServiceLoaders.load(HeatNavEntranceProvider.class);
            // If several providers are found, the loop keeps the last one. If none are found,
            // entrance stays null and the lookup runs again on the next call.
            for (HeatNavEntranceProvider e : entrances) {
                entrance = e;
            }
        }
        return entrance;
    }
}
