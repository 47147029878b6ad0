package com.didi.sdk.foundation.net.core.initconfig;

/**
 * Which headers and parameters are private for a URL and are left out of its requests.
 */
public interface INetPrivacyParamStrategy {

    boolean matchesHeaderUrl(String url);

    boolean shouldRemoveHeader(String key, String url);

    boolean matchesParamUrl(String url);

    boolean shouldRemoveParam(String key, String url);
}
