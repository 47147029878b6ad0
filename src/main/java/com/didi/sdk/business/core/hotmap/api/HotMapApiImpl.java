/*
 * Forwards each HotMapApi call to an implementation that ServiceLoaders resolves once, inside a
 * lazily created singleton. When the lookup gives no implementation, the void calls do nothing and
 * getCallback returns null, so callers need no null check of their own.
 */
package com.didi.sdk.business.core.hotmap.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didichuxing.foundation.spi.ServiceLoaders;

public final class HotMapApiImpl implements HotMapApi {
    private final HotMapApi delegate;

    private HotMapApiImpl() {
        // Resolved only once, when the singleton is built; each method below checks for null
        // before forwarding.
        delegate = ServiceLoaders.load(HotMapApi.class).get();
    }

    public static final HotMapApiImpl getInstance() {
        return HotMapApiImpl.Holder.INSTANCE;
    }

    @Override
    public final void init(Context context) {
        if (delegate != null) {
            delegate.init(context);
        }
    }

    @Override
    public final MapServiceCallbacks.PageTagResolver getCallback() {
        return delegate != null ? delegate.getCallback() : null;
    }

    @Override
    public final void show(FragmentActivity activity, MapServiceProvider.MapConfig mapConfig) {
        if (delegate != null) {
            delegate.show(activity, mapConfig);
        }
    }

    @Override
    public final void show(FragmentActivity activity, MapServiceProvider.MapConfig mapConfig, HotMapStateListener hotMapStateListener, HotMapListener hotMapListener) {
        if (delegate != null) {
            delegate.show(activity, mapConfig, hotMapStateListener, hotMapListener);
        }
    }

    /**
     * Class initialisation runs once, on the first getInstance call, so the constructor and the
     * service lookup run at most once.
     */
    private static final class Holder {
        static final HotMapApiImpl INSTANCE = new HotMapApiImpl();
    }
}
