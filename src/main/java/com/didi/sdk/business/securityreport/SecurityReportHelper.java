/*
 * Wraps the static SecurityAdapter API. initSdk registers a callback that supplies the user's uid,
 * phone and ticket from UserSession, then starts the adapter. Each order and charging method pairs
 * the caller's content with a fixed event name and passes both to reportEvent. The remaining
 * methods pass flush, custom event, touch event and token calls straight through. Only initSdk
 * catches exceptions; the others let adapter exceptions reach the caller.
 */
package com.didi.sdk.business.securityreport;

import android.app.Application;
import android.view.MotionEvent;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.UserSession;
import com.didi.security.wireless.adapter.SecurityAdapter;
import com.didi.security.wireless.adapter.SecurityCallback;

/**
 * 安全SDK接入帮助类
 */
public class SecurityReportHelper {
    private static final String logTag = "SecurityReportHelper -> ";

    /**
     * These names are the first argument to reportEvent, so changing one changes the key the
     * adapter receives for that event.
     */
    private static final String eventGrabOrderJoin = "event_grab_order_join";
    private static final String eventGrabOrder = "event_grab_order";
    private static final String eventRefuseOrder = "event_refuse_order";
    private static final String eventSpeedOrder = "event_speed_order";
    private static final String eventStartCharge = "event_start_charge";
    private static final String eventStopCharge = "event_stop_charge";

    /**
     * 初始化安全SDK
     */
    public static void initSdk(Application app) {
        try {
            // Each callback method reads UserSession when it is called instead of capturing values
            // now, so the adapter always gets the session's current uid, phone and ticket.
            SecurityAdapter.init(app, new SecurityCallback() {
                @Override
                public String getUid() {
                    return UserSession.getInstance().getUid();
                }

                @Override
                public String getPhone() {
                    return UserSession.getInstance().getPhone();
                }

                @Override
                public String getTicket() {
                    return UserSession.getInstance().getTicket();
                }

                // The initialization result code is not used by this class.
                @Override
                public void onInit(int code) {
                }
            });
            // start runs only if init returned without throwing; an Exception from either call is
            // logged under logTag and swallowed, so initSdk itself never throws one.
            SecurityAdapter.start();
        } catch (Exception e) {
            BusinessLogger.getInstance().error(logTag, "Initialize security SDK error", e);
        }
    }

    /**
     * 上报司机参与抢单事件
     */
    public static void reportGrabOrderJoin(String content) {
        // The report methods have no try/catch, unlike initSdk, so any exception from the adapter
        // goes to the caller.
        SecurityAdapter.reportEvent(eventGrabOrderJoin, content);
    }

    /**
     * 上报司机抢单事件
     */
    public static void reportGrabOrder(String content) {
        SecurityAdapter.reportEvent(eventGrabOrder, content);
    }

    /**
     * 上报拒绝订单事件
     */
    public static void reportRefuseOrder(String content) {
        SecurityAdapter.reportEvent(eventRefuseOrder, content);
    }

    /**
     * 上报加速订单事件
     */
    public static void reportSpeedOrder(String content) {
        SecurityAdapter.reportEvent(eventSpeedOrder, content);
    }

    /**
     * 上报开始充电事件
     */
    public static void reportStartCharge(String content) {
        SecurityAdapter.reportEvent(eventStartCharge, content);
    }

    /**
     * 上报结束充电事件
     */
    public static void reportStopCharge(String content) {
        SecurityAdapter.reportEvent(eventStopCharge, content);
    }

    public static void flushReports() {
        // Delegates directly; any buffering or sending behavior belongs to the adapter.
        SecurityAdapter.flush();
    }

    public static void reportCustomEvent(String content) {
        // The content goes through as is, with no event name added, unlike the named report
        // methods above.
        SecurityAdapter.reportCustomEvent(content);
    }

    public static void reportTouchEvent(MotionEvent event) {
        SecurityAdapter.reportTouchEvent(event);
    }

    public static String getSecurityToken(String phoneNumber) {
        // Returns the adapter's token unchanged; no fallback is applied if the adapter fails.
        return SecurityAdapter.getToken(phoneNumber);
    }
}
