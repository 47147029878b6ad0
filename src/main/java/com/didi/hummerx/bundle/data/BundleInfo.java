package com.didi.hummerx.bundle.data;

/**
 * One JS bundle: what the toggle names (name, url, sign, version, force mode) and, once read, its
 * script. Saved as JSON in the bundle's folder.
 */
public class BundleInfo {
    public String bundleName;
    public String bundleUrl;
    public String bundleSign;
    public String version;
    public boolean forceMode;
    public transient String strJs;

    @Override
    public String toString() {
        return "BundleInfo{bundleName=" + bundleName + ", bundleUrl=" + bundleUrl + ", bundleSign=" + bundleSign
                + ", version=" + version + ", forceMode=" + forceMode + "}";
    }
}
