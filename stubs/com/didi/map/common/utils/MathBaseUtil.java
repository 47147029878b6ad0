/* Stand-in for the in-house map SDK's geometry helpers (com.didi.map.common.utils): position checks. */
package com.didi.map.common.utils;

import com.didi.map.outer.model.LatLng;

public final class MathBaseUtil {
    private MathBaseUtil() {
    }

    /** A position on the globe: not null, within ±90/±180, and not the empty 0,0. */
    public static boolean isValidPosition(LatLng p) {
        if (p == null) {
            return false;
        }
        if (p.latitude == 0 && p.longitude == 0) {
            return false;
        }
        return Math.abs(p.latitude) <= 90 && Math.abs(p.longitude) <= 180;
    }
}
