/*
 * Drives a driver's trip sheet page: it fetches trip info for one order id, keeps the response,
 * and turns taps on the listed operations into actions chosen by each operation's page_type. The
 * view passed to the constructor receives every UI call (loading, errors, detail, exit), and the
 * presenter keeps the last oid and loaded response so retry, refresh, lookups and broadcast
 * handling can reuse them. An operation with an alert may first show a dialog, and that dialog's
 * button callback runs the same executeOperation path as a direct tap. Local broadcasts about
 * cancellation, destination changes or serial order views close the page.
 */
package com.peltelin.driver.order_serving.traveldetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ActionLauncher;
import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContactTextProvider;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.InterceptRouter;
import com.didi.sdk.business.api.PopupParams;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.api.DialogServiceProvider.LoadingDialog;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.net.TripInfoRequest;
import com.peltelin.driver.order_serving.serving.component.drunkreport.DrunkReportHelper;
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.util.ServingHelper;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.order_serving.traveldetail.model.TripResponseHolder;

public class TravelDetailPresenterImpl implements TravelDetailContract.TravelDetailPresenter {
    private static final String TAG = "TravelDetailPresenter -> ";

    /**
     * Dialog returned by the last showDialogAlert call; dismissDialogs drops the reference only if
     * it is visible at that moment.
     */
    private DialogFragment dialogFragment;

    private final TravelDetailContract.ViewContract view;

    private LoadingDialog loadingDialog;

    /**
     * Stays null until the first successful load; getSerialInfo, findOrderInfo, containsOrder and
     * refreshTravelDetail all treat null as "nothing loaded yet".
     */
    private TripResponseHolder tripHolder;

    /** The order whose trip sheet was last loaded. */
    private String oid;

    /**
     * Registers itself with the view so the view can call back into the presenter; the final view
     * is used for every later UI call.
     */
    public TravelDetailPresenterImpl(final TravelDetailContract.ViewContract view) {
        this.view = view;
        view.setPresenter(this);
    }

    //初始化数据
    @Override
    public void loadTravelDetail(String currentOid) {
        // The id is stored before the empty check, so onRetry with an empty id also ends in
        // exitPage.
        oid = currentOid;
        if (TextUtil.isEmpty(currentOid)) {
            view.exitPage();
            return;
        }
        view.showLoading();
        TripInfoRequest request = new TripInfoRequest();
        // A response whose errno is not 0 only hides the loading state; no error is shown and the
        // page stays open.
        request.fetchTripInfo(currentOid, new NetCallback<NTripInfoResponse>() {
            @Override
            public void onReceiveResponse(String action, NTripInfoResponse response) {
                view.hideLoading();
                if (response != null && response.errno == 0) {
                    // With no host activity the result is treated like a failed request: the page
                    // closes and the held response is not replaced.
                    if (view.getHostActivity() == null) {
                        view.showNetworkError();
                        view.exitPage();
                        return;
                    }
                    // Each successful load replaces the holder, so later order lookups and serial
                    // info read the newest list.
                    tripHolder = new TripResponseHolder(response);
                    view.showTravelDetail(tripHolder.getResponse());
                }
            }

            @Override
            public void onReceiveError(String action, BaseNetResponse response) {
                view.hideLoading();
                view.showNetworkError();
                view.exitPage();
            }
        });
    }

    @Override
    public void onOperationClick(final NTripInfoResponse.Operation operation, final String oid) {
        // Repeated taps in quick succession are dropped before any alert or action runs.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Without an alert the operation runs at once with action 1, the same value the dialog's
        // confirm button passes.
        if (!operation.hasAlert()) {
            executeOperation(operation, oid, 1);
            return;
        }
        final NTripInfoResponse.OperationAlert alert = operation.alert;
        // The alert text is spoken for every alert type, including type 4, which then does nothing
        // else.
        ToastServiceProvider.getInstance().speak(alert.tts);
        // Types 1 to 3 confirm through a dialog; any other type except 4 only shows a toast. For
        // example, type 7 with an empty msg shows hh_main_msg_operation_disable.
        switch (alert.type) {
            case 1:
            case 2:
            case 3:
                // showDialogAlert also returns true when the activity is finishing or is not a
                // FragmentActivity, so nothing runs then; the operation executes directly only
                // when DialogManager returns no dialog.
                boolean hasDialog = showDialogAlert(operation, oid, alert);
                if (!hasDialog) {
                    executeOperation(operation, oid, 1);
                }
                break;
            case 4:
                break;
            default:
                if (!TextUtil.isEmpty(alert.msg)) {
                    InterceptRouter.getInstance().showToast(alert.msg);
                } else {
                    InterceptRouter.getInstance().showToast(R.string.hh_main_msg_operation_disable);
                }

                break;
        }
    }


    @Override
    public void onEndOffClick() {
        // The offline switch is skipped on a fast click, but the page exits either way.
        if (!ClickUtils.isFastClick()) {
            // 切换为离线状态
            OnlineStateBusinessService.getInstance().setOnlineState(OnlineStateBusinessServiceProvider.OnlineState.offline());
        }
        view.exitPage();
    }

    @Override
    public void refreshTravelDetail() {
        // Reloads only once a trip sheet has been shown, so the first resume does not load twice.
        if (tripHolder != null) {
            // Reloads with the oid kept from the last load call.
            loadTravelDetail(oid);
        }
    }

    @Override
    public void onRetry() {
        loadTravelDetail(oid);
    }

    @Override
    public void onCancelTrip(String oid) {
        view.cancelTrip(oid);
    }

    @Override
    public NTripInfoResponse.SerialInfo getSerialInfo() {
        // Returns null until a response with a travel detail has been loaded.
        if (tripHolder != null && tripHolder.getTravelDetail() != null) {
            return tripHolder.getTravelDetail().serial_info;
        }
        return null;
    }

    /**
     * action is 1 for a direct tap, or the dialog button's action code; only page type 20 reads
     * it, passing it as a string to the drunk report.
     */
    private void executeOperation(final NTripInfoResponse.Operation operation, final String oid, final int action) {
        switch (operation.page_type) {
            case 6:
                view.onNoData();
                break;
            case 10:
                // The cancel path needs the oid to be in the loaded order list; otherwise nothing
                // happens and the page is not refreshed.
                NTripInfoResponse.OrderInfo orderInfo = findOrderInfo(oid);
                if (orderInfo == null) {
                    return;
                }
                BusinessLogger.getInstance().log(TAG + "requestCancelOrderTips " + oid);
                sendCancelTripBroadcast(operation, oid);

                // tripHolder is non-null here because findOrderInfo found an order, so this always
                // reloads the trip sheet.
                refreshTravelDetail();
                break;
            case 9:
                String phoneNo = AccountManager.getInstance().getUserInfo().getPhone();
                Context context = ContextProviderService.getInstance().getContext();
                // The first order's customerLink, when non-empty, replaces the account phone. If
                // both are empty a toast is shown instead; the page exits in all three cases.
                String passengerDid = tripHolder.getResponse().travel_list.order_list.isEmpty() ? null : tripHolder.getResponse().travel_list.order_list.get(0).customerLink;
                phoneNo = TextUtil.isEmpty(passengerDid) ? phoneNo : passengerDid;

                if (!TextUtil.isEmpty(phoneNo)) {
                    ActionLauncher.getInstance().launch(context, phoneNo, new PopupParams.Options.Builder().setStyle(1).build());
                } else {
                    InterceptRouter.getInstance().showToast(R.string.hh_main_travel_detail_no_phone);
                }
                view.exitPage();
                break;
            case 16:
                // Uses the current serving order id from OrderServingManager, not the oid
                // argument, and appends it with the business id as query params to the base URL.
                ActionLauncher.getInstance().launch((Context) view.getHostActivity(), RequestEnvService.getInstance().getBaseUrl(), new PopupParams.Options.Builder().setParams("oid=" + OrderServingManager.getCurrentOrderId() + "&product=" + UserSession.getInstance().getBusinessId()).setStyle(1).build());
                ServingOmegaUtil.reportPolice();
                break;
            case 20:
                // extraInfo is optional, so the question id may be null.
                String questionId = operation.extraInfo == null ? null : operation.extraInfo.drunkReportQuestionId;
                DrunkReportHelper.report(oid, questionId, String.valueOf(action), new DrunkReportHelper.TripInfoPageReportCallback() {
                    @Override
                    public void onReportSucceed(DrunkReportResult.Data data) {
                        super.onReportSucceed(data);
                        // A successful report reloads the sheet, so the operation list reflects
                        // the report.
                        loadTravelDetail(oid);
                    }

                    @Override
                    public void onReportFailed() {
                        InterceptRouter.getInstance().showToast(R.string.hh_main_driver_sdk_local_err_network);
                    }
                });
                break;

            case 21:
                if (view != null) {
                    view.cancelTrip(oid);
                }
                break;
            default:
                InterceptRouter.getInstance().showToast(R.string.hh_main_msg_operation_disable);
                break;
        }
    }

    /**
     * Returns whether the caller should skip executing; true also covers the case where no dialog
     * could be shown because the activity is unusable.
     */
    private boolean showDialogAlert(final NTripInfoResponse.Operation operation,
                                    final String oid,
                                    NTripInfoResponse.OperationAlert alert) {
        Activity activity = view.getHostActivity();
        if (ActivityUtils.isFinishing(activity) || !(activity instanceof FragmentActivity)) {
            return true;
        }
        DialogServiceProvider.DialogInfo info = alert.hook_info;
        // With no server-supplied dialog, a two-button one is built from the alert texts: cancel
        // type 2, then highlighted submit type 1, whose link type is -1 only when submit_url is
        // non-empty.
        if (info == null) {
            info = new DialogServiceProvider.DialogInfo.Builder().setContent(alert.msg).setStyle(
                    1).setType(
                    1).addButton(
                    new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setHighlight(
                            false).setText(
                            alert.btn_cancel).setType(
                            2)
                            .build()).addButton(
                    new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setHighlight(
                            true).setText(
                            alert.btn_submit).setType(
                            1).setLinkType(
                            TextUtil.isEmpty(
                                    alert.submit_url) ? 0 : -1).build()).build();
        }
        // The callback is set on server-supplied dialogs as well, so every dialog routes its
        // buttons here.
        info.btnClickCallback = new DialogServiceProvider.ButtonClickCallback() {
            @Override
            public void onClick(int action, int linkType, String linkUrl) {
                // Page type 20 executes for any button, forwarding the action as the report
                // answer; other types act only on action 1, opening submit_url when linkType is -1
                // and executing otherwise.
                if (operation.page_type == 20) {
                    executeOperation(operation, oid, action);
                    if (action == 1) {
                        ServingOmegaUtil.Companion.clickSecDrunkConfirmYes(oid);
                    } else {
                        ServingOmegaUtil.Companion.clickSecDrunkConfirmNo(oid);
                    }
                } else {
                    if (action == 1) {
                        if (linkType == -1) {
                            ActionLauncher.getInstance().launch(
                                    ContextProviderService.getInstance().getContext(),
                                    alert.submit_url,
                                    new PopupParams.Options.Builder().setStyle(
                                            1).build());
                        } else {
                            executeOperation(operation, oid, action);
                        }
                    }
                }
            }
        };
        dialogFragment = DialogManager.getInstance().show((FragmentActivity) activity, info);
        if (operation.page_type == 20) {
            ServingOmegaUtil.Companion.showSecDrunkConfirmCard(oid);
        }
        // A null result tells onOperationClick to execute the operation without confirmation.
        return dialogFragment != null;
    }


    /**
     * Each reference is cleared only when its dialog was showing, so a hidden dialog keeps its
     * reference.
     */
    private void dismissDialogs() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (dialogFragment != null && dialogFragment.isVisible()) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }

    private void sendCancelTripBroadcast(NTripInfoResponse.Operation operation, String oid) {
        // Other listeners read the cancelled order from the "current_oid" extra.
        Intent intent = new Intent("action_cancel_trip");
        intent.putExtra("current_oid", oid);
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
    }

    /**
     * Matches oids exactly via TextUtils.equals, unlike containsOrder, which ignores case.
     */
    private NTripInfoResponse.OrderInfo findOrderInfo(final String oid) {
        if (tripHolder == null) {
            return null;
        }
        NTripInfoResponse.TravelDetail response = tripHolder.getTravelDetail();
        if (response == null) {
            return null;
        }
        for (NTripInfoResponse.OrderInfo order : response.order_list) {
            if (order.order_detail != null
                    && TextUtils.equals(oid, order.order_detail.oid)) {
                return order;
            }
        }
        return null;
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent == null) return;
        int idx;
        // Maps the action string to an index; any other action returns without touching the page.
        switch (intent.getAction()) {
            case "action_order_canceled_by_driver":
                idx = 0;
                break;
            case "action_order_cancel_by_passenger":
                idx = 1;
                break;
            case "action_request_modify_destination":
                idx = 2;
                break;
            case "action_serial_view_show":
                idx = 3;
                break;
            case "action_serial_received_view_show":
                idx = 4;
                break;
            default:
                return;
        }


        // Cases 0 and 1 fall through into case 2, so a cancel broadcast also reads the "dataModel"
        // extra. A cancel or destination change returns here, so the page closes only when
        // finishIfCurrentOrder finds a matching order.
        switch (idx) {
            case 0://action_order_canceled_by_driver
            case 1:// action_order_cancel_by_passenger
                String orderId = intent.getStringExtra("params_oid");
                finishIfCurrentOrder(orderId);
                // falls through to the destination model check
            case 2: //action_request_modify_destination
                // The model is cast from the "dataModel" extra; when it is absent, only the
                // "params_oid" check applies.
                RequestModifyDestinationModel model = (RequestModifyDestinationModel) intent.getSerializableExtra("dataModel");
                if (model != null) {
                    finishIfCurrentOrder(model.oid);
                }
                return;
            case 4:
            case 3:
                break;
        }
        // Only the serial order views (3 and 4) reach this call.
        if (view != null) {
            view.exitPage();
        }
    }

    /**
     * Closes the page only when the id belongs to an order in the loaded sheet; otherwise it just
     * logs receipt.
     */
    private void finishIfCurrentOrder(String orderId) {
        BusinessLogger.getInstance().log("FragmentHolderBackStackImmediate = ========  received");
        if (containsOrder(orderId)) {
            if (view != null) {
                BusinessLogger.getInstance().log("FragmentHolderBackStackImmediate = ========  finish");
                view.exitPage();
            }
        }
    }

    @Override
    public void onBack() {
        dismissDialogs();
    }

    /**
     * Case-insensitive match against the loaded orders. For example, "AB12" matches an order whose
     * oid is "ab12". An empty id or no loaded detail gives false, and null entries are skipped.
     */
    private boolean containsOrder(String orderId) {
        if (TextUtil.isEmpty(orderId)) return false;
        if (tripHolder == null) return false;
        NTripInfoResponse.TravelDetail detail = tripHolder.getTravelDetail();
        if (detail == null) return false;
        if (detail.order_list == null) {
            return false;
        }
        for (NTripInfoResponse.OrderInfo info : detail.order_list) {
            if (info == null) {
                continue;
            }
            if (info.order_detail != null
                    && orderId.equalsIgnoreCase(info.order_detail.oid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showMessage(String oid) {
        // Uses the current host activity, which may be null if the page has been detached.
        ServingHelper.getInstance().showMessage(view.getHostActivity(), oid);
    }

    @Override
    public void onOrderLoaded(NOrderInfo order) {
        ContactTextProvider.getInstance().updateOrder(view.getHostActivity(), order);
    }

    public void onPause() {

    }

    @Override
    public void onResume() {
        // Refreshes the contact text each time the page resumes.
        ContactTextProvider.getInstance().refresh();
    }

    @Override
    public NOrderInfo getOrderInfo(String orderId) {
        // An empty id returns null without querying OrderServingManager.
        if (TextUtil.isEmpty(orderId)) {
            return null;
        }
        return OrderServingManager.getOrderById(orderId);
    }

}
