/*
 * Gets the server URL from SafeCollector, passing the Context when present, else using the
 * no-argument lookup.
 */
package com.didi.safety.onesdk.host;

import android.content.Context;

import com.didichuxing.security.safecollector.SafeCollector;

public class HostConfig {
    public static final String BASE_URL = "https://security.example/";

    public static String getServerUrl(Context context) {
        return context != null ? SafeCollector.getUrl(context) : SafeCollector.getUrl();
    }
}
