package com.didi.sdk.foundation.net.core;

import android.content.Context;

import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.core.initconfig.INetIDCConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetJsonCompatConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetNewRequestConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetPrivacyParamStrategy;
import com.didi.sdk.foundation.net.core.initconfig.INetResponseInterceptor;

import java.util.List;
import java.util.Map;

/**
 * What the app hands to {@link com.didi.sdk.foundation.net.NetManager} at start: base URL, common
 * headers and parameters, and what to do with an invalid ticket.
 */
public interface NetInitCallBack {

    Context getAppContext();

    Map<String, Object> getCommonHeaders(String url);

    Map<String, Object> getCommonParams(NetParam param, String url);

    String getDefaultBaseApiUrl();

    boolean isDebuggable();

    void logout(String tipsMsg);

    boolean isInvalidTicket(int errno);

    List<String> getTargetApiPathForLogPrinter();

    INetIDCConfig getNetIDCConfig();

    INetJsonCompatConfig getNetJsonCompatConfig();

    INetPrivacyParamStrategy getNetPrivacyParamStrategy();

    INetNewRequestConfig getNewRequestConfig();

    INetResponseInterceptor getResponseInterceptor();

    /**
     * The privacy filter of the requests: the app's privacy strategy.
     */
    default INetPrivacyParamStrategy getPrivacyFilter() {
        return getNetPrivacyParamStrategy();
    }
}
