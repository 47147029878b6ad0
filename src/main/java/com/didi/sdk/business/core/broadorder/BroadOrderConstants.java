/*
 * Compile-time constants for the broad-order package: build identifiers, scene and toggle key
 * strings, timing and retry limits, plus two nested interfaces that group server result codes and
 * order-state type values.
 */
package com.didi.sdk.business.core.broadorder;

public final class BroadOrderConstants {
    public static final String PACKAGE_NAME = "com.didi.sdk.business.core.broadorder";
    public static final String BUILD_TYPE = "release";
    public static final boolean debugEnabled = false;
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String brandKey = "kf";
    public static final String KF_SCENE = "kf";
    public static final String HH_SCENE = "hh";
    public static final String armAllKey = "armAll";
    public static final String KF_ARM_ALL = "kfArmAll";

    /** The local broadcast sent whenever a strive result arrives. */
    public static final String BROAD_ORDER_MANAGER_EVENT = "broad_order_manager_event";

    public static final long silentTimeoutSeconds = 8;
    public static final long retryDelayMillis = 3000;
    public static final long pullTimeoutMillis = 15000;
    public static final long queryRetryLimit = 3;
    public static final int maxStriveRetry = 3;
    public static final int maxQueryTimes = 6;

    /**
     * Interface fields are implicitly public static final, so these codes work as switch-case
     * labels.
     */
    public interface ErrorCode {
        int codeOk = 0;
        int codeNetworkError = -10003;

        // 抢单中
        int codeRetryStrive = 15011;

        // 抢单中,收到错误码，请query选单结果
        int codeRetry = 15011;

        int codeRetryLater = 15002;

        int codeNotAllowed = 15005;

        int codeBusy = 15004;

        int codeEndOffScene = 15100;
        int codeOffScene = 15101;
    }

    /**
     * Plain int values rather than an enum, so any int can be passed where one of these types is
     * expected.
     */
    public interface BroadOrderState {
        int typeNone = 0;
        int typeNormal = 1;
        int typeSpeed = 2;
        int typeHalt = 3;
    }
}
