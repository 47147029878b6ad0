// Stand-in for the in-house fused location provider (FLP) SDK's extension: the VDR tunnel mode is not rebuilt; it keeps what the navigator hands it.
package com.didi.flp;

import android.content.Context;

import com.didi.vdr.entity.GeoPoint;

import java.util.Map;

public class FlpExtension {
    private static FlpExtension instance;
    private boolean tunnelEnabled;
    private Map<String, String> tunnelConfig;
    private GeoPoint[] tunnelPoints;

    public static synchronized FlpExtension getInstance(Context context) {
        if (instance == null) {
            instance = new FlpExtension();
        }
        return instance;
    }

    /** Whether the VDR keeps the position going through tunnels, with its settings. */
    public void setTunnelConfig(boolean enabled, Map<String, String> config) {
        tunnelEnabled = enabled;
        tunnelConfig = config;
    }

    /** The route ahead, which the VDR follows while there is no GPS. */
    public void setTunnelPoints(GeoPoint[] points) {
        tunnelPoints = points;
    }
}
