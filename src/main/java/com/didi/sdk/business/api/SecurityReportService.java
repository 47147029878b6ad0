package com.didi.sdk.business.api;

import android.app.Application;
import android.view.MotionEvent;

/**
 * The security SDK's reports of the driver's order actions (joining a grab, grabbing, refusing,
 * charging), its token, and a listener for raw events; found through the service loader.
 */
public interface SecurityReportService {

    void initSdk(Application app);

    void reportGrabOrderJoin(String content);

    void reportGrabOrder(String content);

    void reportRefuseOrder(String content);

    void reportSpeedOrder(String content);

    void reportStartCharge(String content);

    void reportStopCharge(String content);

    String getSecurityToken(String phoneNumber);

    ReportListener getReportListener();

    /** Passes raw events (a JSON event, a touch) to the security SDK. */
    interface ReportListener {
        void reportEvent(String json);

        void reportTouchEvent(MotionEvent event);

        void flushReports();
    }
}
