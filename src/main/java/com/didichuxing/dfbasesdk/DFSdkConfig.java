/*
 * Process-wide singleton holding SDK settings: the deprecated environment config, an int mode, and
 * the EventLogger other code fetches. Its context comes from AppContextHolder, which
 * setEnvironment fills from the config.
 */
package com.didichuxing.dfbasesdk;

import android.content.Context;

import com.didichuxing.dfbasesdk.utils.LogUtils;

/** SDK 环境配置 */
public class DFSdkConfig {

    private SdkAppConfig environment;

    /**
     * Stays -1 until setMode is called; setMode stores any value without checking it.
     */
    private int mode = -1;
    private EventLogger eventLogger;

    private DFSdkConfig() {
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static DFSdkConfig INSTANCE = new DFSdkConfig();

    public static DFSdkConfig getInstance() {
        return INSTANCE;
    }

    /** setting app related environment parameter of the sdk,
     * @param config application environment config
     */
    @Deprecated
    public void setEnvironment(SdkAppConfig config) {
        LogUtils.logInfo("DFAppConfig#setAppConfig, config====" + config);
        this.environment = config;
        // A null config clears the environment but leaves the previously held context in place.
        if (config != null) {
            AppContextHolder.setContext(config.getContext());
        }
    }

    public SdkAppConfig getEnvironment() {
        return environment;
    }


    /**
     * @return sdk mode
     */
    public int getMode() {
        return mode;
    }

    /**
     * @param mode sdk mode
     * @return input param
     */
    public int setMode(int mode) {
        this.mode = mode;
        return mode;
    }

    public Context getContext() {
        // Reads the shared holder, so it reflects the latest setContext call from any caller.
        return AppContextHolder.getContext();
    }

    public boolean isEnvironmentReady() {
        return environment != null && environment.isDebug();
    }

    public EventLogger getEventLogger() {
        return eventLogger;
    }

    public void setEventLogger(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }
}
