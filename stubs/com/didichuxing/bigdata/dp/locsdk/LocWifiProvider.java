/* Stand-in for the in-house location SDK: the Wi-Fi access points of the last scan, from Android's
 * Wi-Fi service. */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public final class LocWifiProvider {
    private static final LocWifiProvider INSTANCE = new LocWifiProvider();

    public static LocWifiProvider getInstance() {
        return INSTANCE;
    }

    public List<LocDataDef.LocWifiInfo> getWifiInfos() {
        List<LocDataDef.LocWifiInfo> out = new ArrayList<>();
        Context context = DIDILocationManager.appContext;
        WifiManager wifi = context == null ? null : (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return out;
        }
        try {
            WifiInfo connected = wifi.getConnectionInfo();
            String connectedMac = connected == null ? null : connected.getBSSID();
            long now = SystemClock.elapsedRealtime();
            for (ScanResult r : wifi.getScanResults()) {
                LocDataDef.LocWifiInfo info = new LocDataDef.LocWifiInfo();
                info.mac = r.BSSID;
                info.ssid = r.SSID;
                info.level = r.level;
                info.time_diff = Math.max(0, now - r.timestamp / 1000);
                info.connect = r.BSSID != null && r.BSSID.equals(connectedMac);
                out.add(info);
            }
        } catch (SecurityException noPermission) {
            // without the location permission no scan is readable
        }
        return out;
    }
}
