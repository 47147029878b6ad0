package com.didi.mait.sdk.bean;

import java.util.List;

/** An installed app bundle: its id, folder, version and its modules. */
public class AppInfo {
    public String appId;
    public String bundleDir;
    public String version;
    public List<ModuleInfo> moduleInfos;

    public AppInfo(String appId, String bundleDir, String version) {
        this.appId = appId;
        this.bundleDir = bundleDir;
        this.version = version;
    }
}
