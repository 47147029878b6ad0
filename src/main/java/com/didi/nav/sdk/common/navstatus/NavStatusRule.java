package com.didi.nav.sdk.common.navstatus;

/**
 * What a navigation state allows: which windows may show and which switches may happen.
 */
public interface NavStatusRule {

    boolean allowBigView();

    boolean allowMjo();

    boolean allowVoiceAssist();

    boolean isEffectButtonShowing();

    boolean isSettingWindowShowing();

    boolean allowRoadyaw();

    boolean allowDynamicWindow();

    boolean allowEventReport(boolean isAuto);

    boolean allowMission();

    boolean allowShowMissionWindow();
}
