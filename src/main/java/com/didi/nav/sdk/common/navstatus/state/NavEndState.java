/*
 * Answers for the nav-end state, id 6. Every query returns true except allowMjo, which gives the
 * same answers as NormalState.
 */
package com.didi.nav.sdk.common.navstatus.state;

import com.didi.nav.sdk.common.navstatus.BaseWindow;

/**
 * Description: 导航结束状态。
 */
public class NavEndState extends BaseWindow {

    @Override
    public String getTitle() {
        return "NavEndState";
    }

    @Override
    public int getStateId() {
        return 6;
    }

    @Override
    public boolean allowRoadyaw() {
        return true;
    }

    @Override
    public boolean allowMission() {
        return true;
    }

    @Override
    public boolean allowDynamicWindow() {
        return true;
    }

    @Override
    public boolean allowEventReport(boolean isAuto) {
        return true;
    }

    @Override
    public boolean allowBigView() {
        return true;
    }

    @Override
    public boolean isEffectButtonShowing() {
        return true;
    }

    @Override
    public boolean allowVoiceAssist() {
        return true;
    }

    @Override
    public boolean allowShowMissionWindow() {
        return true;
    }

    @Override
    public boolean isSettingWindowShowing() {
        return true;
    }

    /**
     * Returns the negation of the inherited isNormal(), so this answer can change without a state
     * switch. Every other answer in this class is a constant.
     */
    @Override
    public boolean allowMjo() {
        return !isNormal();
    }
}
