package com.didi.sdk.business.core.home.api;

import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * Facade over the dispatch module ({@link DispatchBusinessServiceProvider}, found through the
 * service loader); told when a pushed dispatch task changes, so that the home page shows it anew.
 */
public final class DispatchServiceFacade {

    private static final DispatchServiceFacade INSTANCE = new DispatchServiceFacade();

    private final DispatchBusinessServiceProvider provider;

    private DispatchServiceFacade() {
        provider = ServiceLoaders.load(DispatchBusinessServiceProvider.class).get();
    }

    public static DispatchServiceFacade getInstance() {
        return INSTANCE;
    }

    /** The dispatch module, or null when none is registered. */
    public DispatchBusinessServiceProvider getProvider() {
        return provider;
    }

    public void notifyDispatchChanged() {
        HomeBusinessService.getInstance().refresh();
    }
}
