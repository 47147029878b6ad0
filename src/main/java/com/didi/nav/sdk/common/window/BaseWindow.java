/*
 * Abstract base for navigation windows that stores a visibility flag and answers every NavWindow
 * query with false. A subclass therefore only has to supply a title and a type code, and override
 * the checks it wants to permit.
 */
package com.didi.nav.sdk.common.window;

public abstract class BaseWindow implements NavWindow {
    private boolean visible;

    public BaseWindow() {

    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public abstract String getTitle();

    /**
     * 用于区分弹窗的类型
     */
    public abstract int getWindowType();

    /**
     * Because each of these defaults returns false, a subclass that overrides none of them allows
     * no big view, yaw prompt, MJO, mission or report window, and reports no vote, effect, report
     * or setting view as showing.
     */
    @Override
    public boolean allowShowBigView() {
        return false;
    }

    @Override
    public boolean allowShowRoadYawWindow() {
        return false;
    }

    @Override
    public boolean allowShowMJO() {
        return false;
    }

    @Override
    public boolean allowShowMissionWindow() {
        return false;
    }

    @Override
    public boolean allowShowEventReportWindow(boolean isAuto) {
        return false;
    }

    @Override
    public boolean isManualEventVoteBottomViewShowing() {
        return false;
    }

    @Override
    public boolean isEffectButtonShowing() {
        return false;
    }

    @Override
    public boolean isEventVoteDetailDialogShowing() {
        return false;
    }

    @Override
    public boolean isReportWindowShowing() {
        return false;
    }

    @Override
    public boolean isSettingWindowShowing() {
        return false;
    }
}
