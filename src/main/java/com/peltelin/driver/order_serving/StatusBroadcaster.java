/*
 * Turns in-app order events into two outward local broadcasts, order state changed and user state
 * changed. Both carry the driver's phone. onReceive maps order events to a numeric state: 5 for
 * trip finish, 7 for either cancel, -1 for an error, and the bundled status for a status change.
 * Online state changes come through the listener methods and send 1 for online and 0 otherwise.
 * Every outgoing intent goes through dispatchIntent, which adds the phone, sends it and logs it.
 */
package com.peltelin.driver.order_serving;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.peltelin.driver.app.AppContextProvider;

public class StatusBroadcaster extends BroadcastReceiver implements OnlineStateBusinessServiceProvider.OnlineStateListener {

    static {
        // Static initializers run in textual order, so the two ACTION_ strings below, being
        // computed at runtime, are still null while this runs. Code added here must not read them.
        OnlineStateBusinessService.getInstance().addListener(new StatusBroadcaster());
    }

    /**
     * 业务状态变化的广播
     */
    public static final String ACTION_USER_STATE_CHANGED = AppContextProvider.getContext().getPackageName() + ".action.DRIVER_USER_STATE_CHANGED";

    /**
     * 订单状态的广播action
     */
    public static final String ACTION_ORDER_STATE_CHANGED = AppContextProvider.getContext().getPackageName() + ".action.DRIVER_ORDER_STATE_CHANGED";

    /**
     * 状态类型常量
     **/
    public static final int STATE_UNKNOWN = -1;

    /**
     * extra键-手机号码
     */
    public static final String EXTRA_PHONE = "phone";

    /**
     * extra键-司机状态
     */
    public static final String EXTRA_USER_STATE = "user_state";

    /**
     * extra键-订单状态
     */
    public static final String EXTRA_ORDER_STATE = "order_state";

    /**
     * extra键-订单id
     */
    public static final String EXTRA_ORDER_ID = "order_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // This check also keeps a null action out of the String switch, which would throw
        // NullPointerException.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        Intent stateIntent = null;

        switch (action) {
            case OrderStatusActions.ACTION_ORDER_FINISH_SUCCESS:
                stateIntent = buildFinishIntent(intent);
                break;
            case OrderStatusActions.ACTION_ORDER_STATUS_ERROR:
                stateIntent = buildErrorIntent(intent);
                break;
            case OrderStatusActions.ACTION_ORDER_STATUS_CHANGED:
                stateIntent = buildStatusChangedIntent(intent);
                break;
            case OrderServingActions.ACTION_ORDER_CANCEL_BY_PASSENGER:
            case OrderServingActions.ACTION_ORDER_CANCELED_BY_DRIVER:
                stateIntent = buildCancelIntent(intent);
                break;
            default:
                break;
        }

        //处理intent
        dispatchIntent(stateIntent);

    }

    /**
     * 行程结束的广播
     */
    private Intent buildFinishIntent(Intent intent) {
        // The order id comes from params_oid and is sent even when absent.
        Intent ret = new Intent(ACTION_ORDER_STATE_CHANGED);
        ret.putExtra(EXTRA_ORDER_ID, intent.getStringExtra("params_oid"));
        ret.putExtra(EXTRA_ORDER_STATE, 5);
        return ret;
    }

    /**
     * 订单状态改变的广播
     */
    private Intent buildStatusChangedIntent(Intent intent) {
        // A missing bundle or empty order id drops the broadcast; a missing status becomes -1.
        // Example: oid "A1" with status 3 gives order_id "A1", order_state 3.
        Bundle bundle = intent.getBundleExtra("parameter_status_changed_bundle");
        if (bundle == null) {
            return null;
        }
        String orderId = bundle.getString("parameter_order_change_oid", null);
        int orderStatus = bundle.getInt("parameter_order_change_status", STATE_UNKNOWN);
        //异常情况
        if (TextUtils.isEmpty(orderId)) {
            return null;
        }

        Intent ret = new Intent(ACTION_ORDER_STATE_CHANGED);
        ret.putExtra(EXTRA_ORDER_ID, orderId);
        ret.putExtra(EXTRA_ORDER_STATE, orderStatus);
        return ret;
    }

    /**
     * 订单异常的广播
     */
    private Intent buildErrorIntent(Intent intent) {

        Intent ret = new Intent(ACTION_ORDER_STATE_CHANGED);
        ret.putExtra(EXTRA_ORDER_ID, intent.getStringExtra("params_oid"));
        // -1 is also the default for a missing status, so receivers see errors and unknown states
        // alike.
        ret.putExtra(EXTRA_ORDER_STATE, STATE_UNKNOWN);
        return ret;
    }

    /**
     * 订单取消的广播
     */
    private Intent buildCancelIntent(Intent intent) {

        Intent ret = new Intent(ACTION_ORDER_STATE_CHANGED);
        ret.putExtra(EXTRA_ORDER_ID, intent.getStringExtra("params_oid"));
        // Driver and passenger cancels both give 7 and can't be told apart.
        ret.putExtra(EXTRA_ORDER_STATE, 7);
        return ret;
    }

    private Intent buildUserStateIntent() {
        Intent ret = new Intent(ACTION_USER_STATE_CHANGED);
        // Reads the service at build time; the callback arguments are not used.
        int userStatus = OnlineStateBusinessService.getInstance().isOnline()
                ? 1 : 0;
        ret.putExtra(EXTRA_USER_STATE, userStatus);
        return ret;
    }

    private void dispatchIntent(Intent intent) {
        // A null intent is how onReceive signals an unhandled action.
        if (intent == null) {
            return;
        }

        //统一添加手机号码
        intent.putExtra(EXTRA_PHONE, UserSession.getInstance().getPhone());

        // Local broadcasts reach only receivers inside this process.
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);

        logIntent(intent);
    }

    /**
     * 业务状态改变时的广播
     */
    @Override
    public void onStartOff(boolean isInService, Bundle bundle) {
        // Both listener methods send the same user-state intent, whichever way the state changed.
        dispatchIntent(buildUserStateIntent());
    }

    /**
     * 状态改变
     */
    @Override
    public void onEndOff(boolean isInService, Bundle extra) {
        Intent intent = buildUserStateIntent();
        dispatchIntent(intent);
    }

    private static void registerReceiver(Context context) {
        // Each call registers a new instance, so calling register twice delivers every event twice
        // and sends each outward broadcast twice.
        StatusBroadcaster stateBroadcaster = new StatusBroadcaster();

        IntentFilter filter = new IntentFilter();

        filter.addAction(OrderStatusActions.ACTION_ORDER_FINISH_SUCCESS);
        filter.addAction(OrderStatusActions.ACTION_ORDER_STATUS_CHANGED);
        filter.addAction(OrderServingActions.ACTION_ORDER_CANCELED_BY_DRIVER);
        filter.addAction(OrderServingActions.ACTION_ORDER_CANCEL_BY_PASSENGER);
        filter.addAction(OrderStatusActions.ACTION_ORDER_STATUS_ERROR);
        // Registered, but the switch has no case for it, so nothing is sent.
        filter.addAction(OrderStatusActions.ACTION_ORDER_GRAB_SUCCESS);

        LocalBroadcastManager.getInstance(context).registerReceiver(stateBroadcaster, filter);
    }

    /**
     * Calling this also initializes the class, which runs the static block that registers the
     * online-state listener.
     */
    public static void register(Context context) {
        StatusBroadcaster.registerReceiver(context);
    }

    private void logIntent(Intent intent) {
        String intentAction = intent.getAction();
        String phone = intent.getStringExtra(EXTRA_PHONE);
        int userStatus = intent.getIntExtra(EXTRA_USER_STATE, STATE_UNKNOWN);
        int orderStatus = intent.getIntExtra(EXTRA_ORDER_STATE, STATE_UNKNOWN);
        String orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        // User-state intents log userStatus; all others log orderStatus and the order id.
        String logStr = "StatusBroadcaster action =" + intentAction + " ,phone = " + phone
                + (ACTION_USER_STATE_CHANGED.equalsIgnoreCase(intentAction)
                ? " ,userStatus = " + userStatus
                : " , orderStatus = " + orderStatus + " , oid = " + orderId);
        BusinessLogger.getInstance().info(logStr);
    }
}
