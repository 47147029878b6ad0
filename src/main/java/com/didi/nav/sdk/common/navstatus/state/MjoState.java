/*
 * Answers for the MJO state, id 2. Every query returns false except allowMjo, so while this state
 * is current no other window or switch is allowed, and event reports are refused whether automatic
 * or manual.
 */
package com.didi.nav.sdk.common.navstatus.state;

import com.didi.nav.sdk.common.navstatus.BaseWindow;

/**
 * Description: MJO 状态
 */
public class MjoState extends BaseWindow {

    @Override
    public String getTitle() {
        return "MJOState";
    }

    @Override
    public int getStateId() {
        return 2;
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
     * Unlike the POI and voice assist states, manual reports are refused here as well.
     */
    @Override
    public boolean allowEventReport(boolean isAuto) {
        return false;
    }

    @Override
    public boolean allowBigView() {
        return false;
    }

    @Override
    public boolean isEffectButtonShowing() {
        return false;
    }

    @Override
    public boolean allowMjo() {
        return true;
    }

    @Override
    public boolean allowVoiceAssist() {
        return false;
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
