package com.didi.mait.sdk.bean;

/** An installed module: its name, version and the folder its files are in. */
public class ModuleInfo {
    public String moduleName;
    public String version;
    public String moduleDir;

    public ModuleInfo(String bundleDir, BundleConfig.Module module) {
        moduleName = module.moduleName;
        version = module.version;
        moduleDir = bundleDir + "/" + module.moduleName + "/" + module.version;
    }
}
