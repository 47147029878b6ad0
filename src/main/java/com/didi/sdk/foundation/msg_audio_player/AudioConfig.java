package com.didi.sdk.foundation.msg_audio_player;

/**
 * Compile-time configuration info.
 * <p>
 * It contains the following info:
 * <ul>
 * <li>Customized info: <em>ARM_ALL</em>, <em>KF_ALIAS</em>.</li>
 * <li>Application attributes: <em>BUILD_TYPE</em>, <em>VERSION_CODE</em>, <em>VERSION_NAME</em>.</li>
 * <li>Debug/Release Checking: <em>DEBUG_MODE</em>.</li>
 * </ul>
 */
public final class AudioConfig {

    /**
     * Category tags used as the prefix in cache keys.
     */
    public static final String HH_TAG = "hh";

    public static final String ARM_ALL = "armAll";

    public static final String KF_ARM_ALL = "kfArmAll";

    /**
     * 别名
     */
    public static final String KF_ALIAS = "kf";

    /*** kf tag */
    public static final String KF_TAG = "kf";

    /**
     * Fixed build constants for this module.
     */
    public static final boolean DEBUG_MODE = false;
    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.msg_audio_player";
}
