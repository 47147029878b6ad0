/* Stand-in for the in-house location SDK: the data that it collects next to fixes. */
package com.didichuxing.bigdata.dp.locsdk;

public final class LocDataDef {
    private LocDataDef() {
    }

    /** One scanned Wi-Fi access point. */
    public static class LocWifiInfo {
        public String mac;
        public String ssid;
        public int level;
        /** Milliseconds since the scan saw it. */
        public long time_diff;
        public boolean connect;
    }
}
