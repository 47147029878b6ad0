package com.didi.map.sdk.assistant.feature;

import com.didichuxing.apollo.sdk.ApolloSdk;

/** Whether the voice guard decides if voice may be used: the assistant's remote toggle. */
public final class FeatureSwitch {
    private FeatureSwitch() {
    }

    public static boolean isEnabled() {
        return ApolloSdk.getToggle("map_navi_hmi_didi_assistant").allow();
    }
}
