package com.didi.sdk.business.api;


/**
 * The app's build and brand settings; the app's implementation is found through the service loader by {@link AppConfig}.
 */
public interface AppConfigProvider {

    String getAppId();

    String getAppKey();

    int getLauncherIconRes();

    boolean isFeatureEnabled();

    String getSafePackageName();

    String getVersionTag();

    String getVersionName();

    String getDeviceId();

    String getBizType();

    String getChannel();

    int getMainColor();

    String getOsVersion();

    int getFirstColor();

    String getSessionKey();

    String getUserId();

    String getTerminalType();

    String getUid();

    String getToken();

    int getEnvironment();

    String getSecretToken();

    int getChannelId();

    String getUserAgent();

    String getFullDescription();

    int getAboutLogoRes();

    String getCompanyId();

    String getAppIdSuffix();

    boolean isHuaxiaozhuPackage();

    String getSecretKey();

    String getMsgGateType();

    boolean isUnionApp();

    int getUnionFlag();

    String getAppIdResource();

    String getPlatformCode();

    String getPlatformType();

    String getWxKey();

    String getCompanyName();

    String getUserAgentPrefix();

}
