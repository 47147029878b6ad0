/*
 * Answers the shared SDK layer's app-identity, build and session queries, each from one of four
 * sources: the build configuration, the user session, the running package name or app resources.
 * Most getters forward straight to a static source and hold no state. The two theme colors and the
 * full description string are computed on first use and cached in instance fields, so later calls
 * on the same instance reuse them. isUnionApp compares the package name with a fixed name and
 * drives both getUnionFlag and the user-agent suffix.
 */
package com.peltelin.driver.app.apiimpl;

import com.didi.sdk.business.api.AppInfoHolder;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.tools.utils.SystemUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.security.safecollector.SafeCollector;
import com.peltelin.driver.R;
import com.peltelin.driver.util.DeviceUtil;

public class AppConfig implements com.didi.sdk.business.api.AppConfigProvider {

    /**
     * Zero means "not loaded yet". A resource color whose value is itself 0 is therefore never
     * cached and is read again on each call. The same applies to firstColorCache.
     */
    private int mainColorCache = 0;
    private int firstColorCache = 0;
    /**
     * Null or empty means the description has not been built yet. getFullDescription fills it
     * once.
     */
    private String descriptionCache = null;

    @Override
    public String getAppId() {
        return com.peltelin.driver.app.AppBuildConfig.getFlavor();
    }

    @Override
    public String getAppKey() {
        return com.peltelin.driver.app.AppBuildConfig.getAppKey();
    }

    @Override
    public int getLauncherIconRes() {
        return R.drawable.ic_launcher;
    }

    @Override
    public boolean isFeatureEnabled() {
        return com.peltelin.driver.app.FeatureSwitch.getInstance().isEnabled();
    }

    @Override
    public String getSafePackageName() {
        return SafeCollector.getPackageName();
    }

    @Override
    public String getVersionTag() {
        // Returns the package's version name string, read through the shared context.
        return SystemUtils.AppVersion.getVersionName(ContextProviderService.getInstance().getContext());
    }

    @Override
    public String getVersionName() {
        // Returns the integer version code as a string, for example 120 becomes "120".
        return SystemUtils.AppVersion.getVersionCode(ContextProviderService.getInstance().getContext()) + "";
    }

    @Override
    public String getDeviceId() {
        return com.peltelin.driver.app.AppBuildConfig.getDeviceId();
    }

    @Override
    public String getBizType() {
        // The fixed BIZ_TYPE is returned only when the build config asks for the default.
        // Otherwise callers get an empty string, not null.
        if (com.peltelin.driver.app.AppBuildConfig.useDefaultBizType()) {
            return BIZ_TYPE;
        }
        return "";
    }

    @Override
    public String getChannel() {
        return com.peltelin.driver.app.AppBuildConfig.getCompanyId();
    }

    @Override
    public int getMainColor() {
        if (mainColorCache == 0) {
            // Resolved through the shared context, so the context provider must be ready before
            // the first call.
            mainColorCache = ContextProviderService.getInstance().getContext().getResources().getColor(R.color.main_color);
        }
        return mainColorCache;
    }

    @Override
    public String getOsVersion() {
        return com.peltelin.driver.app.AppBuildConfig.getOsVersion();
    }

    @Override
    public int getFirstColor() {
        if (firstColorCache == 0) {
            firstColorCache = ContextProviderService.getInstance().getContext().getResources().getColor(R.color.first_color);
        }
        return firstColorCache;
    }

    @Override
    public String getSessionKey() {
        return com.peltelin.driver.app.AppBuildConfig.getSessionKey();
    }

    @Override
    public String getUserId() {
        return AppInfoHolder.getInstance().getUserId();
    }

    @Override
    public String getTerminalType() {
        return com.peltelin.driver.app.AppBuildConfig.getAppId();
    }

    @Override
    public String getUid() {
        return UserSession.getInstance().getUid();
    }

    @Override
    public String getToken() {
        return com.peltelin.driver.app.AppBuildConfig.getBizType();
    }

    @Override
    public int getEnvironment() {
        return com.peltelin.driver.app.AppBuildConfig.getEnvironment();
    }

    @Override
    public String getSecretToken() {
        return UserSession.getInstance().getToken();
    }

    @Override
    public int getChannelId() {
        return com.peltelin.driver.app.AppBuildConfig.getChannelId();
    }

    @Override
    public String getUserAgent() {
        // The result is the prefix, then the device version info, then a suffix. For example, in
        // the union package it is "mvpdriver/Android", then the version info, then "_union_app".
        // Any other package gets no suffix.
        String type = isUnionApp() ? "_union_app" : "";
        return getUserAgentPrefix() + DeviceUtil.getVersionInfo(ContextProviderService.getInstance().getContext()) + type;
    }

    @Override
    public String getFullDescription() {
        // The string is built only while the cache is null or empty, then reused. Build-config
        // values are therefore read once per instance.
        if (TextUtil.isEmpty((CharSequence) descriptionCache)) {
            StringBuilder sb = new StringBuilder();
            // With version name 1.2.0 and code 120 this starts "1.2.0(120)-". Flavor, build type
            // and build id follow, separated by dashes, then the labelled groups
            // "-bizType(...)-appId(...)-companyId(...)-msgGateType(...)-wxKey(...)".
            sb.append(getVersionTag());
            sb.append("(");
            sb.append(getVersionName());
            sb.append(")-");
            sb.append(com.peltelin.driver.app.AppBuildConfig.getFlavor());
            sb.append("-");
            sb.append(com.peltelin.driver.app.AppBuildConfig.getBuildType());
            sb.append("-");
            sb.append(com.peltelin.driver.app.AppBuildConfig.getBuildId());
            sb.append("-bizType(");
            sb.append(com.peltelin.driver.app.AppBuildConfig.getBizType());
            sb.append(")-appId(");
            sb.append(com.peltelin.driver.app.AppBuildConfig.getAppId());
            sb.append(")-companyId(");
            sb.append(com.peltelin.driver.app.AppBuildConfig.getCompanyId());
            sb.append(")-msgGateType(");
            sb.append(com.peltelin.driver.app.AppBuildConfig.getMsgGateType());
            sb.append(")-wxKey(");
            sb.append(com.peltelin.driver.app.AppBuildConfig.getWxKey());
            sb.append(")");
            descriptionCache = sb.toString();
        }
        return descriptionCache;
    }

    @Override
    public int getAboutLogoRes() {
        return R.drawable.ic_about_us_logo;
    }

    @Override
    public String getCompanyId() {
        return com.peltelin.driver.app.AppBuildConfig.getCompanyCode();
    }

    @Override
    public String getAppIdSuffix() {
        return com.peltelin.driver.app.AppBuildConfig.getWxKey();
    }

    @Override
    public boolean isHuaxiaozhuPackage() {
        // This is an exact match against one fixed package name, so any other package, the union
        // package included, gives false.
        return "com.huaxiaozhu.driver".equals(ContextProviderService.getInstance().getPackageName());
    }

    @Override
    public String getSecretKey() {
        return com.peltelin.driver.app.AppBuildConfig.getSecretKey();
    }

    @Override
    public String getMsgGateType() {
        return com.peltelin.driver.app.AppBuildConfig.getGateChannel();
    }

    @Override
    public boolean isUnionApp() {
        // Reads the package name from SafeCollector, not from the context provider that
        // isHuaxiaozhuPackage uses.
        return PACKAGE_NAME_DANLAILE.equals(SafeCollector.getPackageName());
    }

    @Override
    public int getUnionFlag() {
        // Numeric form of isUnionApp: 1 for the union package, 0 otherwise.
        return isUnionApp() ? 1 : 0;
    }

    @Override
    public String getAppIdResource() {
        // Reads the APP_ID string resource, which is separate from the build-config app id
        // returned by getTerminalType.
        return ContextProviderService.getInstance().getContext().getString(R.string.APP_ID);
    }

    private static final String PACKAGE_NAME_DANLAILE = "com.peltelin.danlaile.driver";

    private static final String BIZ_TYPE = "2010000001";

    @Override
    public String getPlatformCode() {
        // A fixed code that, unlike most getters here, does not depend on build config or session.
        return "5";
    }

    @Override
    public String getPlatformType() {
        return "2";
    }

    @Override
    public String getWxKey() {
        // Always empty, while getAppIdSuffix returns the build config's wx key.
        return "";
    }

    @Override
    public String getCompanyName() {
        return "";
    }

    @Override
    public String getUserAgentPrefix() {
        return "mvpdriver/Android";
    }

}
