/*
 * Holds the remote API method names the library sends requests to, as dotted string constants;
 * fields of an interface are implicitly public static final, so callers read them as shared
 * constants.
 */
package com.didichuxing.tracklib.base;

public interface ApiPaths
{
    String HEARTBEAT_WITH_IMU = "pf.dss.heartbeatWithIMU";
    String REPORT_COLLISION = "pf.dss.reportCollision";
    String REPORT_DRIVING_RISK = "pf.dss.reportDrivingRisk";
    String KOP_TIME = "kop.time";
    String REPORT_SUDDEN_INFO = "pf.dss.reportSuddenInfo";
    String REPORT_RISK_BEHAVIOR = "pf.dss.reportRiskBehavior";
    String GET_DRIVING_WARN_DATA = "dss.xuanwu.b.getDrivingWarnDataByLocation";
    String REPORT_DRIVER_INFO = "pf.dss.reportDriverInfo";
    String GET_RULE_INFO = "pf.dss.getRuleInfo";
    String HEARTBEAT = "pf.dss.heatbeat";
    String END_JOURNEY = "pf.dss.endJourney";
    String START_JOURNEY = "pf.dss.startJourney";
    String END_DISTRACTION = "pf.dss.endDistraction";
    String START_DISTRACTION = "pf.dss.startDistraction";
    String UPLOAD_RISK_INFO = "pf.dss.uploadRiskInfo";
    String REPORT_BUMP_ALERT = "dss.xuanwu.b.reportBumpAlert";
    String DISTRACTION_EXEMPT = "pf.dss.distractionExempt";

    /**
     * These two use the lj.dss.d prefix, unlike the pf.dss and dss.xuanwu.b names above.
     */
    String GET_RIDE_SAFE_POINTS = "lj.dss.d.rideSafePoints";
    String RIDE_SAFE_CALL = "lj.dss.d.rideSafeCall";
}
