package com.didi.sdk.business.core.home.api;

import androidx.fragment.app.Fragment;

/**
 * The home page's business part: its fragment and its guides; found through the service loader.
 */
public interface HomeBusinessServiceProvider {

    Fragment getHHHomeFragment();

    void requestListenOrderGuide();
}
