package com.didichuxing.sdk.alphaface.core;

import com.didichuxing.sdk.alphaface.AlphaFace;
import com.didichuxing.sdk.alphaface.SdkConfig;

/**
 * Holds the face SDK's settings and its error listener for the rest of the SDK.
 */
public final class AlphaCore {

    private static final AlphaCore INSTANCE = new AlphaCore();

    private volatile SdkConfig config;
    private volatile AlphaFace.ErrorListener errorListener;

    private AlphaCore() {
    }

    public static AlphaCore getInstance() {
        return INSTANCE;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }

    public AlphaFace.ErrorListener getErrorListener() {
        return errorListener;
    }

    public void setErrorListener(AlphaFace.ErrorListener listener) {
        this.errorListener = listener;
    }
}
