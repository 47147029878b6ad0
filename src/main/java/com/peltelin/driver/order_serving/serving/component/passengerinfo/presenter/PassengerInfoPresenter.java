/*
 * Drives the passenger-info panel while an order is being served: it shows the trip title,
 * address, tags, cancel and contact buttons, and plays message-box audio. Local broadcasts about
 * order status, end of charging, cancellation and destination changes arrive in mStatusReceiver,
 * which updates msgBoxType and then reports or fetches a message box through StatusDataManager or
 * rebuilds the panel. Pushed message boxes go through a sceneId check before audio plays, and
 * through a separate status-and-scene check before the title changes. onCreate must register the
 * receiver and push listener and render once, and onDestroy undoes both registrations. The
 * sub-passenger and voice-assistant presenters are created here and follow the same page
 * lifecycle.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContactTextProvider;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.business.api.VoiceServiceProvider;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.BottomBarInfo;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.BottomBarInfo;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoContract;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.DataCallback;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.data.StatusDataManager;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter.SubPassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view.SubPassengerInfoView;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.CancelOrderHelper;
import com.peltelin.driver.order_serving.serving.util.EndChargeDelayBehaviorMonitor;
import com.peltelin.driver.order_serving.serving.util.ServingHelper;
import com.peltelin.driver.order_serving.voiceassistant.presenter.VoiceAssistantPresenter;
import com.peltelin.driver.order_serving.voiceassistant.view.VoiceAssistantView;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;

public class PassengerInfoPresenter extends IPresenter<PassengerInfoContract> {
    /**
     * Tag for the BusinessLogger calls that take one; the other log lines here carry their own
     * prefixes.
     */
    private static final String TAG = "BottomBarPresenter";


    /**
     * 接驾
     */
    private static final int TYPE_GET_PASSENGER = 1;
    /**
     * 等乘
     */
    private static final int TYPE_WAIT_PASSENGER = 2;

    /**
     * 在订单终点停留超过指定时间，未结束计费
     */
    private static final int TYPE_STAY_TIMEOUT = 15;

    /**
     * 与订单终点的距离超过了阈值，未结束计费行为
     */
    private static final int TYPE_DISTANCE_EXCEEDED = 16;

    /**
     * Scene type sent with every message-box report or fetch: reset to TYPE_GET_PASSENGER on each
     * status change, set to TYPE_WAIT_PASSENGER after charging ends, and to 15 or 16 on an
     * end-charge behavior timeout.
     */
    private int msgBoxType = TYPE_GET_PASSENGER;

    /**
     * Used both to report the type (requestMsgBox) and to fetch a box (getMsgBox), and it delivers
     * pushed boxes to the listener set in setMsgBoxListener.
     */
    private StatusDataManager msgBoxModel = new StatusDataManager();
    /**
     * Last box whose audio was dispatched; only its sceneId is compared, so a repeated scene is
     * not played again.
     */
    private MsgBoxData.GetMsgBox lastMsgBox;
    /**
     * Kept apart from lastMsgBox so that boxes fetched by loadMsgBox can change the title without
     * affecting the audio check.
     */
    private MsgBoxData.GetMsgBox lastStatusMsgBox;


    /**
     * Assigned only in renderOrderInfo, so refreshContactButton and callPassenger do nothing until
     * a bottom bar has been rendered for status 1, 2 or 4.
     */
    private NOrderInfo orderInfo;
    private BottomBarInfo bottomBarModel;
    private final SubPassengerInfoPresenter subPassengerPresenter;
    private final VoiceAssistantPresenter voiceAssistantPresenter;

    /**
     * Child presenters share this context; their views are attached later through
     * setSubPassengerView and setVoiceAssistantView.
     */
    public PassengerInfoPresenter(Context context) {
        super(context);
        subPassengerPresenter = new SubPassengerInfoPresenter(context);
        voiceAssistantPresenter = new VoiceAssistantPresenter(context);
    }

    @Override
    protected void onResume() {
        // Hands the cached order to ContactTextProvider on every resume, so contact state follows
        // the current order.
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order != null) {
            ContactTextProvider.getInstance().setOrderInfo(order);
        }
        if (subPassengerPresenter != null) {
            subPassengerPresenter.onResumePage();
        }
    }

    /**
     * Reports msgBoxType for the serving order without a callback; if looking up the order throws,
     * nothing is sent.
     */
    private void reportMsgBoxType() {
        NOrderInfo orderInfo;
        try {
            orderInfo = OrderServingManager.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        msgBoxModel.requestMsgBox(msgBoxType, orderInfo.mOrderId);
    }

    /**
     * Fetched boxes only go to refreshStatusView, so a fetch can change the title but never plays
     * audio; on failure the current title stays.
     */
    private void loadMsgBox() {
        NOrderInfo orderInfo;
        try {
            orderInfo = OrderServingManager.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Log.d("GGGGGG","===============getmsg=======");
        msgBoxModel.getMsgBox(msgBoxType, orderInfo.mOrderId, new DataCallback<MsgBoxData.GetMsgBox>() {
            @Override
            public void onSuccess(MsgBoxData.GetMsgBox data) {
                refreshStatusView(data);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view gets the presenter first, before any broadcast or push callback can call into
        // mView.
        mView.setPresenter(this);
        // refreshBottomBar must run before refreshContactButton, because the latter returns early
        // until renderOrderInfo has set orderInfo.
        registerStatusReceiver();
        setMsgBoxListener();
        refreshBottomBar();
        refreshContactButton();
        subPassengerPresenter.onCreatePage();
        voiceAssistantPresenter.onCreatePage();
    }

    @Override
    protected void onDestroy() {
        // The same receiver instance and the push receiver are unregistered, so no broadcast or
        // push reaches the view after it is reset.
        mView.reset();
        LocalBroadcastManager.getInstance(AppContextProvider.getContext())
                .unregisterReceiver(mStatusReceiver);
        msgBoxModel.unregisterPushReceiver();
        subPassengerPresenter.onDestroyPage();
        voiceAssistantPresenter.onDestroyPage();
    }

    /**
     * 监听订单状态相关的广播
     */
    private void registerStatusReceiver() {
        // Each action string here needs a matching case in mStatusReceiver; otherwise it is
        // received and then ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_status_pre_changed");
        filter.addAction("action_order_status_changed");
        filter.addAction("action_end_charge_success");
        filter.addAction("action_cancel_trip");
        filter.addAction("action_destination_modified_by_passenger");
        filter.addAction("action_end_charge_behavior_timeout");
        LocalBroadcastManager.getInstance(AppContextProvider.getContext())
                .registerReceiver(mStatusReceiver, filter);
    }


    private final BroadcastReceiver mStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            BusinessLogger.getInstance().logDebug(TAG, "广播action：" + action);
            // A null or empty action is logged and dropped before the switch.
            if (StringUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_order_status_pre_changed":
                    // Fires before the status changes and only clears the navigation flag; the
                    // full refresh waits for action_order_status_changed.
                    mView.setNaving(false);
                    break;
                case "action_order_status_changed":
                    // A new status starts the scene over: the old box text is hidden, the type
                    // goes back to 1, and the box, bar and contact button are rebuilt in that
                    // order.
                    mView.setMsgBoxTextVisibility(false);
                    msgBoxType = TYPE_GET_PASSENGER;
                    loadMsgBox();
                    refreshBottomBar();
                    refreshContactButton();
                    BusinessLogger.getInstance().logInfo("BottomBarPresenter --->>>BroadcastReceiver : action = action_order_status_changed");
                    break;
                case "action_end_charge_success":
                    // Ending the charge only reports type 2; no box is fetched here.
                    msgBoxType = TYPE_WAIT_PASSENGER;
                    reportMsgBoxType();

                    break;
                case "action_end_charge_behavior_timeout":
                    // If the extra is missing it defaults to BEHAVIOR_NONE; any value other than
                    // the two checked leaves msgBoxType unchanged and reports nothing.
                    int behavior = intent.getIntExtra("behavior", EndChargeDelayBehaviorMonitor.BEHAVIOR_NONE);
                    BusinessLogger.getInstance().logDebug(TAG, "上报：behaviorEnum" + behavior);
                    if (behavior == EndChargeDelayBehaviorMonitor.BEHAVIOR_STAY_AROUND_DEST_WITHOUT_END_CHARGE) {
                        msgBoxType = TYPE_STAY_TIMEOUT;
                        BusinessLogger.getInstance().logDebug(TAG, "在订单终点的距离阈值范围内连续停留了指定时长，未结束计费，type=" + msgBoxType);
                        reportMsgBoxType();
                    } else if (behavior == EndChargeDelayBehaviorMonitor.BEHAVIOR_STAY_AWAY_FROM_DEST_WITHOUT_END_CHARGE) {
                        msgBoxType = TYPE_DISTANCE_EXCEEDED;
                        BusinessLogger.getInstance().logDebug(TAG, "与订单终点的距离超过了阈值，未结束计费，type=" + msgBoxType);
                        reportMsgBoxType();
                    }
                    break;
                case "action_cancel_trip":
                    // A missing or empty id is resolved to the serving order's id inside
                    // cancelOrder.
                    String orderId = intent.getStringExtra("current_oid");
                    cancelOrder(orderId);
                    break;
                case "action_destination_modified_by_passenger":
                    // Only a change the passenger accepted replaces the shown address; otherwise
                    // the panel keeps the old one.
                    ModifyDestinationResultModel model = ModifyDestinationHelper.getResultModel(intent);
                    if (model != null && model.isAccept) {
                        mView.setToAddress(model.toAddress);
                    }
                    break;
            }
        }
    };


    /**
     * 设置订单状态信息更新的监听
     */
    private void setMsgBoxListener() {
        // The push receiver is registered before the listener is set; each push can play audio
        // once per new scene and also update the title.
        msgBoxModel.registerPushReceiver();
        msgBoxModel.setListener(new StatusDataManager.MsgBoxListener() {
            @Override
            public void onMsgBox(MsgBoxData.GetMsgBox msgBox) {
                BusinessLogger.getInstance().logDebug(TAG, "onReceiveNewMsg " + msgBox);
                showMsgBoxIfNew(msgBox);
                refreshStatusView(msgBox);
            }
        });
    }

    /**
     * lastMsgBox is updated before dispatch; for example, after scene 7 plays, another push for
     * scene 7 is skipped but scene 8 plays.
     */
    private void showMsgBoxIfNew(MsgBoxData.GetMsgBox msgBox) {
        if (isNewMsgBox(msgBox)) {
            lastMsgBox = msgBox;
            BusinessLogger.getInstance().logInfo("StatusBarPresenter playTTS");
            BusinessLogger.getInstance().logWarn("StatusBarPresenter playTTS");
            dispatchMsgBox(msgBox);
        }
    }

    /**
     * A null box is never new; while lastMsgBox is null, any non-null box counts as new because
     * isSameScene needs both to be non-null.
     */
    private boolean isNewMsgBox(MsgBoxData.GetMsgBox msgBox) {
        if (msgBox == null) {
            return false;
        }

        return !isSameScene(msgBox, lastMsgBox);
    }

    private boolean isSameScene(MsgBoxData.GetMsgBox msgBox, MsgBoxData.GetMsgBox targetMsgBox) {
        return msgBox != null && targetMsgBox != null && msgBox.sceneId == targetMsgBox.sceneId;
    }

    private void dispatchMsgBox(MsgBoxData.GetMsgBox msgBox) {
        if (msgBox == null) {
            return;
        }
        // Type 0 speaks msgBox.tts, type 2 plays msgBox.voiceUrl, and type 1 or any other value
        // plays no audio.
        switch (msgBox.broadcast_type) {
            case 0:
                playTts(msgBox);
                break;
            case 1:
                break;
            case 2:
                playVoice(msgBox);
                break;
        }
    }

    private void playTts(MsgBoxData.GetMsgBox msgBox) {
        // The two statistics arguments become empty strings when statistics_content is null, so
        // the box is still played.
        ToastServiceProvider.getInstance().playTts(msgBox.tts, ToastServiceProvider.PRIORITY_HIGH,
                null, msgBox.statistics_content == null ? "" : msgBox.statistics_content.msg_event_id,
                msgBox.statistics_content == null ? "" : msgBox.statistics_content.statis_params);
    }

    private void playVoice(MsgBoxData.GetMsgBox msgBox) {
        // Uses the same empty-string fallback for the statistics fields as playTts.
        VoiceServiceProvider.getInstance().playVoice(msgBox.voiceUrl, 3,
                msgBox.statistics_content == null ? "" : msgBox.statistics_content.msg_event_id,
                msgBox.statistics_content == null ? "" : msgBox.statistics_content.statis_params);
    }


    /**
     * The title changes only for boxes that pass isNewerStatus, which also records them in
     * lastStatusMsgBox.
     */
    private void refreshStatusView(MsgBoxData.GetMsgBox msgBox) {
        if (isNewerStatus(msgBox)) {
            lastStatusMsgBox = msgBox;
            BusinessLogger.getInstance().logInfo("StatusBarPresenter refreshStatusView");
            BusinessLogger.getInstance().logWarn("StatusBarPresenter refreshStatusView");
            mView.showTitle(StringUtils.formatMsgText(msgBox.text, true));
        }
    }


    /**
     * A box must be at or beyond the order's current mStatus and come from a different scene than
     * the last title box; for example, with mStatus 4, a box with status 2 is dropped. A failed
     * order lookup also returns false.
     */
    private boolean isNewerStatus(MsgBoxData.GetMsgBox msgBox) {
        if (msgBox == null) {
            return false;
        }
        NOrderInfo orderInfo;
        try {
            orderInfo = OrderServingManager.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (msgBox.status >= orderInfo.mStatus) {
            return !isSameScene(msgBox, lastStatusMsgBox);
        }
        return false;
    }


    /*------------------- BottomBar --------------------*/

    /**
     * 刷新底边操作栏
     */
    private void refreshBottomBar() {
        NOrderInfo orderInfo;
        try {
            orderInfo = OrderServingManager.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Only visible and title are set on this BottomBarInfo; the prompt fields keep their
        // defaults when passed to showPrompt.
        BottomBarInfo barInfo = new BottomBarInfo();
        barInfo.visible = true;
        barInfo = applyBottomBarInfo(barInfo, orderInfo);

        // For any status other than 1, 2 or 4 nothing is rendered, and orderInfo keeps its
        // previous value.
        if (barInfo == null) {
            return;
        }
        // 展示乘客信息中的一些子view
        renderOrderInfo(orderInfo, barInfo);
        // These views are set only after renderOrderInfo, and only when the status produced a bar.
        mView.setLateControl(orderInfo.lateControl);
        mView.setTagList(orderInfo.tagInfoList);
        mView.showCategoryImage(orderInfo.orderCategoryIcon);
    }

    /**
     * 根据当前订单状态生成底边栏信息
     */
    private BottomBarInfo applyBottomBarInfo(BottomBarInfo barInfo, NOrderInfo orderInfo) {
        // Compat status 1 maps to the pick-up title, 2 to the waiting title and 4 to the drop-off
        // title; any other status returns null.
        switch (orderInfo.getCompatStatus()) {
            case 1:
                barInfo.title = StringUtils.getString(mContext, R.string.hh_main_trip_status_get_psnger_txt);
                break;
            case 2:
                barInfo.title = StringUtils.getString(mContext, R.string.hh_main_trip_status_wait_psnger_txt);
                break;
            case 4:
                barInfo.title = StringUtils.getString(mContext, R.string.hh_main_trip_status_send_psnger_txt);
                break;
            default:
                barInfo = null;
                break;
        }
        return barInfo;
    }

    /**
     * 乘客信息和地址信息渲染
     */
    private void renderOrderInfo(NOrderInfo orderInfo, BottomBarInfo barInfo) {
        this.orderInfo = orderInfo;
        if (this.orderInfo != null) {
            BusinessLogger.getInstance().logInfo(TAG, "" + this.orderInfo.getCompatStatus());
            switch (this.orderInfo.getCompatStatus()) {
                // Case 1 falls through to case 2, so pick-up and waiting both show the origin
                // address, the optional top tip and the cancel button.
                case 1:

                case 2:
                    mView.setToAddress(this.orderInfo.mFromAddr);
                    if (this.orderInfo.tagInfo != null) {
                        mView.showTopTip(this.orderInfo.tagInfo.icon, this.orderInfo.tagInfo.text, this.orderInfo.tagInfo.expireTime);
                    }
                    mView.setCancelBtnVisibility(View.VISIBLE);
                    break;
                case 4:
                    // While driving the passenger, the destination is shown and cancelling is
                    // hidden.
                    mView.setToAddress(this.orderInfo.mToAddr);
                    mView.setCancelBtnVisibility(View.GONE);
                    break;

            }
        }
        if (barInfo == null) {
            return;
        }
        mView.showPrompt(barInfo.promptText, barInfo.promptSubText, barInfo.promptStyle);
        if (!StringUtils.isEmpty(barInfo.title)) {
            // This title can later be replaced by refreshStatusView when a newer message box
            // arrives.
            mView.showTitle(barInfo.title);
        }
        // 广播串单的订单id
        NOrderInfo orderEntity = OrderCache.getInstance().getCurrentOrder();
        // When the cached order has a serialOid, a local broadcast carries it so a serial-order
        // view can show.
        if (orderEntity != null && !TextUtils.isEmpty(orderEntity.serialOid)) {
            String serialOid = orderEntity.serialOid;
            BroadcastUtil.sendLocalBroadcast("action_serial_received_view_show", intent ->
                    intent.putExtra("param_serial_strive_oid", serialOid));
        }
    }

    /**
     * When contacting is disabled, a control info built with 3 replaces the order's own info and
     * the IM session id is not updated.
     */
    private void refreshContactButton() {
        if (orderInfo == null) {
            return;
        }
        IMServiceProvider.ContactBtnControlInfo contactBtnInfo;
        if (!ContactTextProvider.getInstance().isEnabled()) {
            contactBtnInfo = new IMServiceProvider.ContactBtnControlInfo(3);
        } else {
            contactBtnInfo = orderInfo.imControlInfo;
            updateIMSessionId();
        }
        mView.setContactBtnInfo(contactBtnInfo);
    }

    private void updateIMSessionId() {
        if (orderInfo != null) {
            mView.setIMSessionId(ContactTextProvider.getInstance().getImSessionId(orderInfo));
        }
    }

    /*------------------- Call & IM --------------------*/

    public void callPassenger() {
        // Needs orderInfo from a render; mContext must be an Activity for the cast below.
        if (orderInfo == null) {
            return;
        }
        BusinessLogger.getInstance().logWarn("PassengerInfoPresenter tel call:  " + orderInfo.mOrderId);
        ServingHelper.getInstance().showMessage((Activity) mContext, orderInfo.mOrderId);
    }

    public void startIm() {
        // Reads the cached order rather than orderInfo, so IM can start before the panel has
        // rendered.
        NOrderInfo orderEntity = OrderCache.getInstance().getCurrentOrder();
        if (orderEntity == null) {
            return;
        }
        // When contacting is disabled, a one-button dialog is shown instead of IM.
        if (!ContactTextProvider.getInstance().isEnabled()) {
            DialogManager.getInstance().show(mContext,
                    new DialogServiceProvider.DialogInfo.Builder()
                            .setContent(mContext.getString(R.string.hh_main_driver_sdk_donot_im_msg))
                            .setTips(mContext.getString(R.string.hh_main_driver_sdk_donot_call_tips))
                            .setButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                    .setStyle(2)
                                    .setText(mContext.getString(R.string.i_know))
                                    .setEnabled(true).build())
                            .build());
            return;
        }
        ContactTextProvider.getInstance().startIm((Activity) mContext, orderEntity);
    }

    /*------------------- CancelTrip --------------------*/
    public void cancelOrder(String orderId) {
        // A null or empty id is replaced by the serving order's id; if that lookup throws and the
        // id was null, a toast says cancelling is unavailable.
        if (StringUtils.isEmpty(orderId)) {
            try {
                orderId = OrderServingManager.getCurrentServingOrder().mOrderId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (orderId != null) {
            CancelOrderHelper.showPreCancelDialog(mContext, orderId);
        } else {
            ToastUtil.show(R.string.hh_main_disable_cancel_order);
        }
    }

    /**
     * Attaches the sub-passenger view to the child presenter created in the constructor.
     */
    public void setSubPassengerView(SubPassengerInfoView view) {
        subPassengerPresenter.setView(view);
    }

    /**
     * Attaches the voice-assistant view to its child presenter.
     */
    public void setVoiceAssistantView(VoiceAssistantView view) {
        voiceAssistantPresenter.setView(view);
    }


}
