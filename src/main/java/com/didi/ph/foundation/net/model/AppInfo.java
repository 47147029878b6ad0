package com.didi.ph.foundation.net.model;

/** The app's version, and the time that its gateway calls are signed with. */
public class AppInfo {

    private final String versionName;
    private final int versionCode;
    private final long timestamp;

    public AppInfo(String versionName, int versionCode, long timestamp) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.timestamp = timestamp;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
