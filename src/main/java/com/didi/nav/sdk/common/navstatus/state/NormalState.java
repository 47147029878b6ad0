/*
 * Answers for the normal state, id 0, which NavStatusManager starts in. Every window and switch is
 * allowed, including event reports whether automatic or manual. Only allowMjo is conditional.
 */
package com.didi.nav.sdk.common.navstatus.state;

import com.didi.nav.sdk.common.navstatus.BaseWindow;

/**
 * Description: 普通模式
 */
public class NormalState extends BaseWindow {

    @Override
    public String getTitle() {
        return "NormalState";
    }

    /**
     * Must stay 0 to match slot 0 in NavStatusManager, whose isNormal compares against this id.
     */
    @Override
    public int getStateId() {
        return 0;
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
     * Uses the inherited isNormal(), a different method from NavStatusManager.isNormal, which
     * checks the id. MJO is allowed only when the inherited one returns false.
     */
    @Override
    public boolean allowMjo() {
        return !isNormal();
    }
}
