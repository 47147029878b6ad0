/*
 * Static constants and helpers for the control panel: action keys, listen-button state codes,
 * toggling lock-screen window flags on MainActivity, and pushing the current online state to the
 * business service.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.actions;

import android.app.Activity;
import android.view.WindowManager;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.peltelin.driver.home.main.MainActivity;

/**
 * 定义 ControlPanel 模块的内联 Action
 */
public final class ControlPanelActions {

    public static final String ACTION_LINK_STATE_ONLINE = "action_link_state_online";

    private ControlPanelActions() {
    }

    /**
     * 听单按钮状态：开始听单
     */
    public static int STATE_ONLINE = 1;

    /**
     * 听单按钮状态：结束听单
     */
    public static int STATE_OFFLINE = 2;
    /**
     * 更新听单按钮文字用
     */
    public static final String ACTION_UPDATE_LISTEN_BTN_TXT = "action_update_listen_btn_txt";

    /**
     * 显示在锁屏之上
     */
    public static void enableLockScreenFlags() {
        // Does nothing when MainActivity.getInstance() returns null, so it can be called without a
        // live activity.
        final Activity activity = MainActivity.getInstance();
        if (activity != null) {
            // Lets the activity window appear over the lock screen and dismiss a non-secure
            // keyguard.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager
                    .LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    public static void disableLockScreenFlags() {
        final Activity activity = MainActivity.getInstance();
        if (activity != null) {
            // Clears exactly the two flags that enableLockScreenFlags adds.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager
                    .LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    public static void notifyOnlineStateChanged(){
        // Copies the state held by OnlineStateBusinessServiceProvider.OnlineState into
        // OnlineStateBusinessService.
        OnlineStateBusinessService.getInstance().setOnlineState(OnlineStateBusinessServiceProvider.OnlineState.getOnlineState());
    }
}
