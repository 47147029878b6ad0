/*
 * Answers for the state where POI selection and voice assist are shown together, id 5. It allows
 * only voice assist, the effect button and manual event reports. It refuses big view, MJO,
 * road-yaw, mission, dynamic and settings windows.
 */
package com.didi.nav.sdk.common.navstatus.state;

import com.didi.nav.sdk.common.navstatus.BaseWindow;

/**
 * Description: POI 选择与语音小助手同时出现的状态
 */
public class PoiAndAssistState extends BaseWindow {

    @Override
    public String getTitle() {
        return "PoiAndAssistState";
    }

    /**
     * NavStatusManager counts id 5 in both isVoiceAssistOrPoiAndAssist and
     * isPoiSelectOrPoiAndAssist.
     */
    @Override
    public int getStateId() {
        return 5;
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
     * isAuto true gives false, so automatic reports are held back while manual ones pass.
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
