/*
 * Lazily created singleton that finds an XApolloSpi provider through the service loader and
 * forwards the enabled check to it.
 */
package com.didi.map.setting.sdk.spi;

public class ApolloSwitch {

    private static final String SPI_NAME = "XApolloSPI";
    
    private static volatile ApolloSwitch instance;
    
    private XApolloSpi service;

    public static ApolloSwitch getInstance() {
        if (instance == null) {
            synchronized (ApolloSwitch.class) {
                if (instance == null) {
                    instance = new ApolloSwitch();
                }
            }
        }
        return instance;
    }

    private ApolloSwitch() {
        loadService();
    }

    // keeps the last provider found by the service loader
    private void loadService() {
        for (XApolloSpi obj
                : com.didichuxing.foundation.spi.ServiceLoaders.load(XApolloSpi.class)) {
            service = obj;
        }
    }

    /**
     * The lookup is retried on each call while no provider is set, so a provider that registers
     * late is still found. With none, this returns false.
     */
    public boolean isEnabled() {
        if (service == null) {
            loadService();
        }
        if (service != null) {
            return service.isEnabled();
        }
        return false;
    }

}
