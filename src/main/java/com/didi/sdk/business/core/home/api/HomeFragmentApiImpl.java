/*
 * Wraps the HomeFragmentApi implementation, fetched once through ServiceLoaders, in a lazily
 * created singleton and forwards refresh and getFragment to it. When no delegate was found,
 * refresh does nothing and getFragment returns null, so callers must cope with a null Fragment.
 */
package com.didi.sdk.business.core.home.api;

import androidx.fragment.app.Fragment;

import com.didichuxing.foundation.spi.ServiceLoaders;

public final class HomeFragmentApiImpl implements HomeFragmentApi {

    private final HomeFragmentApi delegate;
    
    public static final HomeFragmentApiImpl getInstance() {
        return Holder.INSTANCE;
    }

    private HomeFragmentApiImpl() {
        HomeFragmentApi homeFragmentApi = ServiceLoaders.load(HomeFragmentApi.class).get();
        this.delegate = homeFragmentApi;
    }

    @Override
    public final void refresh() {
        HomeFragmentApi homeFragmentApi = this.delegate;
        if (homeFragmentApi != null) {
            homeFragmentApi.refresh();
        }
    }

    @Override
    public final Fragment getFragment() {
        HomeFragmentApi homeFragmentApi = this.delegate;
        if (homeFragmentApi != null) {
            return homeFragmentApi.getFragment();
        }
        return null;
    }

    /**
     * The constructor, and with it the service lookup, runs when getInstance first touches this
     * class.
     */
    private static final class Holder {
        static final HomeFragmentApiImpl INSTANCE = new HomeFragmentApiImpl();
    }
}
