package com.fenrano.apollo;

import com.didichuxing.apollo.sdk.ApolloToggle2;

/**
 * Source of toggles, so the cache can be backed by something other than the SDK.
 */
public interface ConfigProvider {
    ApolloToggle2 getConfig(String experiment);

    ApolloToggle2 getConfig(String experiment, boolean cacheFirst);
}
