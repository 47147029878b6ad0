/*
 * Answers for the POI selection state, id 4. It gives the same answers as VoiceAssistState and
 * PoiAndAssistState, allowing only voice assist, the effect button and manual event reports.
 */
package com.didi.nav.sdk.common.navstatus.state;

import com.didi.nav.sdk.common.navstatus.BaseWindow;

/**
 * Description: POI 选择状态
 */
public class PoiSelectState extends BaseWindow {

    @Override
    public String getTitle() {
        return "PoiSelectState";
    }

    /**
     * Id 4 must match slot 4 in NavStatusManager, and isPoiSelectOrPoiAndAssist tests for it.
     */
    @Override
    public int getStateId() {
        return 4;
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
     * Manual reports pass, and automatic ones (isAuto true) are refused.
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
