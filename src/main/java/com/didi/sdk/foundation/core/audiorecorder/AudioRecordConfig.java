/*
 * Collects fixed constants for the audio recording module: a version code and name, the module's
 * package string and group prefixes, one of which becomes the group name.
 */
package com.didi.sdk.foundation.core.audiorecorder;

/**
 * 录音模块配置
 */
public final class AudioRecordConfig {

    // SDK Version info
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    // PACKAGE
    public static final String AUDIO_RECORD_PACKAGE = "com.didi.sdk.foundation.core.audiorecorder";

    // GROUP
    public static final String PREFIX_KF = "kf";
    public static final String PREFIX_HH = "hh";
    public static final String RELEASE_ENV = "release";
    public static final boolean debugMode=false;
    /**
     * Resolves to kf while debugMode is false, and to hh when it is true.
     */
    public static final String groupName=debugMode?PREFIX_HH:PREFIX_KF;
    public static final String ARM_ALL_GROUP = "armAll";
    public static final String armAllGroup="kfArmAll";
}
