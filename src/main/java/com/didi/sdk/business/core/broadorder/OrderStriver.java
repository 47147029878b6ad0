/*
 * Runs one strive attempt for a BroadOrder. start sends the strive request and notifies
 * BroadOrderApi. Each response is parsed and passed to a StriveListener according to its result
 * code. A WAIT code, a response that cannot be parsed, or a network error schedules a status query
 * on the main thread after 3000 ms, and that query's response goes through the same handling. The
 * flag striving gates every callback. stop clears it, drops the listener, removes any queued query
 * and cancels both outstanding requests.
 */
package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.api.BroadOrderApi;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.core.broadorder.api.BroadOrderRequests;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.core.broadorder.model.StriveRequest;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

public class OrderStriver {

    protected long striveStartTime;

    protected boolean striving;

    protected BroadOrder order;

    private StriveListener striveListener;

    /**
     * Increased by each scheduled query and used only in log output here.
     */
    protected int retryCount = 0;

    /**
     * Kept so that stop can cancel the initial strive request.
     */
    private Object pendingRequest;

    /**
     * Holds only the latest status query; each run of queryStatusTask replaces it.
     */
    private Object queryHandle;

    private final StriveQueryCallback queryCallback = new StriveQueryCallback();

    private final StriveResponseCallback statusCallback = new StriveResponseCallback();

    public void start(BroadOrder order, StriveRequest request, StriveListener callback) {
        this.order = order;
        striveListener = callback;
        striving = true;
        recordStriveStart();

        // The response reaches queryCallback, which can reset the start time on WAIT.
        pendingRequest = sendStriveQuery(order, request, queryCallback);

        BroadOrderApi.getInstance().notifyStriveStart(order.mOid);
    }

    /**
     * Protected hook so a subclass can send the strive request another way.
     */
    protected Object sendStriveQuery(BroadOrder order, StriveRequest request, StriveQueryCallback callback) {
        return BroadOrderRequests.striveOrder(order, request, callback);
    }

    public void stop() {
        if (striving) {
            striving = false;
            striveListener = null;
            Schedulers.removeTaskFromMainThread(queryStatusTask);
            if (pendingRequest != null) {
                BroadOrderRequests.cancelRequest(pendingRequest);
                pendingRequest = null;
            }
            if (queryHandle != null) {
                BroadOrderRequests.cancelRequest(queryHandle);
                queryHandle = null;
            }
        }
    }

    public boolean isStriving() {
        return striving;
    }

    /**
     * Runs on the main thread. stop does not clear order, but it removes this task from the queue.
     */
    private final Runnable queryStatusTask = new Runnable() {

        @Override
        public void run() {
            if (order != null) {
                log("BroadOrderStriver -> doQueryStriveStatus");
                queryHandle = BroadOrderRequests.queryStriveStatus(order, statusCallback);
            }
        }
    };

    private void scheduleQuery(long delay) {
        // Counted when the query is scheduled, not when it runs.
        ++retryCount;
        log("BroadOrderStriver -> queryOrderStriveStatus retry count: " + retryCount);
        if (delay <= 0) {
            Schedulers.executeOnMainThread(queryStatusTask);
        } else {
            Schedulers.executeOnMainThreadDelay(queryStatusTask, delay);
        }
    }

    private void recordStriveStart() {
        striveStartTime = System.currentTimeMillis();
    }

    private static void log(String message) {
        BusinessLogger.getInstance().debug(message);
    }

    protected void fillOrder(BroadOrderStriveResult result) {
        result.setOrder(order);
    }

    private boolean isEnabled() {
        return true;
    }

    public interface StriveListener {
        void onStriveSucceed(BroadOrderStriveResult result);
        void onStrived(BroadOrderStriveResult result);
        void onOrderCanceled(BroadOrderStriveResult result);
        void onOtherStriveResult(BroadOrderStriveResult result);
    }

    private class StriveResponseCallback implements NetCallback {

        /**
         * Latest parsed result, or null when parsing failed. StriveQueryCallback reads it.
         */
        protected BroadOrderStriveResult lastResult;

        @Override
        public void onReceiveResponse(String requestId, Object response) {
            // The cast throws ClassCastException if the network layer delivers a non-String
            // response.
            String json = (String) response;
            handleResponse(requestId, json);
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse response) {
            // Errors that arrive after stop are dropped, which ends the retry loop.
            if (striving) {
                log("BroadOrderStriver -> " + getClass().getSimpleName() + " onReceiveError -> queryOrderStriveStatus");
                scheduleQuery(3000L);
            }
        }

        public void handleResponse(String requestId, String json) {
            if (!striving) {
                log("BroadOrderStriver -> " + getClass().getSimpleName() + " onReceiveResponse ignore. (no serving)");
                return;
            }
            // Removes a queued query so a response that arrives before the delay ends does not
            // cause a duplicate request.
            Schedulers.removeTaskFromMainThread(queryStatusTask);
            lastResult = BroadOrderStriveResult.parse(json);
            if (lastResult == null) {
                log("BroadOrderStriver -> " + getClass().getSimpleName() + " onReceiveResponse ignore. (empty result)");
                scheduleQuery(3000L);
                return;
            }
            if (TextUtil.isEmpty(lastResult.getOrderID())) {
                lastResult.setOrderID(order.mOid); // fall back to the id of the order being strived
            }
            final StriveOrderResultCode resultCode = lastResult.getStriveOrderResultCode();
            if (resultCode == StriveOrderResultCode.SUCCESS) {
                if (striveListener != null) {
                    striveListener.onStriveSucceed(lastResult);
                }
            } else if (resultCode == StriveOrderResultCode.STRIVED_ORDER) {
                // Only the already-strived case attaches the order. Subclasses can override
                // fillOrder.
                fillOrder(lastResult);
                if (striveListener != null) {
                    striveListener.onStrived(lastResult);
                }
            } else if (resultCode == StriveOrderResultCode.ORDER_CANCEL) {
                if (striveListener != null) {
                    striveListener.onOrderCanceled(lastResult);
                }
            } else if (resultCode == StriveOrderResultCode.WAIT) {
                // The loop continues until a non-WAIT parsed result arrives or stop clears
                // striving.
                scheduleQuery(3000L);
            } else {
                if (striveListener != null) {
                    striveListener.onOtherStriveResult(lastResult);
                }
            }
        }
    }

    public static class StriveListenerAdapter implements StriveListener {

        private static final String LOG_PREFIX = "StriveOrderCallback -> ";

        /**
         * Every listener callback is forwarded to this cache.
         */
        protected BroadOrderCache delegate;

        public StriveListenerAdapter(BroadOrderCache delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onStriveSucceed(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onStriveSucceed");
            delegate.onStriveSucceed(result);
        }

        @Override
        public void onStrived(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onOrderStrived");
            delegate.onOrderStrived(result);
        }

        @Override
        public void onOrderCanceled(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onOrderCanceled");
            delegate.onOrderCanceledFromApi(result);
        }

        @Override
        public void onOtherStriveResult(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onGetOtherStriveResult");
            // Result codes other than success, strived and cancel are handled as a cancellation,
            // so the cache receives onOrderCanceledFromApi.
            onOrderCanceled(result);
        }
    }

    protected class StriveQueryCallback implements NetCallback {

        /**
         * A separate instance, so its lastResult is independent of statusCallback's.
         */
        private final StriveResponseCallback responseCallback = new StriveResponseCallback();

        @Override
        public void onReceiveResponse(String requestId, Object response) {
            String json = (String) response;
            handleResponse(requestId, json);
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse response) {
            responseCallback.onReceiveError(requestId, response);
        }

        public void handleResponse(String requestId, String json) {
            responseCallback.handleResponse(requestId, json);
            // Only a WAIT on the first strive response resets the start time. WAIT results from
            // later status queries go to statusCallback and leave it unchanged.
            if (responseCallback.lastResult != null && responseCallback.lastResult.getStriveOrderResultCode() == StriveOrderResultCode.WAIT) {
                recordStriveStart();
            }
        }
    }
}
