/*
 * Drives the trip-end page, which is either a detail view or a cancel-control view, chosen once in
 * the constructor from the page's type. The finish flow runs from onFinish through a destination
 * reminder dialog to proceedFinish. That step goes to face verification or a pop info dialog, and
 * most routes end in completeAndFinish, which goes online, closes the page and clears the order
 * state. A payment broadcast is registered only while a detail page is resumed and redraws the
 * paid detail. onOrderDone can post autoJumpRunnable to call onFinish later, and several exit
 * paths cancel it first.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ActionLauncher;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.FaceVerify;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.ActivityStack;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.pojo.SoterDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.util.StringUtils;
import com.didi.sdk.business.api.serving.ServingManager;

/**
 * "行程结束 -> 详情页" Presenter
 */
public class TripEndDetailPresenter implements TripEndContract.TripEndActions {

    /**
     * viewType takes one of these two values only when the page matches a view interface;
     * otherwise it stays 0 and onResume/onPause do nothing.
     */
    private final static int VIEW_TYPE_DETAIL = 1;
    private final static int VIEW_TYPE_CANCEL_CONTROL = 2;
    /**
     * Only a face status equal to this value starts verification; verifyFace completes directly
     * for any other status.
     */
    private final static int FACE_STATUS_NEED_VERIFY = 4;

    private final static String LOG_TAG = "TripEndDetailPresenter -> ";

    /**
     * One shared instance, so removeTaskFromMainThread can cancel exactly the task that
     * onOrderDone posted.
     */
    private final Runnable autoJumpRunnable = this::onAutoJumpTimeout;


    private int viewType;

    private TripEndContract.TripEndDetailView tripEndView;
    private TripEndContract.OrderListPresenter cancelView;

    private TripEndContract.BaseTripView<TripEndContract.TripEndActions> page;

    /**
     * Reacts only to ACTION_GET_PAYMENT broadcasts whose params_oid extra matches the model's
     * order id, so payments for other orders are ignored.
     */
    private BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null && intent != null && intent.getAction() != null) {
                if ("ACTION_GET_PAYMENT".equals(intent.getAction())) {
                    String oid = intent.getStringExtra("params_oid");
                    if (StringUtils.isEqual(
                            getPresenter() != null ? getPresenter().getOrderId() : null,
                            oid)) {
                        BusinessLogger.getInstance().log("onReceive ACTION_GOT_PAYMENT");
                        // The payment extras are read into the detail holder before onPay, so
                        // showDetail draws the updated detail.
                        getPresenter().getDetailHolder().readIntentExtras(intent);
                        onPay();
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        // The payment receiver is only used by the detail view; cancel-control pages never register
        // it, so onPause must apply the same check before unregistering.
        if (viewType == VIEW_TYPE_DETAIL) {
            registerPaymentReceiver();
        }
    }

    @Override
    public void onPause() {
        if (viewType == VIEW_TYPE_DETAIL) {
            // Mirrors the registration in onResume, using the same view-type check and the same
            // receiver instance.
            LocalBroadcastManager.getInstance(AppContextProvider.getContext())
                    .unregisterReceiver(paymentReceiver);
        }
    }

    private TripEndContract.TripEndPresenter tripEndModel;

    /**
     * A null page leaves page, both view fields and viewType unset; tripEndModel is stored as
     * given, and most methods call getPresenter() without a null check.
     */
    public TripEndDetailPresenter(
            TripEndContract.BaseTripView<TripEndContract.TripEndActions> page,
            TripEndContract.TripEndPresenter tripEndModel) {

        if (page != null) {
            this.page = page;
            // 需要根据 BaseTripView 下的子 View 类型初始化对应的 View
            if (page instanceof TripEndContract.TripEndDetailView) {
                viewType = VIEW_TYPE_DETAIL;
                tripEndView = (TripEndContract.TripEndDetailView) page;
            } else if (page instanceof TripEndContract.OrderListPresenter) {
                viewType = VIEW_TYPE_CANCEL_CONTROL;
                cancelView = (TripEndContract.OrderListPresenter) page;
            }
            // The page receives this object as its actions only after the matching view field has
            // been set.
            page.setPresenter(this);
        }
        this.tripEndModel = tripEndModel;
    }


    /**
     * 自动跳转计时结束
     */
    private void onAutoJumpTimeout() {
        onFinish();
    }

    /**
     * The page's views are bound: the detail page gets its buttons, the cancel-control page its
     * data and buttons (the order status decides them).
     */
    @Override
    public void refresh() {
        // Only one of tripEndView and cancelView can be non-null, so exactly one branch binds the
        // page, or none when the page type is unrecognised.
        TripEndDetail detail = getPresenter().getDetailHolder().getDetail();
        if (tripEndView != null) {
            tripEndView.setButtonStyle(detail);
        } else if (cancelView != null) {
            cancelView.setDetail(detail);
            cancelView.setDetail(detail, getPresenter().getStatus());
        }
    }

    /**
     * The payment of the order arrived: the detail page shows the paid state.
     */
    @Override
    public void onPay() {
        if (tripEndView != null) {
            tripEndView.showDetail(getPresenter().getDetailHolder().getDetail());
        }
    }

    @Override
    public void onEvaluate() {
        // Evaluation reuses the payment path to redraw the detail view.
        onPay();
    }

    @Override
    public void onRetry() {
        // Retry enters the finish flow after the destination reminder, going straight to face
        // verification or the pop info dialog.
        proceedFinish();
    }

    /**
     * Opens the order's detail link.
     */
    @Override
    public void onDetail() {
        TripEndDetail detail = getPresenter().getDetailHolder().getDetail();
        if (detail != null && !TextUtils.isEmpty(detail.customerLink)) {
            ActionLauncher.getInstance().launch(page.getActivity(), detail.customerLink);
        }
    }

    /**
     * Goes on to the chained next order: this page closes and the serial order is served.
     */
    @Override
    public void onSerialOrder() {
        Schedulers.removeTaskFromMainThread(autoJumpRunnable);
        // The detail is captured before finishPage and clearOrderState run, and its serialOid then
        // decides whether a new order is served.
        TripEndDetail detail = getPresenter().getDetailHolder().getDetail();
        finishPage();
        clearOrderState();
        if (detail != null && !TextUtils.isEmpty(detail.serialOid)) {
            ServingManager.getInstance().startServing(detail.serialOid, false, null, null);
        }
    }

    @Override
    public TripEndContract.TripEndPresenter getPresenter() {
        return tripEndModel;
    }

    private void registerPaymentReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GET_PAYMENT");
        LocalBroadcastManager.getInstance(AppContextProvider.getContext())
                .registerReceiver(paymentReceiver, intentFilter);
    }

    /**
     * Continuation run after the destination reminder is clicked or skipped; onDiscardConfirmed
     * and proceedFinish are passed as method references.
     */
    interface OnFinishCallback {
        void finishOrContinue();
    }

    /**
     * Clears the global serving order first, then the model's own state; every path that leaves
     * the page for good ends here.
     */
    private void clearOrderState() {
        OrderServingManager.clearOrder();
        getPresenter().clear();
    }

    @Override
    public void onCancel() {
        // Stops a pending auto jump so onFinish cannot fire while the discard dialog is showing.
        Schedulers.removeTaskFromMainThread(autoJumpRunnable);
        StringBuilder builder = new StringBuilder();
        builder.append(AppContextProvider.getContext().getString(R.string.hh_main_trip_end_order_discard));
        showDestRemindDialog(builder.toString(), this::onDiscardConfirmed);
    }

    private void onDiscardConfirmed() {
        // The discard request is submitted before the page closes; unlike completeAndFinish, this
        // path never goes online.
        OnlineStateBusinessService.getInstance().submit(OnlineStateBusinessServiceProvider.StateRequest.discardOrder());
        finishPage();
        clearOrderState();
    }

    private void proceedFinish() {
        // Any soter face entry routes to verifyFace, even one whose status does not need
        // verification; verifyFace then completes directly.
        if (getPresenter().getDetailHolder().getSoterFace() != null) {
            verifyFace();
        } else {
            showPopInfoDialog();
        }
    }

    private void verifyFace() {
        SoterDetail.Face face = getPresenter().getDetailHolder().getSoterFace();
        // For example, status 4 with a non-empty guidePage launches that page and closes this one
        // without going online, and status 4 without a guidePage starts the face SDK.
        if (face == null || face.status != FACE_STATUS_NEED_VERIFY) {
            completeAndFinish();
            return;
        }
        if (!TextUtils.isEmpty(face.guidePage)) {
            ActionLauncher.getInstance().launch(ContextProviderService.getInstance().getContext(), face.guidePage);
            finishPage();
            clearOrderState();
        } else {
            FaceVerifyService.getInstance().startFaceVerify(
                    new FaceVerify.Params
                            .Builder()
                            .setBizCode(String.valueOf(face.bizCode))
                            .setSessionId(face.faceSession)
                            .build(),
                    code -> handleFaceResult(code)
            );
        }
    }

    private void handleFaceResult(int resultCode) {
        // A result of 0 completes the trip. Any other code is logged, reported as
        // faceVerifyFailed, and closes the page without going online.
        if (resultCode == 0) {
            completeAndFinish();
        } else {
            BusinessLogger.getInstance().logWithTag(LOG_TAG, "face verify fail, faceResultCode is " + resultCode);
            OnlineStateBusinessService.getInstance().submit(OnlineStateBusinessServiceProvider.StateRequest.faceVerifyFailed());
            finishPage();
            clearOrderState();
        }
    }

    /**
     * 没有人脸验证信息，走正常流程
     * 展示行程气泡
     */
    private void showPopInfoDialog() {
        TripEndDetail.PopInfo popInfo = getPresenter().getDetailHolder().getDetail().popInfo;
        // With no pop info there is nothing to show, so the trip completes at once.
        if (popInfo == null) {
            completeAndFinish();
            return;
        }
        // The dialog is shown on the topmost activity from ActivityStack, not on this page's
        // activity.
        DialogService.getInstance().showDialog(ActivityStack.getInstance().getTopActivity(), popInfo.hookInfo, new DialogServiceProvider.ButtonClickCallback() {
            @Override
            public void onClick(int whichButton, int index, String id) {
                // Only the click with whichButton 1 and index 9 completes the trip; any other
                // click leaves the page open and the order uncleared.
                if (whichButton == 1 && index == 9) {
                    completeAndFinish();
                    finishPage();
                    clearOrderState();
                }
            }
        });
    }

    private void completeAndFinish() {
        // Cancels any pending auto jump so onFinish is not triggered again after the trip has
        // already completed.
        Schedulers.removeTaskFromMainThread(autoJumpRunnable);

        // goOnline is requested only when the driver is currently offline.
        if (!OnlineStateBusinessService.getInstance().isOnline()) {
            OnlineStateBusinessService.getInstance().goOnline();
        }

        finishPage();

        clearOrderState();
    }

    @Override
    public void onOrderDone() {
        // 按人脸信息中的时长启动自动跳转计时
        if (getPresenter() != null) {
            SoterDetail.Face face = getPresenter().getDetailHolder().getSoterFace();
            // Delays below 1000 schedule nothing. For example, autoJumpIn 500 posts no task, while
            // 5000 posts onFinish after that delay unless a cancelling path runs first.
            if (face != null && face.autoJumpIn >= 1000) {
                Schedulers.executeOnMainThreadDelay(autoJumpRunnable, face.autoJumpIn);
            }
        }
    }

    @Override
    public void onFinish() {
        // The "done" text becomes the reminder dialog's button label, and proceedFinish runs after
        // the click.
        String desc = AppContextProvider.getContext().getString(R.string.hh_main_trip_end_order_dest_desc_done);
        showDestRemindDialog(desc, this::proceedFinish);
    }

    @Override
    public void close() {
        // Unlike clearOrderState, this leaves the page's detail untouched.
        Schedulers.removeTaskFromMainThread(autoJumpRunnable);
        finishPage();
        OrderServingManager.clearOrder();
    }

    /**
     * 终点提醒
     */
    private void showDestRemindDialog(String titleStr, final OnFinishCallback callback) {
        String desc = null;
        DialogServiceProvider.DialogInfo.Builder builder = null;
        // With no model or no detail, desc becomes empty, so the dialog is skipped and the
        // callback runs at once.
        if (getPresenter() != null && getPresenter().getDetailHolder().getDetail() != null) {
            desc = getPresenter().getDetailHolder().getDetail().destRemind;
        } else {
            desc = "";
        }
        // The dialog appears only on a detail page with a non-empty destRemind. The cancel-control
        // page always runs the callback directly.
        if (!StringUtils.isEmpty(desc)
                && tripEndView != null) {
            builder = buildDialogInfo(titleStr, desc);
            DialogService.getInstance().showDialog(tripEndView.getActivity(), builder.build(),
                    new DialogServiceProvider.ButtonClickCallback() {
                        @Override
                        public void onClick(int whichButton, int clickedTag, String clickedText) {
                            // Any button click continues the flow; the clicked tag and text are
                            // not checked.
                            callback.finishOrContinue();
                        }
                    });
            // 清空已经展示过的弹框提示信息
            getPresenter().getDetailHolder().getDetail().destRemind = null;
        } else {
            callback.finishOrContinue();
        }
    }

    /**
     * titleStr becomes the text of the single highlighted button, type 2, not a dialog title; desc
     * is the body, and the dialog is cancelable.
     */
    private DialogServiceProvider.DialogInfo.Builder buildDialogInfo(String titleStr, String desc) {
        DialogServiceProvider.DialogInfo.Builder builder = new DialogServiceProvider.DialogInfo.Builder()
                .setContent(desc).setCancelable(true);
        builder.addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setText(titleStr).setHighlight(true).setType(2)
                .build());
        return builder;
    }

    private void finishPage() {
        // Does nothing when the page or its activity is absent, so exit paths can call it without
        // checks.
        if (page != null && page.getActivity() != null) {
            page.getActivity().finish();
        }
    }
}
