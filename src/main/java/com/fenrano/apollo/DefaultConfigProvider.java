/*
 * Passes each lookup straight to ApolloSdk.getToggle, forwarding the experiment name and the
 * cacheFirst flag unchanged, with no caching or checks of its own.
 */
package com.fenrano.apollo;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;

public class DefaultConfigProvider implements ConfigProvider {

    @Override
    public IToggle getConfig(String experiment) {
        return ApolloSdk.getToggle(experiment);
    }

    @Override
    public IToggle getConfig(String experiment, boolean cacheFirst) {
        return ApolloSdk.getToggle(experiment, cacheFirst);
    }
}
