package com.didi.map.sdk.assistant.recordsource;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;

/** How long the recorder is kept after the map asks for it, from the assistant's toggle. */
public final class RecordConfig {
    private RecordConfig() {
    }

    public static long getDelay() {
        IToggle toggle = ApolloSdk.getToggle("map_navi_hmi_didi_assistant");
        if (toggle.allow()) {
            Object delay = toggle.getExperiment().getParam("record_release_delay", 0);
            if (delay instanceof Number) {
                return ((Number) delay).longValue();
            }
        }
        return 0;
    }
}
