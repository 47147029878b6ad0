package com.didi.sdk.business.core.broadorder;

/**
 * Timing and retry limits for broadcast-order pulling; delays ending in Millis are milliseconds
 * and are passed straight to main-thread scheduling.
 */
public interface BroadOrderConstants {
    long silentTimeoutSeconds = 8;
    long retryDelayMillis = 3000;
    long pullTimeoutMillis = 15000;
    long queryRetryLimit = 3;
    int maxStriveRetry = 3;
    int maxQueryTimes = 6;

    interface ErrorCode {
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

    interface BroadOrderState {
        int typeNone = 0;
        int typeNormal = 1;
        int typeSpeed = 1;
        int typeHalt = 3;
    }
}
