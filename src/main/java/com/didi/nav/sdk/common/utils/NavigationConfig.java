package com.didi.nav.sdk.common.utils;

import com.didi.navi.outer.json.NaviJsonConfig;

/**
 * The host's settings of a navigation, handed in when the navigation is made.
 */
public class NavigationConfig {

    /** The order's route parameters; without them the navigation's route searches send nothing. */
    private NaviJsonConfig jsonConfig;

    public NaviJsonConfig getJsonConfig() {
        return jsonConfig;
    }

    public void setJsonConfig(NaviJsonConfig jsonConfig) {
        this.jsonConfig = jsonConfig;
    }
}
