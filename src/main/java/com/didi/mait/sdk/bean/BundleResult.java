package com.didi.mait.sdk.bean;

/** A loaded module file: its path, the bundle version, its module and (unless forced) its text. */
public class BundleResult {
    public String jsFilePath;
    public String jsVersion;
    public String jsContent;
    public BundleConfig.Module module;

    @Override
    public String toString() {
        return "BundleResult{" + jsFilePath + ", version=" + jsVersion + ", module=" + module + "}";
    }
}
