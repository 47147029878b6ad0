package com.didi.sdk.business.api;

/**
 * What the web container asks of the app: the listening-mode settings and the online state, in
 * whatever form the app gives them.
 */
public interface WebServiceInitConfig {

    Object getModeSettingService();

    Object getOnlineService();
}
