package com.peltelin.driver.app.twohundredfortyoneogcycoj;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.LocaleApi;
import com.didi.sdk.tools.utils.NetworkHelper;
import com.didi.sdk.tools.utils.NetworkUtils2;
import com.didi.sdk.tools.utils.VersionUtils;
import com.didichuxing.security.safecollector.SafeCollector;
import com.peltelin.driver.other.lang.LanguageHelper;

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
        // Every safety and network lookup here uses the context from ContextProviderService, so
        // that service must be set up before these are called.
        return SafeCollector.getSecureId(ContextProviderService.getInstance().getContext());
    }

    /**
     * 获取网络信息
     */
    @Override
    public String getNetworkState() {
        return NetworkHelper.State.getNetworkState(ContextProviderService.getInstance().getContext());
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
        return SafeCollector.getSdkVersion();
    }

    @Override
    public String getVersionName() {
        return VersionUtils.getVersionName();
    }

    @Override
    public String getLanguageCode() {
        // Returns the same language string as getLanguageName; the two are not distinguished here.
        return LanguageHelper.getInstance().getLanguage();
    }

    @Override
    public Locale getLocale() {
        return LanguageHelper.getInstance().getLocale();
    }

    @Override
    public String getLanguageName() {
        // Identical to getLanguageCode, not a display name built from the locale.
        return LanguageHelper.getInstance().getLanguage();
    }

    /**
     * 获取设备网络信息
     */
    @Override
    public String getNetworkInfo() {
        // Unlike getNetworkState, this returns the device-level network details from
        // NetworkUtils2.
        return NetworkUtils2.getDeviceInfo(ContextProviderService.getInstance().getContext());
    }

}
