package com.didi.sdk.business.api;

/**
 * The request environment (release or debug) that the business modules report.
 */
public final class EnvManager {

    private static final EnvManager INSTANCE = new EnvManager();

    private volatile int env = RequestEnvService.ENV_RELEASE;

    public static EnvManager getInstance() {
        return INSTANCE;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public int getEnv() {
        return env;
    }
}
