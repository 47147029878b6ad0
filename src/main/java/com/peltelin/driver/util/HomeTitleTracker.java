package com.peltelin.driver.util;

/**
 * The home title bar's analytics: its showing and the clicks on its three buttons.
 */
public final class HomeTitleTracker {

    private static final String PAGE = "home_title";

    private HomeTitleTracker() {
    }

    public static void trackShow() {
        TrackUtil.trackPage(PAGE);
    }

    public static void trackPersonalClick() {
        trackClick("personal_center");
    }

    public static void trackQrClick() {
        trackClick("qr_scan");
    }

    public static void trackMsgClick() {
        trackClick("msg_center");
    }

    private static void trackClick(String button) {
        TrackUtil.trackEvent("home_title_ck", TrackUtil.param("button", button));
    }
}
