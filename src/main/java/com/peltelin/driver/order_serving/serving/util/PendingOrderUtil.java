/*
 * Asks the server whether the driver has an unfinished order and reports the answer three ways:
 * through the PendingOrderCallback, as an int in a local broadcast
 * ("action_running_order_result"), and through the static checking flag read by isChecking.
 * Transport errors are retried through retryManager by calling the check again with the same
 * callback, so the caller sees only the final outcome. A found order of type 0 is resumed with
 * ServingManager.startServing, and checking then stays true until that call reports back.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.order.ServingOrder;
import com.didi.sdk.business.api.serving.ServingState;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.serving.model.NRunningOrderResponse;
import com.peltelin.driver.order_serving.serving.request.OrderRequester;
import com.peltelin.driver.util.StringUtils;

public final class PendingOrderUtil {
    private static final String TAG = "PendingOrderUtil";
    /**
     * Set at the start of each check. It is cleared on final error, on no order, on a found order
     * whose type is not 0, and, for type 0, when startServing reports success or failure.
     */
    private static boolean checking = false;

    private static final ReqRetryManager retryManager = new ReqRetryManager(
            "hhdriver_running_order_recover_retry", "retry_times");

    /**
     * A check that finishes calls exactly one of these. Retries in between are not reported.
     */
    public interface PendingOrderCallback {
        void onOrderFound(String orderId);

        void onNoOrder();

        void onError();
    }

    private PendingOrderUtil() {

    }

    public static boolean isChecking() {
        return checking;
    }

    /**
     * Runs asynchronously and returns at once. isChecking() is true from this call until one of
     * the clearing points described on the checking field.
     */
    public static void checkPendingOrder(final PendingOrderCallback callback) {
        checking = true;
        BusinessLogger.getInstance().info(TAG, "checkPendingOrder");
        new OrderRequester().getRunningOrder(new NetCallback<NRunningOrderResponse>() {
            @Override
            public void onReceiveResponse(String tag, NRunningOrderResponse responseBody) {
                handleRunningOrderResponse(tag, responseBody);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse errorResp) {
                // While the retry manager allows it, the request is simply reissued and checking
                // stays true. Neither the callback nor the broadcast fires for the failed attempt.
                if(retryManager.needRetry()) {
                    retryManager.retry();
                    BusinessLogger.getInstance().info(TAG, "checkPendingOrder retry start");

                    checkPendingOrder(callback);
                } else {
                    BusinessLogger.getInstance().info(TAG, "checkPendingOrder retry finish");

                    // Retries are exhausted here, so the outcome is the same as a server error:
                    // onError and broadcast -1.
                    retryManager.retryFinish();
                    checking = false;
                    if (callback != null) {
                        callback.onError();
                    }

                    sendResult(-1);
                }
            }

            public void handleRunningOrderResponse(String tag, NRunningOrderResponse response) {
                // A server-level failure (null response or non-zero errno) is not retried, unlike
                // a transport error.
                if (response == null || response.errno != 0) {
                    checking = false;
                    if (callback != null) {
                        callback.onError();
                    }

                    sendResult(-1);
                } else {
                    // 没有未完成的订单
                    if (response.mData == null || StringUtils.isEmpty(response.mData.oid)) {
                        checking = false;
                        if (callback != null) {
                            callback.onNoOrder();
                        }

                        sendResult(0);
                    } else {
                        final String oid = response.mData.oid;
                        // Only type 0 is resumed. Any other type is reported to the callback and
                        // broadcast, but serving is not started.
                        if (response.mData.type == 0) {
                            recoverOrder(oid);
                        } else {
                            checking = false;
                        }

                        // The callback and broadcast 1 fire right after recovery is requested,
                        // before startServing completes, so isChecking() may still be true inside
                        // onOrderFound.
                        if (callback != null) {
                            callback.onOrderFound(response.mData.oid);
                        }

                        sendResult(1);
                    }
                }
            }
        });
    }

    /**
     * Result codes are -1 for error, 0 for no order and 1 for found, sent under the extra
     * "param_running_order_result" through LocalBroadcastManager, so only in-process receivers get
     * them.
     */
    private static void sendResult(int result) {
        final Intent intent = new Intent("action_running_order_result");
        intent.putExtra("param_running_order_result", result);
        LocalBroadcastManager.getInstance(AppContextProvider.getApplication().getApplicationContext())
                .sendBroadcast(intent);
    }

    /**
     * Clears checking on both success and failure of startServing, so a failed recovery does not
     * leave isChecking() stuck at true. An empty oid clears it at once.
     */
    private static void recoverOrder(String oid) {
        if (!StringUtils.isEmpty(oid)) {
            ServingManager.getInstance().startServing(oid, true, null, new ServingState.ServingCallback() {
                @Override
                public void onSuccess(ServingOrder servingOrder) {
                    checking = false;
                }

                @Override
                public void onFailed() {
                    checking = false;
                }
            });
        } else {
            checking = false;
        }
    }
}
