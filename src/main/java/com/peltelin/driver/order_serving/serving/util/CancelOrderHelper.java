/*
 * Runs the driver-side order cancel flow. It first asks the server for pre-cancel info, then takes
 * one of three routes: open a confirm screen that carries reassignment info, cancel at once, or
 * show a two-button warning dialog whose confirm button cancels. cancelOrder is the shared end
 * point. It shows a loading indicator over the top activity, sends the cancel request, hands every
 * outcome to an optional caller callback, and on success speaks or toasts any server text and
 * reports the cancel to OrderCancelManager.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.LoadingManager;
import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.api.OrderCancelApi;
import com.peltelin.driver.order_serving.api.PreCancelApi;
import com.peltelin.driver.order_serving.cancel.CancelInfo;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.cancelconfirm.CancelConfirmActivity;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.CancelInfoResponse;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.TrackUtil;

public class CancelOrderHelper {

    /**
     * Fire-and-forget: the outcome is shown through UI and the cancel flow, and nothing is
     * returned to the caller. No loading indicator is shown while the pre-cancel info loads.
     */
    public static void showPreCancelDialog(final Context context, final String orderId) {
        PreCancelApi api = new PreCancelApi();
        api.getPreCancelInfo(orderId, new NetCallback<PreCancelInfoResponse>() {
            @Override
            public void onReceiveResponse(String tag, PreCancelInfoResponse response) {
                handlePreCancelInfo(tag, response);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse errorResp) {
                // A transport error is only toasted. A null error response is dropped silently.
                if (errorResp != null) {
                    ToastUtil.show(errorResp.errmsg);
                }
            }

            // The branches are checked in order, so reassignInfo wins over
            // isNotResponsibleCancel(), which wins over popInfo. If data has none of the three,
            // nothing happens. A null response is silent; a non-zero errno or null data toasts
            // errmsg.
            public void handlePreCancelInfo(String tag, PreCancelInfoResponse response) {
                if (response == null || response.errno != 0 || response.data == null) {
                    if (response != null) {
                        ToastUtil.show(response.errmsg);
                    }
                } else if (response.data.reassignInfo != null) {
                    CancelConfirmActivity.actionStart(context,
                            orderId, response.data.reassignInfo);
                } else if (response.data.isNotResponsibleCancel()) {
                    // A cancel the driver is not responsible for skips any dialog and goes
                    // straight to the server, with no reason and no callback.
                    cancelOrder(orderId, null, null);
                } else if (response.data.popInfo != null) {
                    // Any spoken text is played before the dialog opens.
                    if (!TextUtils.isEmpty(response.data.popInfo.playTxt)) {
                        ToastServiceProvider.getInstance().speak(response.data.popInfo.playTxt);
                    }
                    // The dialog is not cancelable, so it closes only through a button. Type 2,
                    // the return button, is the highlighted choice.
                    DialogManager.getInstance().showDialog(context, new DialogServiceProvider.DialogInfo.Builder()
                                    .setTitle(response.data.popInfo.mainText)
                                    .setSubtitle(response.data.popInfo.subText)
                                    .setTitleColor("#FF3230")
                                    .setCancelable(false)
                                    .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                            .setType(1)
                                            .setText(context.getString(R.string.hh_main_cancel_btn_confirm))
                                            .build())
                                    .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                            .setType(2)
                                            .setText(context.getString(R.string.hh_main_cancel_btn_return))
                                            .setHighlight(true)
                                            .build())
                                    .build(),
                            new DialogServiceProvider.ButtonClickCallback() {
                                // Button 1 confirms the cancel, with no reason and no callback,
                                // the same path the direct-cancel branch takes; button 2 returns.
                                @Override
                                public void onClick(int buttonType, int schemeType, String key) {
                                    if (buttonType == 1) {
                                        cancelOrder(orderId, null, null);
                                        TrackUtil.trackConfirmClick(response.data.popInfo.mainText);
                                    } else {
                                        TrackUtil.trackCancelClick(response.data.popInfo.mainText);
                                    }
                                }
                            });
                    // The show event is tracked once the dialog has been requested, whichever
                    // button is later pressed.
                    TrackUtil.trackDialogShow(response.data.popInfo.mainText);
                }
            }
        });
    }

    /**
     * cancelReason and callback may each be null. The callback receives every response and error
     * before any local toast, and it also sees failure responses with a non-zero errno.
     */
    public static void cancelOrder(String orderId, String cancelReason,
                                   final NetCallback<CancelInfoResponse> callback) {
        // The activity is captured once, so dismiss targets the same activity that showed the
        // loading indicator, even if another activity comes to the top while the request runs.
        final Activity activity = BaseRawActivity.getTopActivity();
        LoadingManager.getInstance().show(activity, false);
        OrderCancelApi api = new OrderCancelApi();
        api.cancelOrder(orderId, cancelReason, new NetCallback<CancelInfoResponse>() {

            @Override
            public void onReceiveResponse(String tag, CancelInfoResponse response) {
                handleCancelResponse(tag, response);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse errorResp) {
                // On a transport error the loading indicator is dismissed before the callback
                // runs. On a received response the callback runs first.
                LoadingManager.getInstance().dismiss(activity);
                if (callback != null) {
                    callback.onReceiveError(tag, errorResp);
                }
                if (errorResp != null) {
                    ToastUtil.show(errorResp.errmsg);
                }
            }

            public void handleCancelResponse(String tag, CancelInfoResponse response) {
                // The callback runs even for a null response or a non-zero errno, so callers must
                // check errno themselves.
                if (callback != null) {
                    callback.onReceiveResponse(tag, response);
                }
                LoadingManager.getInstance().dismiss(activity);
                // A null response gives no toast. A non-zero errno shows the server's errmsg and
                // stops before the cancel manager is notified.
                if (response == null || response.errno != 0) {
                    if (response != null) {
                        ToastUtil.show(response.errmsg);
                    }
                } else {
                    // data is optional. Its speech and toast fields are each used only when
                    // non-empty.
                    if (response.data != null) {
                        if (!TextUtils.isEmpty(response.data.playText)) {
                            ToastServiceProvider.getInstance().speak(response.data.playText);
                        }
                        if (!TextUtils.isEmpty(response.data.toast)) {
                            ToastUtil.show(response.data.toast);
                        }
                    }
                    // Every successful response, with or without data, ends by passing a
                    // CancelInfo marked valid to OrderCancelManager.handleDriverCancel.
                    CancelInfo cancelInfo = new CancelInfo();
                    cancelInfo.cancelReason = orderId;
                    cancelInfo.valid = true;
                    OrderCancelManager.getInstance().handleDriverCancel(cancelInfo);
                }
            }
        });
    }
}
