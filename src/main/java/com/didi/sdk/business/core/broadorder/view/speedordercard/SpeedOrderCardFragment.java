/*
 * Shows a bottom-anchored dialog card for a top-speed order and closes it on its own after five
 * seconds. The static show method reads a TopSpeedInfo from the intent and calls requestOrderCard,
 * which queries the card from the server. A successful response creates a new instance and passes
 * the whole response to it through its arguments. onCreateView styles the window, wakes the screen
 * and binds the order: it reports the show, fills the card view, plays the TTS text and starts the
 * timer. onDismiss and onDestroyView cancel the query held in the static requestHandle and remove
 * the pending timer, and onDestroyView also releases the wake lock.
 */
package com.didi.sdk.business.core.broadorder.view.speedordercard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.api.AppInfoHolder;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.api.BroadOrderRequests;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.NOrderCardResponse;
import com.didi.sdk.business.core.broadorder.model.TopSpeedInfo;
import com.didi.sdk.business.core.broadorder.view.view.OrderCardInfoView;
import com.didi.sdk.business.view.DialogHelper;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.didi.sdk.foundation.tools.WakeLockManager;
import com.didi.sdk.tools.utils.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 速派卡片
 */
public class SpeedOrderCardFragment extends DialogFragment {
    /**
     * scheduleAutoDismiss converts this to milliseconds: 5 * 1000L = 5000.
     */
    private static final int DISMISS_DELAY_SECONDS = 5;
    private static final String LOG_PREFIX = "SpeedOrderCardFragment ->";
    /**
     * requestOrderCard stores the whole NOrderCardResponse under this key, and onCreateView reads
     * it back as a Serializable.
     */
    public static final String DATA_KEY = "data";

    /**
     * Static, so every instance shares it: each requestOrderCard call overwrites it with the
     * latest query handle, and any instance's onDismiss or onDestroyView passes it to
     * cancelRequest.
     */
    private static Object requestHandle;
    private OrderCardInfoView orderCardView;
    /**
     * One Runnable per instance, so the same object can be posted in scheduleAutoDismiss and
     * removed in onDismiss and onDestroyView.
     */
    private final Runnable autoDismissRunnable = () -> autoDismiss();

    public SpeedOrderCardFragment() {
    }

    /**
     * Closes the card through DialogHelper, the same helper that showed it.
     */
    private void autoDismiss() {
        DialogHelper.getInstance().dismissDialog(this);
    }

    /**
     * Returns true once the card request is sent, not when the card appears. The dialog only shows
     * later from the network callback, and never if the response fails or state is saved. Returns
     * false for a null intent or when no TopSpeedInfo can be read from it.
     */
    public static boolean show(FragmentActivity activity, Intent intent) {
        if (intent == null) {
            return false;
        }
        TopSpeedInfo upSpeedInfo = BroadOrderManager.getInstance().getTopSpeedInfo(intent);
        if (upSpeedInfo == null) {
            return false;
        }
        SpeedOrderCardFragment.requestOrderCard(activity.getSupportFragmentManager(),
                upSpeedInfo.getOrderId(),
                upSpeedInfo.getOrderToken(),
                upSpeedInfo.getProductCategory());
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment 设置全局dialog style
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.HHBroadOrderCenterDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog's window already exists here. The transparent background, zero decor padding,
        // full width and bottom gravity replace the theme's layout so the card spans the bottom
        // edge.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Taps outside do not close the card; it ends through the auto-dismiss timer or
            // another dismiss call.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // Wakes the device for the card. The wake lock taken with argument 2 is released with the
        // same argument in onDestroyView, so the two calls must stay paired.
        WakeLockManager.getInstance().disableKeyguardIfScreenOff();
        WakeLockManager.getInstance().acquireWakeLock(2);
        View v = inflater.inflate(R.layout.hh_broadorder_fragment_ordershow_layout, container, false);
        orderCardView = v.findViewById(R.id.view_broad_order_card);
        // With no arguments, or a response without data, nothing is bound. No report, TTS or timer
        // starts, and the empty card stays until something else dismisses it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            NOrderCardResponse orderCard = (NOrderCardResponse) bundle.getSerializable(DATA_KEY);
            if (orderCard != null && orderCard.data != null) {
                bindOrder(orderCard.data, v);
            } else {
                BusinessLogger.getInstance().info(LOG_PREFIX + "SpeedOrderCardFragment data error");
            }
        }
        return v;
    }

    /**
     * Tracking runs first, then the view data, then TTS. The 5 second timer starts last, so the
     * countdown begins only once the card has content.
     */
    private void bindOrder(BroadOrder broadOrder, View view) {
        // 订单展示, 数据打点
        reportOrderShow(broadOrder.getOrderId(), broadOrder.productCategory, broadOrder.transParams);
        orderCardView.setData(broadOrder);
        // 模态框弹出后使用TTS播报文案
        ToastServiceProvider.getInstance().playTts(broadOrder.mPlayTxt, ToastServiceProvider.PRIORITY_HIGH);
        scheduleAutoDismiss();
    }

    /**
     * order_id and order_type go in first, then transParams are merged over them. A transParams
     * entry with either key replaces the base value, and a null transParams adds nothing.
     */
    private void reportOrderShow(String orderId, int productCategory, Map<String, Object> transParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("order_type", productCategory);
        if (transParams != null) {
            params.putAll(transParams);
        }
        AppInfoHolder.getInstance().report(this, params);
    }

    private void scheduleAutoDismiss() {
        // 模态框5s自动消失
        Schedulers.executeOnMainThreadDelay(autoDismissRunnable, DISMISS_DELAY_SECONDS * 1000L);
    }

    /**
     * onDismiss and onDestroyView both cancel the query and remove the timer, so whichever runs
     * first stops a pending response or dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        BroadOrderRequests.cancelRequest(requestHandle);
        Schedulers.removeTaskFromMainThread(autoDismissRunnable);
    }

    @Override
    public void onDestroyView() {
        BroadOrderRequests.cancelRequest(requestHandle);
        Schedulers.removeTaskFromMainThread(autoDismissRunnable);
        // 窗口消失, 释放唤醒锁
        WakeLockManager.getInstance().releaseWakeLock(2);
        super.onDestroyView();
    }

    /**
     * The listener captures the FragmentManager, not a fragment instance. A successful response
     * creates a fresh SpeedOrderCardFragment, so the caller needs no existing dialog.
     */
    private static void requestOrderCard(final FragmentManager fragmentManager, String orderId, String orderToken, int productCategory) {
        BusinessLogger.getInstance().info(LOG_PREFIX + "dOrderCard request");
        SpeedOrderCardFragment.requestHandle = BroadOrderRequests.queryOrderCard(orderId, productCategory, orderToken,
                new ResponseListener<NOrderCardResponse>() {
                    @Override
                    public void onReceiveResponse(String s, NOrderCardResponse response) {
                        handleOrderCard(s, response);
                    }

                    @Override
                    public void onReceiveError(String s, BaseNetResponse baseNetResponse) {
                        BusinessLogger.getInstance().info(LOG_PREFIX + "dOrderCard response error");
                    }

                    public void handleOrderCard(String s, NOrderCardResponse orderCard) {
                        BusinessLogger.getInstance().info(LOG_PREFIX + "dOrderCard response successfully");
                        // Only errno 0 counts as success. A null response or any other errno ends
                        // here with just a log line and no dialog.
                        if (orderCard == null || orderCard.errno != 0) {
                            BusinessLogger.getInstance().info(LOG_PREFIX + "gopick ResponseOrderCard onReceiveResponse data error------");
                            return;
                        }
                        // Once the manager has saved its state, a normal fragment commit throws
                        // IllegalStateException, so the card is dropped instead of shown.
                        if (fragmentManager.isStateSaved()) {
                            return;
                        }
                        SpeedOrderCardFragment orderShowDialog = new SpeedOrderCardFragment();
                        Bundle bd = new Bundle();
                        bd.putSerializable(DATA_KEY, orderCard);
                        orderShowDialog.setArguments(bd);
                        DialogHelper.getInstance().showDialog(fragmentManager, orderShowDialog);
                    }
                });
    }
}
