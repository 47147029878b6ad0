/*
 * Compile-time constants for the TTS module: a package name, several tag and engine strings, a
 * debug switch fixed to false, a version string and a default mode of 1.
 */
package com.didi.sdk.foundation.tts;

/**
 * Build configuration constants of the TTS module.
 */
public final class TtsConfig {

    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.tts";

    public static final String KF_TAG = "kf";
    public static final String armAll = "armAll";

    public static final String HH_TAG = "hh";
    public static final String RELEASE_TAG = "release";


    /**
     * Being a constant expression, this value is inlined into classes that read it, so changing it
     * needs those classes rebuilt.
     */
    public static final boolean debugMode = false;

    public static final String VERSION = "1.0";
    public static final String ARM_ALL_ENGINE = "kfArmAll";
    public static final String enginePrefix = "kf";
    public static final int DEFAULT_MODE = 1;

}
