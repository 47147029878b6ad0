package com.peltelin.driver.app;

/**
 * The values the build gives this app: its flavour, build type and the ids it reports to the
 * services. A release build of the online environment; keys that the services hand out are empty.
 */
public final class AppBuildConfig {

    private static final String FLAVOR = "driver";
    private static final String BUILD_TYPE = "release";
    private static final String BUILD_ID = "1";
    private static final String APP_ID = "driver";
    private static final String BIZ_TYPE = "2010000001";
    private static final String COMPANY_ID = "peltelin";
    private static final String COMPANY_CODE = "peltelin";
    private static final String MSG_GATE_TYPE = "1";
    /** 0: online, 1: pre-release, 2: test. */
    private static final int ENVIRONMENT = 0;
    private static final int CHANNEL_ID = 0;

    private AppBuildConfig() {
    }

    public static String getFlavor() {
        return FLAVOR;
    }

    public static String getBuildType() {
        return BUILD_TYPE;
    }

    public static String getBuildId() {
        return BUILD_ID;
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getAppKey() {
        return "";
    }

    public static String getBizType() {
        return BIZ_TYPE;
    }

    public static boolean useDefaultBizType() {
        return true;
    }

    public static String getCompanyId() {
        return COMPANY_ID;
    }

    public static String getCompanyCode() {
        return COMPANY_CODE;
    }

    public static String getDeviceId() {
        return "";
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getSessionKey() {
        return "";
    }

    public static String getSecretKey() {
        return "";
    }

    public static String getWxKey() {
        return "";
    }

    public static int getEnvironment() {
        return ENVIRONMENT;
    }

    public static int getChannelId() {
        return CHANNEL_ID;
    }

    public static String getMsgGateType() {
        return MSG_GATE_TYPE;
    }

    public static String getGateChannel() {
        return MSG_GATE_TYPE;
    }
}
