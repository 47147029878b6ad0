/*
 * Keeps the serving bottom bar in step with the current serving order. It picks the action text
 * from the order's compat status, and when a fee push for that order arrives it shows the
 * formatted fee and price type. Two inputs trigger refreshes: pushes from OrderEventCenter and the
 * local "action_order_status_changed" broadcast. Both are registered in onCreate and removed in
 * onDestroy, so each onCreate needs a matching onDestroy to drop the registrations. A completed
 * slide is passed on to whatever OnSlideFullListener was set.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.BottomBarInfo;
import com.peltelin.driver.order_serving.serving.component.bottombar.listener.OnSlideFullListener;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.event.OrderEventCenter;
import com.peltelin.driver.order_serving.event.OrderListener;
import com.peltelin.driver.order_serving.event.OrderPush;
import com.peltelin.driver.util.NumberValueUtils;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.helper.StatusHelper;

public class BottomBarPresenter extends IPresenter<IBottomBarView> {

    /**
     * Created in onCreate from mView, so it is null before that; every use checks for null.
     */
    private StatusHelper statusHelper;
    private static final String TAG = "BottomBarPresenter -> ";
    private NOrderInfo currentOrder;
    /**
     * Null until setOnSlideFullListener is called; until then a full slide does nothing.
     */
    private OnSlideFullListener bottomBarListener;

    private final OrderListener orderListener = new OrderListener() {
        @Override
        public void onOrderPush(OrderPush push) {

            if (push == null) {
                return;
            }
            NOrderInfo orderInfo;
            try {
                orderInfo = OrderServingManager.getCurrentServingOrder();
                // Pushes for any other order are ignored. A null current order also ends here,
                // because the resulting NullPointerException is caught below.
                if (!orderInfo.mOrderId.equals(push.orderId)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // No actionText is set here, so update leaves the action label alone as long as
            // StringUtils.isEmpty counts the unset text as empty.
            BottomBarInfo info = new BottomBarInfo();
            info.showCost = true;
            info.feeText = formatFee(AppContextProvider.getContext(), push.fee);
            info.clickable = true;
            info.priceTypeText = orderInfo.priceTypeText;

            update(orderInfo, info, true);
        }
    };

    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //intent可能为null
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (StringUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_order_status_changed": {
                    if (statusHelper != null) {
                        // refreshBar refreshes the helper again through update when the status
                        // maps to an action text, so this first refresh matters for statuses that
                        // do not.
                        statusHelper.refresh();
                    }
                    refreshBar();
                    BusinessLogger.getInstance().log("BottomBarPresenter --->>>BroadcastReceiver : action = action_order_status_changed");
                    break;
                }
            }
        }
    };

    public BottomBarPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The listener and receiver are registered before statusHelper exists, which is why their
        // callbacks check it for null; mView must already be set, since it is handed to
        // StatusHelper.
        OrderEventCenter.getInstance().addListener(orderListener);
        registerReceiver();
        statusHelper = new StatusHelper(mView);
        statusHelper.refresh();
        refreshBar();
    }

    @Override
    protected void onDestroy() {
        OrderEventCenter.getInstance().removeListener(orderListener);
        // The same application context is used as in registerReceiver, so the same
        // LocalBroadcastManager instance removes the receiver.
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).unregisterReceiver(statusReceiver);
    }

    /**
     * 滑动完毕事件
     */
    public void onSlideFull() {
        if (bottomBarListener != null) {
            bottomBarListener.onSlideFull(null);
        }
    }

    public void setOnSlideFullListener(OnSlideFullListener bottomBarListener) {
        this.bottomBarListener = bottomBarListener;
    }

    /**
     *   格式化金额显示
     */
    private static String formatFee(Context context, double fee) {
        // Negative fees show as zero. The rounded value is padded to two decimals: if it prints as
        // "12.5", the point is second from the end and a "0" is added, giving "12.50"; "12.34" is
        // kept as is.
        if(fee <= 0) {
            fee = 0;
        }
        String ret = String.valueOf(round(fee, 2));
        int indexPoint = ret.lastIndexOf(".");
        if(indexPoint < 0) {
            ret = ret + ".00";
        }else if(indexPoint == ret.length() - 2) {
            ret = ret + "0";
        }

        return  StringUtils.getString(context, R.string.hh_main_real_fee_label, ret);
    }

    private static double round(double fee, int decimalNumber) {
        return NumberValueUtils.round(fee, decimalNumber);
    }

    /**
     *
     *  注册广播
     */
    private void registerReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_status_changed");
        LocalBroadcastManager.getInstance(AppContextProvider.getContext())
                .registerReceiver(statusReceiver, filter);
    }

    /**
     * 刷新底部条，当订单状态改变时顺便刷新；
     */
    private void refreshBar() {
        NOrderInfo currentOrder;
        try {
            currentOrder = OrderServingManager.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        BottomBarInfo info = new BottomBarInfo();
        info.clickable = true;
        // buildBarInfo returns null for statuses without a button, and in that case the view is
        // left unchanged.
        info = buildBarInfo(info, currentOrder);
        if (info == null) {
            return;
        }
        update(currentOrder, info ,false);
    }

    /**
     * 构造底部条信息，按订单优先级设置按钮文案；
     */
    private BottomBarInfo buildBarInfo(BottomBarInfo info, NOrderInfo order) {
        // Only compat statuses 1, 2 and 4 set a label; for example, status 3 returns null.
        int priority = order.getCompatStatus();
        switch (priority) {
            case 1: {
                info.actionText = StringUtils.getString(mContext,
                        R.string.hh_main_go_pick_get_psnger_txt);
                break;
            }
            case 2: {
                info.actionText = StringUtils.getString(mContext,
                        R.string.hh_main_order_ongoing_confirm_start_txt);
                break;
            }
            case 4: {
                info.actionText = StringUtils.getString(mContext,
                        R.string.hh_main_order_ongoing_receivables);
                break;
            }
            default: {
                return null;
            }
        }
        return info;
    }

    /**
     * 更新底部视图显示
     * @param barInfo 底部条界面显示
     * @param updateFee 是否同时刷新费用信息
     */
    private void update(final NOrderInfo info, final BottomBarInfo barInfo, boolean updateFee) {
        // currentOrder is stored even when there is nothing to show.
        currentOrder = info;
        if (barInfo == null) {
            return;
        }
        // Fee fields are only touched on push updates; status refreshes leave the shown fee in
        // place.
        if (updateFee) {
            // 费用相关显示
            mView.setPriceType(barInfo.priceTypeText);
            mView.setFeeText(barInfo.feeText);
            mView.setCostVisibility(barInfo.showCost);
        }

        mView.setClickable(barInfo.clickable);
        if (!StringUtils.isEmpty(barInfo.actionText)) {
            mView.setActionText(barInfo.actionText);
        }
        //刷新状态显示
        if (statusHelper != null) {
            statusHelper.refresh();
        }
    }
}
