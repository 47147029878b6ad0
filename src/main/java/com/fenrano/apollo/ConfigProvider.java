/*
 * Looks up an experiment's toggle, optionally preferring a cached copy.
 */
package com.fenrano.apollo;

import com.didichuxing.apollo.sdk.IToggle;

public interface ConfigProvider {
    IToggle getConfig(String experiment);

    IToggle getConfig(String experiment, boolean cacheFirst);
}
