/*
 * Implements LocaleApi by gathering security, network, version and language details from other
 * libraries on each call, with no cached state. The security and network values need a Context,
 * taken each time from ContextProviderService, while the version comes from AppInfo and the
 * language values from a new LocaleImpl per call.
 */
package com.peltelin.driver.app.apiimpl;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.LocaleApi;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.security.safecollector.SafeCollector;
import com.peltelin.driver.app.AppInfo;
import com.peltelin.driver.app.impl.LocaleImpl;

import java.util.Locale;

/**
 * LocaleApi 实现
 */
public class LocaleApiImpl implements LocaleApi {

    /**
     * 获取safecollector的安全Id
     */
    @Override
    public String getSecureId() {
        return SafeCollector.getSecureId(ContextProviderService.getInstance().getContext());
    }

    /**
     * 获取网络信息
     */
    @Override
    public String getNetworkState() {
        return SystemUtil.getNetworkType(ContextProviderService.getInstance().getContext());
    }

    /**
     * 获取网络请求的RequestId
     */
    @Override
    public String getSafeRequestId() {
        return SafeCollector.getRequestId(ContextProviderService.getInstance().getContext());
    }

    /**
     * 获取safevserion
     */
    @Override
    public String getSafeVersion() {
        // Unlike the other SafeCollector calls here, the SDK version needs no Context.
        return SafeCollector.getSdkVersion();
    }

    @Override
    public String getVersionName() {
        return AppInfo.getVersionName();
    }

    @Override
    public String getLanguageCode() {
        return new LocaleImpl().getLanguage();
    }

    @Override
    public Locale getLocale() {
        return new LocaleImpl().getLocale();
    }

    @Override
    public String getLanguageName() {
        // Returns the same LocaleImpl.getLanguage() value as getLanguageCode, so both methods
        // yield identical strings.
        return new LocaleImpl().getLanguage();
    }

    /**
     * 获取设备网络信息
     */
    @Override
    public String getNetworkInfo() {
        // Unlike getNetworkState, this returns the device-level network details from
        // NetworkUtils (the radio generation: "wifi", "2g" ... "5g", "none").
        return NetworkUtils.getNetworkType(ContextProviderService.getInstance().getContext()).type;
    }

}
