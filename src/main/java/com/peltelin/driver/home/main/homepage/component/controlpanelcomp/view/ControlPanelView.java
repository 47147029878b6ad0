/*
 * Contract that the control panel presenter drives. It covers setting click listeners, switching
 * between online and offline control sets, starting and stopping the listening animation and dots,
 * setting listening-area text, and firing the go-online or go-offline click from code.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.view.View;

import com.didi.sdk.business.view.base.IView;

public interface ControlPanelView extends IView {

    // Set onClick listener
    void setOnStartOnlineListener(View.OnClickListener onClickListener);

    void setOnGoOfflineListener(View.OnClickListener onClickListener);

    // Animation when changing state
    void animateToOffline();

    void setShowModeChange(boolean showModeChange);

    void showOnlineControls();

    void showOfflineControls();

    // Listening dots
    void enableListeningDots();

    void disableListeningDots();

    void clickGoOffline();

    void clickGoOnline();

    void destroy();

    void stopListeningAnimation();

    void startListeningAnimation();

    void updateListeningState(String btnTip, int type);

    void setListeningTxt(String txt);

    void setDriverRegisterStatus(boolean isRegister);
}
