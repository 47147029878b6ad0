/* Stand-in for the in-house map SDK (com.didi.map.alpha.adapt): the device details it sends with route requests. */
package com.didi.map.alpha.adapt;

import com.didi.sdk.util.SystemUtil;

public class MapUtil {

    /** The device fingerprint: the device id the app keeps. */
    public static String getDDFP() {
        return SystemUtil.getIMEI();
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }
}
