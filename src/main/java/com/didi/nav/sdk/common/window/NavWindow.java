/*
 * Contract a navigation window fulfils so that callers can ask whether it permits the big view,
 * yaw prompt, MJO, mission or report window, and whether its vote, effect, report or setting views
 * are showing. It also defines window type codes from 0 to 6.
 */
package com.didi.nav.sdk.common.window;

public interface NavWindow {

    int NONE = 0;
    int DYNAMIC_ROAD = 1; //动态路书
    int ROAD_YAW = 2;    //偏航提示
    int PASSWAY = 3;
    int EVENT_VOTE_DETAIL = 4;
    int ONE_KEY_REPORT = 5;
    int SETTING = 6; //设置


    /**
     * 根据优先级来判断是否可以显示大图view
     */
    boolean allowShowBigView();


    /**
     * 根据优先级来判断是否可以显示偏航弹窗
     */
    boolean allowShowRoadYawWindow();

    /**
     * 根据优先级来判断是否可以显示MJO
     */
    boolean allowShowMJO();

    /**
     * 根据优先级来判断是否可以显示任务弹窗
     */
    boolean allowShowMissionWindow();

    /**
     * 根据优先级来判断是否可以显示上报弹窗
     */
    boolean allowShowEventReportWindow(boolean isAuto);

    boolean isManualEventVoteBottomViewShowing();

    boolean isEffectButtonShowing();

    boolean isEventVoteDetailDialogShowing();

    /**
     * 一键上报的弹窗
     */
    boolean isReportWindowShowing();

    /**
     * 设置的弹窗
     */
    boolean isSettingWindowShowing();
}
