package com.didi.sdk.business.core.home.api;

import androidx.fragment.app.Fragment;

import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * Facade over the home page's business part: creates its fragment, and refreshes the home page
 * through the {@link HomeFragmentApi}.
 */
public final class HomeBusinessService {

    private static final HomeBusinessService INSTANCE = new HomeBusinessService();

    private final HomeBusinessServiceProvider delegate;

    private HomeBusinessService() {
        delegate = ServiceLoaders.load(HomeBusinessServiceProvider.class).get();
    }

    public static HomeBusinessService getInstance() {
        return INSTANCE;
    }

    public Fragment createHomeFragment() {
        return delegate != null ? delegate.getHHHomeFragment() : null;
    }

    /** Asks for the listen-order assistant's state; the answer is posted on EventBus. */
    public void requestListenOrderGuide() {
        if (delegate != null) {
            delegate.requestListenOrderGuide();
        }
    }

    public void refresh() {
        HomeFragmentApiImpl.getInstance().refresh();
    }
}
