/*
 * Answers for the voice assist state, id 3. Voice assist, the effect button and manual event
 * reports are allowed. Big view, MJO, road-yaw, mission, dynamic and settings windows are not.
 */
package com.didi.nav.sdk.common.navstatus.state;

import com.didi.nav.sdk.common.navstatus.BaseWindow;

/**
 * Description: 语音小助手
 */
public class VoiceAssistState extends BaseWindow {

    @Override
    public String getTitle() {
        return "VoiceAssistState";
    }

    /**
     * Must equal its slot, 3, in NavStatusManager, and isVoiceAssistOrPoiAndAssist checks this id.
     */
    @Override
    public int getStateId() {
        return 3;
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
     * Returns !isAuto, so only automatic reports are refused.
     */
    @Override
    public boolean allowEventReport(boolean isAuto) {
        return !isAuto;
    }

    @Override
    public boolean allowBigView() {
        return false;
    }

    @Override
    public boolean isEffectButtonShowing() {
        return true;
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
