package com.didi.sdk.foundation.msg_audio_player.config;

/**
 * Build-time constants for this library; all fields are compile-time constants, so users inline
 * them.
 */
public final class AudioPlayerConfig {
    /*sdk package name*/
    public static final String packageName = "com.didi.sdk.foundation.msg_audio_player.api";
    /*sdk build type*/
    public static final String buildType = "release";
    public static final String sdkKey = "kf";
    public static final boolean debugMode = false;
    /*versionCode of this lib*/
    public static final int versionCode = 1;
    /*versionName of this lib*/
    public static final String versionName = "1.0";
    public static final String kfTag = "kf";
    public static final String hhTag = "hh";
    public static final String armAllTag = "armAll";
    public static final String kfArmAllTag = "kfArmAll";
}
