package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter;

/**
 * The go-online panel's presenter: its listeners, receivers and the online-state steps.
 */
public interface IControlPanelPresenter {

    void init();

    void setupListeners();

    void registerBroadCastReceiver();

    void unRegisterBroadCastReceiver();

    void setupDefaultCallback();

    void playListenerMode(String startOffTxt, String msg);

    void setDriverRegisterStatus(boolean isRegister);

    void dismissWaitingDialog();

    void switchOnlineClick();

    void doEndOffSuccess();

    void doStartOffSuccess();

    void onDestroyView();
}
