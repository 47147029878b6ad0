package com.didichuxing.tracklib.common;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.tracklib.base.Constants;

/** The track library's switches, read from its Apollo toggles on each call. */
public final class TrackConfig {

    private TrackConfig() {
    }

    /** Tracking is on while the open-config toggle allows it. */
    public static boolean isEnabled() {
        IToggle toggle = ApolloSdk.getToggle(Constants.ConfigKeys.TRACKS_OPEN_CONFIG_MAP_ANDROID);
        return toggle != null && toggle.allow();
    }

    /** Network use (cached requests resent) is on while the biz-config toggle's enable_network_cache is 1. */
    public static boolean isNetworkEnabled() {
        IToggle toggle = ApolloSdk.getToggle(Constants.ConfigKeys.TRACKS_BIZ_CONFIG_ANDROID);
        IExperiment experiment = toggle != null && toggle.allow() ? toggle.getExperiment() : null;
        return experiment != null
                && experiment.<Number>getParam(Constants.ConfigKeys.ENABLE_NETWORK_CACHE, 0).intValue() == 1;
    }
}
