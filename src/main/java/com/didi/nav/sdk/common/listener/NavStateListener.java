package com.didi.nav.sdk.common.listener;

/**
 * Views whose showing state the dialog-window manager asks before it lets another overlay appear.
 */
public interface NavStateListener {

    /**
     * The dynamic route book panel, with its road-yaw prompt.
     */
    interface DynamicView {
        void close();

        boolean isDynamicViewShowing();

        boolean isRoadYawViewVisible();

        boolean isWindowShowing();
    }

    /**
     * The one-key event report window.
     */
    interface ReportWindow {
        void hide();

        void dismiss();

        boolean isShowing();

        boolean isShowingManualEventVoteBottomView();

        boolean isEventVoteDetailDialogShow();
    }
}
