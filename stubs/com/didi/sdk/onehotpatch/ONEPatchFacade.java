/*
 * Stand-in for the hot patch SDK's entry point, which is not served by any registry. Launching
 * loads the patch installed on the device; this machine never receives a patch, so it only
 * records that the launch happened.
 */
package com.didi.sdk.onehotpatch;

import android.content.Context;

public final class ONEPatchFacade {

    private static boolean launched;

    private ONEPatchFacade() {
    }

    public static void launch(Context context) {
        launched = true;
    }

    public static boolean isLaunched() {
        return launched;
    }
}
