/*
 * Answers for the big-view state, id 1. It allows only big view, voice assist and manual event
 * reports. It refuses MJO, road-yaw, mission and dynamic windows, the effect button and the
 * settings window.
 */
package com.didi.nav.sdk.common.navstatus.state;

import com.didi.nav.sdk.common.navstatus.BaseWindow;

/**
 * Description: 大图模式
 */
public class BigViewState extends BaseWindow {

    @Override
    public String getTitle() {
        return "BigViewState";
    }

    @Override
    public int getStateId() {
        return 1;
    }

    @Override
    public boolean allowRoadyaw() {
        return false;
    }

    @Override
    public boolean allowMission() {
        return false;
    }

    @Override
    public boolean allowDynamicWindow() {
        return false;
    }

    /**
     * Automatic reports are refused and manual ones allowed: isAuto true gives false.
     */
    @Override
    public boolean allowEventReport(boolean isAuto) {
        return !isAuto;
    }

    @Override
    public boolean allowBigView() {
        return true;
    }

    @Override
    public boolean isEffectButtonShowing() {
        return false;
    }

    @Override
    public boolean allowMjo() {
        return false;
    }

    @Override
    public boolean allowVoiceAssist() {
        return true;
    }

    @Override
    public boolean allowShowMissionWindow() {
        return false;
    }

    @Override
    public boolean isSettingWindowShowing() {
        return false;
    }
}
