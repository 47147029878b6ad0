/*
 * Records which in-app dialog the navigation screen is showing and decides, by a fixed priority
 * order, whether the yaw prompt, MJO, big view, mission window, event report window, arrival
 * screen or effect button may appear. It combines two sources: a single inner-window type code
 * kept by setInnerWindowShow and setInnerWindowDismiss, and live queries on an optional
 * DynamicView and ReportWindow registered through setters. The checks only see those views after
 * they are registered, and reset drops them but keeps the inner-window code. Each refusal is
 * logged with its reason.
 */
package com.didi.nav.sdk.common.window;

import com.didi.nav.sdk.common.listener.NavStateListener.DynamicView;
import com.didi.nav.sdk.common.listener.NavStateListener.ReportWindow;
import com.didi.nav.sdk.common.utils.NavLog;

public class NavDialogWindowManager {

    private static final String LOG_TAG = "NavDialogWindowManager";

    public static final int NONE = 0;
    public static final int DYNAMIC_ROAD = 1; //动态路书
    public static final int ROAD_YAW = 2;    //偏航提示
    public static final int PASSWAY = 3;

    /**
     * Any code other than NONE, including these from 100 up, makes the big view, mission window
     * and arrival checks refuse, but only the codes from 1 to 3 are tested by name.
     */
    public static final int EVENT_VOTE_DETAIL = 100;
    public static final int ONE_KEY_REPORT = 102;
    public static final int SETTING = 103; //设置

    //记录内部弹窗显示类型
    private int innerWindow = NONE;
    /**
     * Both view references stay null until their setters run and again after reset, which is why
     * every use below checks for null first.
     */
    private DynamicView dynamicView;
    private ReportWindow reportWindow;

    public void setInnerWindowShow(int type) {
        NavLog.info(LOG_TAG, "setInnerWindowShow, cur: "
                + describeInnerWindow() + ", set:" + describeWindowType(type));
        if (innerWindow != NONE) {
            NavLog.warn(LOG_TAG, "setInnerWindowShow, cur not null !!!");
        }
        innerWindow = type;
    }

    /**
     * The code is cleared only when it matches the current one. For example, after show(ROAD_YAW)
     * then show(DYNAMIC_ROAD), dismiss(ROAD_YAW) leaves DYNAMIC_ROAD in place.
     */
    public void setInnerWindowDismiss(int type) {
        NavLog.info(LOG_TAG, "setInnerWindowDismiss, cur: "
                + describeInnerWindow()
                + ", dismiss:" + describeWindowType(type) + ", equal: " + (innerWindow == type));
        if (innerWindow == type) {
            innerWindow = NONE;
        }
    }

    public boolean isPasswayDialogShow() {
        return innerWindow == PASSWAY;
    }

    public boolean isDynamicRoadState() {
        return innerWindow == DYNAMIC_ROAD;
    }

    public boolean isRoadYawState() {
        return innerWindow == ROAD_YAW;
    }

    public void setDynamicView(DynamicView dynamicView) {
        this.dynamicView = dynamicView;
    }

    public void setReportWindow(ReportWindow reportWindow) {
        this.reportWindow = reportWindow;
    }

    /**
     * 关闭上报窗口
     */
    public void dismissReportWindow() {
        if (reportWindow != null) {
            reportWindow.hide();
        }
    }

    /**
     * 关闭所有窗口
     */
    public void dismissAll() {
        if (reportWindow != null && reportWindow.isShowing()) {
            reportWindow.dismiss();
        }
        if (dynamicView != null) {
            dynamicView.close();
        }
    }

    public boolean isDynamicViewShowing() {
        return dynamicView != null && dynamicView.isDynamicViewShowing();
    }

    public boolean isRoadYawViewVisible() {
        return dynamicView != null && dynamicView.isRoadYawViewVisible();
    }

    /**
     * The dynamic view is asked first, so when both windows are up only the first log line is
     * written.
     */
    public boolean isSettingOrOneKeyReportWindowShowing() {
        if (dynamicView != null && dynamicView.isWindowShowing()) {
            NavLog.info(LOG_TAG, "isWindowShowing is true");
            return true;
        }
        if (reportWindow != null && reportWindow.isShowing()) {
            NavLog.info(LOG_TAG, "isOneKeyReportWindowShowing is true");
            return true;
        }
        return false;
    }

    // 根据优先级决定是否可以显示偏航提示
    public boolean allowShowRoadYawWindow() {
        if (isDynamicRoadState()) {
            NavLog.warn(LOG_TAG, "allowShowRoadYawWindow,false:isDynamicViewShow");
            return false;
        }
        if (isPasswayDialogShow()) {
            NavLog.warn(LOG_TAG, "allowShowRoadYawWindow,false:isPasswayDialogShow");
            return false;
        }
        if (isSettingOrOneKeyReportWindowShowing()) {
            NavLog.warn(LOG_TAG, "allowShowRoadYawWindow,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        return true;
    }

    // 根据优先级决定是否可以显示MJO
    public boolean allowShowMJO() {
        if (isDynamicRoadState()) {
            NavLog.warn(LOG_TAG, "allowShowMJO,false:isDynamicViewShow");
            return false;
        }
        if (isRoadYawState()) {
            NavLog.warn(LOG_TAG, "allowShowMJO,false:isRoadYawViewShow");
            return false;
        }
        if (isSettingOrOneKeyReportWindowShowing()) {
            NavLog.warn(LOG_TAG, "allowShowMJO,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        if (reportWindow != null && reportWindow.isShowingManualEventVoteBottomView()) {
            NavLog.warn(LOG_TAG, "allowShowMJO,false:isShowingManualEventVoteBottomView");
            return false;
        }
        return true;
    }

    // 根据优先级决定是否可以显示大图
    public boolean allowShowBigView() {
        if (innerWindow != NONE) {
            NavLog.warn(LOG_TAG, "allowShowBigview,false:innerWindow:" + describeInnerWindow());
            return false;
        }
        if (isSettingOrOneKeyReportWindowShowing()) {
            NavLog.warn(LOG_TAG, "allowShowBigview,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        if (reportWindow != null && reportWindow.isShowingManualEventVoteBottomView()) {
            NavLog.warn(LOG_TAG, "allowShowBigview,false:isShowingManualEventVoteBottomView");
            return false;
        }
        if (reportWindow != null && reportWindow.isEventVoteDetailDialogShow()) {
            NavLog.warn(LOG_TAG, "allowShowBigview,false:isEventVoteDetailDialogShow");
            return false;
        }

        return true;
    }

    // 根据优先级决定是否可以显示任务弹窗
    public boolean allowShowMissionWindow() {
        if (innerWindow != NONE) {
            NavLog.warn(LOG_TAG, "allowShowMissionWindow,false:innerWindow:" +
                    describeInnerWindow());
            return false;
        }
        if (isSettingOrOneKeyReportWindowShowing()) {
            NavLog.warn(LOG_TAG, "allowShowMissionWindow,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        return true;
    }

    // 根据优先级决定是否可以显示上报弹窗
    public boolean allowShowEventReportWindow(boolean isAuto) {
        if (isDynamicRoadState()) {
            NavLog.warn(LOG_TAG, "allowShowEventReportWindow, false, isDynamicViewShow, isAuto:" +
                    isAuto);
            return false;
        }
        return true;
    }

    // 根据优先级决定是否可以显示导航到达
    public boolean allowShowNavEnd() {
        if (innerWindow != NONE) {
            NavLog.warn(LOG_TAG, "allowShowNavEnd,false:innerWindow:" +
                    describeInnerWindow());
            return false;
        }
        if (isSettingOrOneKeyReportWindowShowing()) {
            NavLog.warn(LOG_TAG, "allowShowNavEnd,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        if (reportWindow != null && reportWindow.isShowingManualEventVoteBottomView()) {
            NavLog.warn(LOG_TAG, "allowShowNavEnd,false:isShowingManualEventVoteBottomView");
            return false;
        }
        if (reportWindow != null && reportWindow.isEventVoteDetailDialogShow()) {
            NavLog.warn(LOG_TAG, "allowShowNavEnd,false:isEventVoteDetailDialogShow");
            return false;
        }
        return true;
    }

    public boolean isNeedEffectButton() {
        if (isDynamicRoadState()) {
            NavLog.warn(LOG_TAG, "isNeedEffectButton,false:isDynamicViewShow");
            return false;
        }
        return true;
    }

    /**
     * Call this when the registered views go away, because the checks would otherwise keep
     * querying them.
     */
    public void reset() {
        dynamicView = null;
        reportWindow = null;
    }

    private String describeInnerWindow() {
        return describeWindowType(innerWindow);
    }

    /**
     * Gives "null" for NONE and for every code not named in the cases, such as 100 and up, and
     * gives PASSWAY as "PASSWAY_DEL".
     */
    private String describeWindowType(int type) {
        switch (type) {
            case PASSWAY:
                return "PASSWAY_DEL";
            case DYNAMIC_ROAD:
                return "DYNAMIC_ROAD";
            case ROAD_YAW:
                return "ROADYAW";
            default:
                return "null";
        }
    }
}
