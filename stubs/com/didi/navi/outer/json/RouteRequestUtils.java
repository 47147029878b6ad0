/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.json;

public class RouteRequestUtils {
    /** Business types 9001-9005 are served by the special-scene endpoint. */
    public static boolean isSpecialScene(int businessType) {
        return businessType > 9000 && businessType < 9006;
    }

    /** Strategy bit 0x10 asks to avoid the crossing just ahead. */
    public static boolean isAvoidAheadCross(int routeStrategy) {
        return (routeStrategy & 0x10) != 0;
    }
}
