/*
 * Drives the network side of grabbing one broadcast order. startPull sends a pull request, and its
 * callback either hands a refreshed order to the owner, switches the online state for off-scene
 * codes, or falls back to polling the strive status after retryDelayMillis. StriveStatusTask and
 * QueryStriveCallback form a loop that reschedules itself on the main thread while the server
 * reports the strive as still running. Every callback and the task first consult the shared
 * BroadOrderHolder through shouldDiscard, so once the holder has no order or already has a result,
 * late responses end the loop. Outcomes reach the owner through PullerCallback, and cancel tears
 * down scheduled tasks and in-flight requests.
 */
package com.didi.sdk.business.core.broadorder;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.broadorder.api.BroadOrderRequests;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.config.BroadCacheApollo;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseCallback;
import com.didi.sdk.tools.utils.Schedulers;

/**
 * Every PullerCallback call passes this instance, so one owner callback can tell which puller
 * reported.
 */
class BroadOrderPuller {

    private static final String LOG_TAG = "BroadOrderPuller -> ";

    /**
     * pullCallback and striveStatusTask are single objects reused on every retry, so one
     * removeTaskFromMainThread call in cancel drops any pending scheduled run of the task.
     */
    private final PullOrderCallback pullCallback = new PullOrderCallback();
    private final StriveStatusTask striveStatusTask = new StriveStatusTask();
    private final Runnable emptyTask = () -> doNothing();

    private final BroadOrderHolder orderHolder;
    private final PullerCallback callback;

    /**
     * Opaque handles returned by BroadOrderRequests, kept only for cancelling; null means no
     * request is recorded.
     */
    private Object pullHandle;
    private Object striveHandle;

    BroadOrderPuller(BroadOrderHolder orderHolder, PullerCallback callback) {
        this.orderHolder = orderHolder;
        this.callback = callback;
    }

    /**
     * order must be non-null because its id and needLongDelay are read. The delayed main-thread
     * post waits pullTimeoutMillis for long-delay orders and the configured cache expiry time
     * otherwise.
     */
    void startPull(BroadOrder order) {
        log(LOG_TAG + "handleBroadOrderReceived -> start pull order " + order.mOid);
        pullHandle = BroadOrderRequests.pullOrder(order, pullCallback);

        if (order.needLongDelay()) {
            Schedulers.executeOnMainThreadDelay(emptyTask, BroadOrderConstants.pullTimeoutMillis);
        } else {
            Schedulers.executeOnMainThreadDelay(emptyTask, BroadCacheApollo.getCacheExpireTimeMs());
        }
    }

    /**
     * Scheduled tasks are removed before the handles are cancelled, so a queued StriveStatusTask
     * cannot start a fresh query after this returns.
     */
    void cancel() {
        Schedulers.removeTaskFromMainThread(striveStatusTask);
        Schedulers.removeTaskFromMainThread(emptyTask);

        cancelHandles();
    }

    /**
     * Handles are cleared only by cancelHandles, not when a response arrives, so this stays true
     * after a pull completes until a cancel.
     */
    boolean hasPendingHandle() {
        return pullHandle != null || striveHandle != null;
    }

    /**
     * Each handle is nulled after cancelling, so a second call does nothing.
     */
    private void cancelHandles() {
        if (pullHandle != null) {
            BroadOrderRequests.cancelRequest(pullHandle);
            pullHandle = null;
        }
        if (striveHandle != null) {
            BroadOrderRequests.cancelRequest(striveHandle);
            striveHandle = null;
        }
    }



    /**
     * True when the holder has no order or already holds a strive result; all response paths and
     * the task check this first, which turns late responses into no-ops.
     */
    private boolean shouldDiscard() {
        return orderHolder.getOrder() == null
                || orderHolder.hasStriveResult();
    }


    private static void log(String msg) {
        BusinessLogger.getInstance().log(msg);
    }


    private static void doNothing() {}


    private class PullOrderCallback implements ResponseCallback<BroadOrderPullResponse> {
        @Override
        public void onReceiveResponse(String url, BroadOrderPullResponse obj) {
            handlePullResponse(url, obj);
        }

        @Override
        public void onReceiveError(String url, BaseNetResponse error) {
            // A failed pull is not re-sent; the puller switches to polling the strive status after
            // retryDelayMillis.
            if (shouldDiscard()) {
                log(LOG_TAG + "PullOrderRequestCallback onReceiveError -> " +
                        "cancel queryStriveStatus. (empty order cache || there is broadorder result)");
                return;
            }

            Schedulers.executeOnMainThreadDelay(striveStatusTask, BroadOrderConstants.retryDelayMillis);
        }


        public void handlePullResponse(String tag, BroadOrderPullResponse response) {
            if (shouldDiscard()) {
                log(LOG_TAG + "PullOrderRequestCallback onReceiveResponse -> " +
                        "cancel handle. (empty order cache || there is broadorder result)");
                return;
            }

            // A null response body is handled like an error: poll the strive status after the
            // retry delay.
            if (response != null) {
                handlePullResult(response);
            } else {
                Schedulers.executeOnMainThreadDelay(
                        striveStatusTask,
                        BroadOrderConstants.retryDelayMillis);
            }
        }

        private void handlePullResult(BroadOrderPullResponse response) {
            // Example: codeOk refreshes and reports the order on the main thread, codeRetryStrive
            // polls status, the two off-scene codes change the online state and report a null
            // result, and any other code reports a null result after logging.
            switch (response.errno) {
                case BroadOrderConstants.ErrorCode.codeOk:
                    Schedulers.executeOnMainThread(() -> dispatchPulledOrder(response));
                    break;

                case BroadOrderConstants.ErrorCode.codeRetryStrive:
                    // 通过查询选单状态判断下一步
                    Schedulers.executeOnMainThreadDelay(striveStatusTask, BroadOrderConstants.retryDelayMillis);
                    break;

                case BroadOrderConstants.ErrorCode.codeOffScene:
                    Schedulers.executeOnMainThread(()-> updateOnlineStateOffScene(response));
                    // A null strive result tells the owner the strive stopped without a parsed
                    // outcome.
                    callback.onStriveResult(BroadOrderPuller.this, null);
                    break;

                case BroadOrderConstants.ErrorCode.codeEndOffScene:
                    // EndOffSceneHandler runs on the calling thread, while the offline switch and
                    // dialog are posted to the main thread.
                    EndOffSceneHandler.handle(response);
                    Schedulers.executeOnMainThread(() -> handleEndOffScene(response));
                    callback.onStriveResult(BroadOrderPuller.this, null);
                    break;

                default:
                    log(LOG_TAG + "handlePullResult unknown err code: " + response.errno);
                    callback.onStriveResult(BroadOrderPuller.this, null);
                    break;
            }
        }
        private void dispatchPulledOrder(BroadOrderPullResponse response) {
            // If the holder rejects the pulled order, the owner gets a null strive result instead
            // of the order.
            if (orderHolder.refreshOrder(response.mBroadOrder)) {
                callback.onOrderPulled(BroadOrderPuller.this, response.mBroadOrder);
            } else {
                callback.onStriveResult(BroadOrderPuller.this, null);
            }
        }

        private void updateOnlineStateOffScene(BroadOrderPullResponse response) {
            // The off-scene state comes from the response's mEndOffScene code rather than a fixed
            // offline state.
            OnlineStateBusinessService.getInstance().setOnlineState(
                    OnlineStateBusinessServiceProvider.OnlineState.fromCode(response.mEndOffScene));
        }

        private void handleEndOffScene(BroadOrderPullResponse response) {
            OnlineStateBusinessService.getInstance().setOnlineState(
                    OnlineStateBusinessServiceProvider.OnlineState.offline());
            showEndOffDialog(response);
        }

        private void showEndOffDialog(BroadOrderPullResponse response) {
            // A fallback dialog is built only when the server sent none; errmsg is preferred, else
            // a default string, and the same text fills both content and subtitle. The built
            // dialog is stored back on the response.
            if (response.mInterceptPageInfo == null) {
                Resources res = ContextProviderService.getInstance().getContext().getResources();
                String content;
                if (!TextUtils.isEmpty(response.errmsg)) {
                    content = response.errmsg;
                } else {
                    content = res.getString(R.string.hh_broadorder_end_off_default_content);
                }
                response.mInterceptPageInfo = new DialogServiceProvider.DialogInfo.Builder()
                        .setTitle(res.getString(R.string.hh_broadorder_end_off_notice))
                        .setContent(content)
                        .setSubtitle(content)
                        .setButton(
                                new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                        .setText(res.getString(R.string.i_know))
                                        .setDismissOnClick(true)
                                        .setStyle(2)
                                        .build())
                        .build();
            }
            DialogManager dialogManager = DialogManager.getInstance();
            // The dialog is hosted by whatever fragment activity is current when this runs on the
            // main thread.
            Activity context = ContextProviderService.getInstance().getCurrentFragmentActivity();
            dialogManager.showDialog(context, response.mInterceptPageInfo);
        }

    }

    private class QueryStriveCallback implements ResponseCallback<String> {

        @Override
        public void onReceiveResponse(String url, String obj) {
            handleStriveStatus(url, obj);
        }

        @Override
        public void onReceiveError(String url, BaseNetResponse error) {
            // Same recovery as a failed pull: retry the status query after retryDelayMillis unless
            // the result is no longer needed.
            if (shouldDiscard()) {
                log(LOG_TAG + "QueryStriveStatusCallback onReceiveError -> " +
                        "cancel queryStriveStatus. (empty order cache || there is broadorder result)");
                return;
            }

            Schedulers.executeOnMainThreadDelay(striveStatusTask, BroadOrderConstants.retryDelayMillis);
        }


        public void handleStriveStatus(String tag, String response) {
            if (shouldDiscard()) {
                log(LOG_TAG + "cancel handle QueryStriveStatusCallback response. " +
                        "(empty order cache || there is broadorder result)");
                return;
            }

            log(LOG_TAG + "QueryStriveStatusCallback onReceiveResponse");
            BroadOrderStriveResult result =
                    BroadOrderStriveResult.parse(response);
            // codeOk reports the order already in the holder as pulled; codeRetryStrive keeps
            // polling; any other code passes the parsed result to the owner.
            switch (result.errno) {
                case BroadOrderConstants.ErrorCode.codeOk:
                    // 抢单成功
                    callback.onOrderPulled(BroadOrderPuller.this, orderHolder.getOrder());
                    break;
                case BroadOrderConstants.ErrorCode.codeRetryStrive:
                    // 抢单中, 继续重试
                    Schedulers.executeOnMainThreadDelay(striveStatusTask, BroadOrderConstants.retryDelayMillis);
                    break;
                default:
                    callback.onStriveResult(BroadOrderPuller.this, result);
                    break;
            }
        }
    }


    private class StriveStatusTask implements Runnable {
        private final QueryStriveCallback queryCallback = new QueryStriveCallback();

        @Override
        public void run() {
            // Checked at run time as well, since the holder may have changed while the task waited
            // in the queue.
            if (shouldDiscard()) {
                log(LOG_TAG + "cancel queryStriveStatus. "
                        + "(empty order cache || there is broadorder result)");
                return;
            }

            log(LOG_TAG + "StriveStatusTask run");
            // Aborts the pull request or any earlier status query first, so only the new query's
            // handle is kept.
            cancelHandles();

            BroadOrder order = orderHolder.getOrder();
            // getOrder was non-null at the shouldDiscard check just above.
            striveHandle = BroadOrderRequests.queryStriveStatus(order, queryCallback);

            if (order.needLongDelay()) {
                Schedulers.executeOnMainThreadDelay(emptyTask, BroadOrderConstants.pullTimeoutMillis);
            }
        }
    }

    interface PullerCallback {
        /**
         * 至少有个有效的抢单结果
         */
        void onOrderPulled(BroadOrderPuller puller, BroadOrder broadOrder);

        /**
         * 抢单失败（抢到个无效单子）或者抢单过程由于非致命型错误停止
         */
        void onStriveResult(BroadOrderPuller puller, BroadOrderStriveResult striveResult);

        void onCancelled();

    }
}
