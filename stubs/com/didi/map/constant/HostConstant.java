/* Stand-in for the in-house map SDK (com.didi.map.constant): where route requests go. */
package com.didi.map.constant;

import com.didi.sdk.business.api.RequestEnvService;

public class HostConstant {
    /** Route answers come unencrypted. */
    public static boolean ISENCRYPT = false;

    /** The route server, or the server the app's requests are pointed at. */
    public static String getROUTE_SERVER() {
        return RequestEnvService.getInstance().getHost("route.service.example");
    }
}
