package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter;

/**
 * Lifecycle callbacks run in the order declared, onCreate through onDestroy; the remaining methods
 * are user or server events handled between them.
 */
public interface ControlPanelContract {

    /**
     * Called when the component is created.
     */
    void onCreate();

    /**
     * Called when view is visible for the first time.
     */
    void onStart();

    /**
     * Called when view is visible, but there's something in front.
     */
    void onResume();

    /**
     * Called when something is in front of our view.
     */
    void onPause();

    /**
     * Called when view is no longer visible.
     */
    void onStop();

    /**
     * Called when the component is destroyed.
     */
    void onDestroy();

    /**
     * Driver's shift is finalized
     */
    void onGoOfflineClicked();

    /**
     * online from driver engine
     */
    void onOnlineClicked();

    /**
     * State of server or network is invalid
     */
    void onNetworkError();

    /**
     * Driver clicked the refresh button
     */
    void onRefreshClicked();

    /**
     * data refresh by server
     */
    void onDataRefresh();

    /**
     * 设置听单区域相关文案
     *
     * @param line1 听单标题
     * @param line2 听单副标题
     */
    void updateButtonText(String line1, String line2);

    /**
     * Called when ui starts to accept order
     */
    void onStartListening();

    /**
     * Called when ui starts to stop accept order
     */
    void onStopListening();

    /**
     * Called when driver is registered(child or real)
     */
    void setDriverRegistered(boolean isRegistered);
}
