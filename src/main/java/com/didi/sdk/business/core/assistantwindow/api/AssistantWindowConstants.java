/*
 * Holds compile-time constants for the assistant window API. Java inlines these into the code that
 * uses them, so changing a value needs that code to be recompiled.
 */
package com.didi.sdk.business.core.assistantwindow.api;

public final class AssistantWindowConstants {
    public static final boolean DEBUG_ENABLED = false;

    public static final String SCENE_KF_ARM_ALL = "kfArmAll";
    public static final String SCENE_ARM_ALL = "armAll";
    public static final String SERVICE_KF = "kf";

    /**
     * Has the same value as SERVICE_KF.
     */
    public static final String SERVICE_KF_SHORT = "kf";

    public static final String SERVICE_HH = "hh";

    public static final String RELEASE_CHANNEL = "release";

    public static final String PACKAGE_NAME = "com.didi.sdk.business.core.assistantwindow.api";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
