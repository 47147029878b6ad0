/*
 * Keeps the current navigation state as one of seven state objects and answers every window or
 * switch query by asking that object, then logs the state title with the answer. changeState picks
 * the new state by its array index. The index of each object equals the id its getStateId returns,
 * and the isXxx helpers compare against those ids. setLandscape pushes one flag into all seven
 * objects, not just the current one. release empties the array, so changeState must not be called
 * after it.
 */
package com.didi.nav.sdk.common.navstatus;

import com.didi.nav.sdk.common.navstatus.state.BigViewState;
import com.didi.nav.sdk.common.navstatus.state.MjoState;
import com.didi.nav.sdk.common.navstatus.state.NavEndState;
import com.didi.nav.sdk.common.navstatus.state.NormalState;
import com.didi.nav.sdk.common.navstatus.state.PoiAndAssistState;
import com.didi.nav.sdk.common.navstatus.state.PoiSelectState;
import com.didi.nav.sdk.common.navstatus.state.VoiceAssistState;
import com.didi.nav.sdk.common.utils.NavLog;

import java.util.Arrays;

/**
 * Description: 导航状态管理，根据当前状态决定各窗口与切换是否允许
 */
public class NavStatusManager implements NavStatusRule {

    private static final String TAG = "NavStatusManager";

    /**
     * Filled by the initializer of currentState below rather than here. Each slot's index equals
     * that state's getStateId; for example, slot 3 holds VoiceAssistState with id 3.
     */
    private BaseWindow[] states;
    /**
     * Builds the array and picks slot 0, NormalState, as the starting state in one expression.
     */
    private BaseWindow currentState = (states = new BaseWindow[]{

        new NormalState(),
        new BigViewState(), new MjoState(),
        new VoiceAssistState(), new PoiSelectState(), new PoiAndAssistState(),
        new NavEndState()
    }
    )[0];

    /**
     * 切换到下标为 newStateId 的状态，source 为切换来源
     */
    public void changeState(int newStateId, String source) {
        // The old title is read before the switch so the log can show both ends, e.g. "from
        // NormalState to BigViewState" for changeState(1, source).
        String last = currentState.getTitle();
        // No allow check is made here. An id outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        currentState = states[newStateId];
        NavLog.log(TAG, "changeState, from " + last + " to " + currentState.getTitle() + ", source:" + source);
    }

    /**
     * 将横竖屏设置同步到所有状态
     */
    public void setLandscape(boolean isLandscape) {
        // This isNormal is the state's inherited method, not this class's id check, so the log
        // records that value before and after the loop.
        boolean befor = currentState.isNormal();
        // Every state gets the flag, so a state switched to later already holds it.
        for (BaseWindow baseWindow : states) {
            baseWindow.setVisible(isLandscape);
        }
        NavLog.log(TAG, "setLandscape, befor:" + befor + ", after:" + currentState.isNormal());
    }

    public String getStateName() {
        return currentState.getTitle();
    }

    public boolean isNormal() {
        // The id checks rely on the slot and id mapping set up in the array above.
        return currentState.getStateId() == 0;
    }

    public boolean isBigView() {
        return currentState.getStateId() == 1;
    }

    public boolean isMjo() {
        return currentState.getStateId() == 2;
    }

    public boolean isVoiceAssistOrPoiAndAssist() {
        // Id 5 counts for both this check and isPoiSelectOrPoiAndAssist, so both are true in
        // PoiAndAssistState.
        return currentState.getStateId() == 3 || currentState.getStateId() == 5;
    }

    public boolean isPoiSelectOrPoiAndAssist() {
        return currentState.getStateId() == 4 || currentState.getStateId() == 5;
    }

    public boolean isNavEnd() {
        return currentState.getStateId() == 6;
    }

    @Override
    public boolean allowBigView() {
        // Each allow or is method delegates to the current state without caching, so the answer
        // follows the latest changeState.
        boolean allow = currentState.allowBigView();
        NavLog.log(TAG, "allowChangeToBigView, " + describeAllow(allow));
        return allow;
    }

    @Override
    public boolean allowMjo() {
        boolean allow = currentState.allowMjo();
        NavLog.log(TAG, "allowChangeToMJO, " + describeAllow(allow));
        return allow;
    }

    @Override
    public boolean allowVoiceAssist() {
        boolean allow = currentState.allowVoiceAssist();
        NavLog.log(TAG, "allowChangeToVoiceAssist, " + describeAllow(allow));
        return allow;
    }

    @Override
    public boolean isEffectButtonShowing() {
        boolean allow = currentState.isEffectButtonShowing();
        NavLog.log(TAG, "allowChangeToPoiSelect, " + describeAllow(allow));
        return allow;
    }

    @Override
    public boolean isSettingWindowShowing() {
        boolean allow = currentState.isSettingWindowShowing();
        NavLog.log(TAG, "allowChangeToNavEnd, " + describeAllow(allow));
        return allow;
    }

    @Override
    public boolean allowRoadyaw() {
        boolean allow = currentState.allowRoadyaw();
        NavLog.log(TAG, "allowShowRoadyawWindow, " + describeAllow(allow));
        return allow;
    }

    @Override
    public boolean allowDynamicWindow() {
        boolean allow = currentState.allowDynamicWindow();
        NavLog.log(TAG, "allowShowDynamicWindow, " + describeAllow(allow));
        return allow;
    }

    @Override
    public boolean allowEventReport(boolean isAuto) {
        boolean allow = currentState.allowEventReport(isAuto);
        NavLog.log(TAG, "allowShowEventReportWindow isAuto(" + isAuto + "), " + describeAllow(allow));
        return allow;
    }

    @Override
    public boolean allowMission() {
        boolean allow = currentState.allowMission();
        NavLog.log(TAG, "allowShowMissionWindow, " + describeAllow(allow));
        return allow;
    }

    @Override
    public boolean allowShowMissionWindow() {
        boolean allow = currentState.allowShowMissionWindow();
        NavLog.log(TAG, "isNeedEffectButton, " + describeAllow(allow));
        return allow;
    }

    /**
     * Prefixes the current state's title so every decision log names the state that made it.
     */
    private String describeAllow(boolean allow) {
        return currentState.getTitle() + ", allow:" + (allow);
    }

    public void release() {
        // Clears the slots and drops the array. currentState still points at its last object, so
        // queries keep working, but changeState and setLandscape then throw NullPointerException.
        Arrays.fill(states, null);
        states = null;
    }
}
