/*
 * Interface supplying an app's version name, version code and build time.
 */
package com.didi.ph.foundation.common.provider;

public interface AppVersionProvider {

    String getVersionName();

    int getVersionCode();

    long getBuildTime();
}
