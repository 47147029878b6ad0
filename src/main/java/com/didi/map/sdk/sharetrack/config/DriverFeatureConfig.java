/*
 * Reads driver feature switches from remote toggles keyed by the constants below. Each method
 * looks its toggle up again on every call, so results follow the current toggle state. The three
 * navigation-start methods share one key. They read the voice content and timeout from that
 * toggle's experiment parameters only while the toggle is allowed.
 */
package com.didi.map.sdk.sharetrack.config;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;

public class DriverFeatureConfig {
    private static final String ANCHOR_POINT_UPLOAD_KEY = "driver_android_anchorpoint_upload_toggle";//司机服务站上报到司机心跳开关
    private static final String DRIVER_STATUS_PUSH_KEY = "android_upload_driver_status_use_push";//driver状态机同步push
    private static final String NAVI_START_VOICE_KEY = "navi_start_voice_new";  //进入导航态语音

    //是否启用push同步司机状态
    public static boolean isDriverStatusPushEnabled(){
        // Unlike CutoutModelChecker, these methods do not check for a null toggle, so a null from
        // ApolloSdk.getToggle would throw here.
        IToggle toggle = ApolloSdk.getToggle(DRIVER_STATUS_PUSH_KEY);
        return toggle.allow();
    }

    // 上报司机服务站能力到心跳的开关
    public static boolean isAnchorPointUploadEnabled() {
        IToggle toggle = ApolloSdk.getToggle(ANCHOR_POINT_UPLOAD_KEY);
        return  toggle.allow();
    }


    /**
     * 进入导航态语音播报是否开启
     */
    public static boolean isNaviStartVoiceEnabled() {
        IToggle toggle = ApolloSdk.getToggle(NAVI_START_VOICE_KEY);
        return toggle.allow();
    }

    /**
     * 进入导航态语音播报内容
     */
    public static int getNaviStartVoiceSpeak() {
        IToggle toggle = ApolloSdk.getToggle(NAVI_START_VOICE_KEY);
        // An off toggle returns 0, the same value as the parameter default, so callers cannot tell
        // an off toggle from a missing "speak" parameter.
        if (toggle.allow()) {
            return toggle.getExperiment().getParam("speak", 0);
        }
        return 0;
    }

    /**
     * 进入导航态语音超时时间，单位为ms
     */
    public static int getNaviStartVoiceTimeout() {
        IToggle toggle = ApolloSdk.getToggle(NAVI_START_VOICE_KEY);
        if (toggle.allow()) {
            // The default of 600000 ms (10 minutes) applies both when the parameter is absent and
            // when the toggle is off.
            return toggle.getExperiment().getParam("timeout", 600000);
        }
        return 600000;
    }

    /**
     * Always 1, independent of any toggle.
     */
    public static int getFeatureVersion() {
        return 1;
    }

}
