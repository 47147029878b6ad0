/*
 * Carries destination-change events from push messages to the serving screen. RequestPushListener
 * parses a type-53 push into a RequestModifyDestinationModel and sends it out as a local
 * broadcast. ReplyPushListener parses a type-54 reply and hands it to the dispatcher registered
 * for 54; when the change was accepted for an order still in the order cache, it fetches that
 * order's detail again. A screen subclasses ModifyDestinationReceiver, registers it with
 * registerReceiver and releases it with unregisterReceiver. The receiver drops events for orders
 * not in the cache, shows the spoken text as a high-priority toast, then calls the hook that
 * matches the action.
 */
package com.peltelin.driver.order_serving.modifydestination;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.InterceptRouter;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.business.api.listener.CommonDiPushListener;
import com.didi.sdk.foundation.tools.AppUtil;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.modifydestination.dispatcher.ModifyDestinationDispatcher;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.request.OrderDetailCallback;
import com.peltelin.driver.order_serving.serving.request.OrderRequester;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

import java.io.Serializable;

public class ModifyDestinationHelper {

    /**
     * The same action string is used by the sender, the intent filter and the receiver's switch,
     * so changing it here changes all three together.
     */
    public static final String ACTION_REQUEST_MODIFY_DESTINATION = "action_request_modify_destination";
    public static final String ACTION_DESTINATION_MODIFIED_BY_PASSENGER = "action_destination_modified_by_passenger";
    /**
     * Both broadcast actions store their model under this one key, so only the action tells a
     * request from a result.
     */
    public static final String DATA_MODEL = "dataModel";
    private static final String LOG_TAG = "ModifyDestinationHelper -> ";

    /**
     * 将改目的地的应答结果交给对应的分发器处理
     */
    public static void postReplyResponse(ModifyDestinationReplyResponse responseModel) {
        // The dispatcher is looked up with 54, the same type ReplyPushListener listens on; when
        // none is registered, the reply is dropped without notice.
        ModifyDestinationDispatcher dispatcher = ModifyDestinationDispatcher.forType(54);
        if (dispatcher != null) {
            dispatcher.onReplyResponse(responseModel);
        }
    }

    public static void sendRequestModifyDestination(final RequestModifyDestinationModel model) {
        // The lambda fills the intent that BroadcastUtil builds, attaching the model as a
        // Serializable extra under DATA_MODEL.
        BroadcastUtil.sendLocalBroadcast(ACTION_REQUEST_MODIFY_DESTINATION, intent -> putRequestModel(model, intent));
    }

    private static Intent putRequestModel(final RequestModifyDestinationModel model, Intent intent) {
        intent.putExtra(DATA_MODEL, model);
        return intent;
    }

    public static void sendResultModel(final ModifyDestinationResultModel model) {
        // The receiver reads this model back with getResultModel when the result action arrives.
        BroadcastUtil.sendLocalBroadcast(ACTION_DESTINATION_MODIFIED_BY_PASSENGER, intent -> putResultModel(model, intent));
    }

    private static Intent putResultModel(final ModifyDestinationResultModel model, Intent intent) {
        intent.putExtra(DATA_MODEL, model);
        return intent;
    }

    /**
     * The refreshed order goes into the order cache; the callback only logs the new destination.
     */
    public static void requestOrderDetail(String orderId) {
        // Starts the detail request and returns at once; on success, the only work done here is
        // the log line below.
        new OrderRequester().getOrderDetail(orderId, new OrderDetailCallback<OrderDetailResponse>(orderId, 0) {

            @Override
            public void onDetailReceived(OrderDetailResponse response) {
                // Either a null response or a null current order skips the logging.
                if (response != null && response.mCurOrder != null) {
                    MapServiceProvider.Poi destinationPoi = response.mCurOrder.getToPoi();
                    if (destinationPoi != null) {
                        BusinessLogger.getInstance().logDebug("乘客修改目的地，收到push后请求dOrderDetail接口更新订单信息，当前order目的地名称：" +
                                destinationPoi.name + "，经度（lng）：" + destinationPoi.longitude + "，纬度(lat)：" + destinationPoi.latitude);
                    }
                }

            }

        });
    }

    /**
     * Both actions go into one filter, so a single receiver gets both requests and results, and
     * onReceive then switches on the action.
     */
    public static void registerReceiver(ModifyDestinationReceiver modifyDestinationReceiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DESTINATION_MODIFIED_BY_PASSENGER);
        filter.addAction(ACTION_REQUEST_MODIFY_DESTINATION);
        BroadcastUtil.registerLocal(modifyDestinationReceiver, filter);
    }

    /**
     * Deliveries stop only for the instance that was passed to registerReceiver.
     */
    public static void unregisterReceiver(ModifyDestinationReceiver modifyDestinationReceiver) {
        BroadcastUtil.unregisterLocal(modifyDestinationReceiver);
    }

    /**
     * Returns null when the extra is missing or holds another type, for example a
     * RequestModifyDestinationModel stored under the same key by the request action.
     */
    public static ModifyDestinationResultModel getResultModel(Intent intent) {
        Serializable serializableExtra = intent.getSerializableExtra(DATA_MODEL);
        ModifyDestinationResultModel dataModel = null;
        if (serializableExtra instanceof ModifyDestinationResultModel) {
            dataModel = (ModifyDestinationResultModel) serializableExtra;
        }
        return dataModel;
    }

    public static boolean isModifyAllowed() {
        // The flag is read directly each time, so the answer follows BaseViewController's state at
        // the moment of the call.
        return BaseViewController.isActive;
    }

    /**
     * The passenger's request to change the destination, a common push. The tree names no type for
     * it: 53, beside the answer's 54, is a guess.
     */
    public static class RequestPushListener implements CommonDiPushListener {
        @Override
        public int getTargetMsgType() {
            return 53;
        }

        @Override
        public void onReceived(String msg) {
            // A malformed payload parses to null and is dropped.
            RequestModifyDestinationModel model = RequestModifyDestinationModel.parseJson(msg);
            if (model != null) {
                sendRequestModifyDestination(model);
            }
        }
    }

    /**
     * The answer to the passenger's change (push type 54) goes to the serving screen; an accepted
     * change of a cached order fetches its detail again.
     */
    public static class ReplyPushListener implements CommonDiPushListener {
        @Override
        public int getTargetMsgType() {
            return 54;
        }

        @Override
        public void onReceived(String msg) {
            // Any JSON parse error ends the handling with nothing dispatched and no detail
            // request.
            ModifyDestinationReplyResponse reply;
            try {
                reply = new Gson().fromJson(msg, ModifyDestinationReplyResponse.class);
            } catch (JsonParseException e) {
                return;
            }
            // A reply without a data block is dropped before dispatch, so the code below can read
            // reply.data without testing it for null.
            if (reply == null || reply.data == null) {
                return;
            }
            postReplyResponse(reply);
            // A status of 1 counts as accepted, the same rule fromReplyResponse uses. The detail
            // is fetched after dispatch, and only for an order still in the cache.
            if (reply.data.update_status == 1 && ServingManager.getInstance().getOrderCache().findOrder(reply.data.oid) != null) {
                requestOrderDetail(reply.data.oid);
            }
        }
    }

    /**
     * onReceive is final, so the action and cache checks and preHandle always run before a
     * subclass's hook is called.
     */
    public static abstract class ModifyDestinationReceiver extends BroadcastReceiver {
        private static final long TOAST_DELAY_MS = 300;

        /**
         * Static, so every receiver instance shares it. It keeps the id of the last spoken-text
         * toast so that a new event can cancel it; -1 means nothing is being tracked.
         */
        private static int toastId = -1;

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents with no action are ignored.
            if (TextUtil.isEmpty((CharSequence) action)) {
                return;
            }
            switch (action) {
                case ACTION_REQUEST_MODIFY_DESTINATION:
                    BusinessLogger.getInstance().logInfo(LOG_TAG + "onReceive ACTION_REQUEST_MODIFY_DESTINATION ");
                    // Senders of this action must put a RequestModifyDestinationModel under
                    // DATA_MODEL, as sendRequestModifyDestination does, because the extra is cast
                    // directly here.
                    RequestModifyDestinationModel modifyRequestModel = (RequestModifyDestinationModel) intent.getSerializableExtra(DATA_MODEL);
                    // Requests for orders missing from the order cache get no toast and no
                    // callback.
                    if (modifyRequestModel != null &&
                            ServingManager.getInstance().getOrderCache().findOrder(modifyRequestModel.oid) != null) {
                        // Requests pass only the spoken text; there is no delayed toast for them.
                        preHandle(modifyRequestModel.tts, null);
                        onRequestModify(modifyRequestModel);
                    }
                    break;
                case ACTION_DESTINATION_MODIFIED_BY_PASSENGER:
                    BusinessLogger.getInstance().logInfo(LOG_TAG + "onReceive ACTION_RECEIVE_MODIFY_DESTINATION_RESULT ");
                    ModifyDestinationResultModel dataModel = ModifyDestinationHelper.getResultModel(intent);
                    if (dataModel != null &&
                            ServingManager.getInstance().getOrderCache().findOrder(dataModel.oid) != null) {
                        // Results may also carry toast text, which preHandle shows TOAST_DELAY_MS
                        // (300 ms) after the spoken-text toast.
                        preHandle(dataModel.tts, dataModel.toast);
                        onResultModified(dataModel);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Brings the app to the foreground and replaces any earlier spoken-text toast with the new
         * one at high priority. When toastInfo is non-empty, it also posts a second toast on the
         * main thread after the delay.
         */
        private void preHandle(String tts, final String toastInfo) {
            BusinessLogger.getInstance().logDebug(LOG_TAG + "preHandle " + tts);

            AppUtil.bringAppForegroundIfNot();
            // The old toast is cancelled before the new one is shown, so toasts from these
            // receivers never stack.
            if (toastId != -1) {
                ToastServiceProvider.getInstance().cancel(toastId);
                toastId = -1;
            }
            toastId = ToastServiceProvider.getInstance().show(tts, ToastServiceProvider.PRIORITY_HIGH);
            if (!TextUtils.isEmpty(toastInfo)) {
                // The delayed toast goes through InterceptRouter rather than ToastServiceProvider,
                // so toastId does not track it and a later event does not cancel it.
                Schedulers.executeOnMainThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        showToast(toastInfo);
                    }
                }, TOAST_DELAY_MS);
            }
        }

        private static void showToast(String toastInfo) {
            InterceptRouter.getInstance().showToast(toastInfo);
        }

        /**
         * Called after preHandle, for a result whose order is in the cache.
         */
        protected abstract void onResultModified(ModifyDestinationResultModel model);

        /**
         * Called after preHandle, for a request whose order is in the cache; the buttons and hook
         * info are left for the subclass to use.
         */
        protected abstract void onRequestModify(RequestModifyDestinationModel modifyRequestModel);
    }
}
