/*
 * Integer codes 0 to 3 for the none, navigation, simulation and preview modes.
 */
package com.didi.nav.sdk.common.mode;

public class RouteMode {

    public static final int MODE_NONE = 0;
    public static final int MODE_NAVI = 1;
    public static final int MODE_SIMULATE = 2;
    public static final int MODE_PREVIEW = 3;
}
