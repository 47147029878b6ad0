/*
 * Implements SecurityReportService by forwarding each call to the matching static method of
 * SecurityReportHelper, and is declared as a provider of that service through
 * ProcedureDeclaration. The nested listener forwards custom events, touch events and flushes the
 * same way. Each SecurityReport instance creates one listener when it is constructed, and
 * getReportListener returns that same object on every call. Initialization of the underlying
 * adapter happens only through initSdk.
 */
package com.didi.sdk.business.securityreport;

import android.app.Application;
import android.view.MotionEvent;

import com.didi.sdk.business.api.SecurityReportService;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * 安全SDK服务实现类
 */
@ProcedureDeclaration(SecurityReportService.class)
public class SecurityReport implements SecurityReportService {
    /**
     * Holds no fields, so one instance can serve every caller.
     */
    static class SecurityReportListener implements ReportListener {
        @Override
        public void reportEvent(String json) {
            SecurityReportHelper.reportCustomEvent(json);
        }

        @Override
        public void reportTouchEvent(MotionEvent event) {
            SecurityReportHelper.reportTouchEvent(event);
        }

        @Override
        public void flushReports() {
            SecurityReportHelper.flushReports();
        }
    }

    /**
     * Created once per service instance; every caller of getReportListener shares it.
     */
    private final ReportListener reportListener = new SecurityReportListener();

    @Override
    public void initSdk(Application app) {
        SecurityReportHelper.initSdk(app);
    }

    @Override
    public void reportGrabOrderJoin(String content) {
        SecurityReportHelper.reportGrabOrderJoin(content);
    }

    @Override
    public void reportGrabOrder(String content) {
        SecurityReportHelper.reportGrabOrder(content);
    }

    @Override
    public void reportRefuseOrder(String content) {
        SecurityReportHelper.reportRefuseOrder(content);
    }

    @Override
    public void reportSpeedOrder(String content) {
        SecurityReportHelper.reportSpeedOrder(content);
    }

    @Override
    public void reportStartCharge(String content) {
        SecurityReportHelper.reportStartCharge(content);
    }

    @Override
    public void reportStopCharge(String content) {
        SecurityReportHelper.reportStopCharge(content);
    }

    @Override
    public String getSecurityToken(String phoneNumber) {
        return SecurityReportHelper.getSecurityToken(phoneNumber);
    }

    @Override
    public ReportListener getReportListener() {
        return reportListener;
    }
}
