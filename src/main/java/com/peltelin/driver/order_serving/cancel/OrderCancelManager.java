/*
 * Handles an order being cancelled, either by the driver or by the passenger through a push
 * message. Driver cancels go through handleDriverCancel, which tracks the cancel and then
 * broadcasts, raises the cancel alarm, removes the cached order, and either fetches final trip
 * details (serial orders) or opens the trip-end page. Passenger pushes are parsed by
 * PassengerCancelReceiver into a CancelInfo for handlePassengerCancel. Cached orders are queued in
 * pendingCancels for showPendingCancel or checkAndShowManually; other orders only get the saved
 * order string cleared and a notice. Both paths share lastCancelOid, and broadcasts run before
 * removeOrder so they can still read the order's product and passenger ids.
 */
package com.peltelin.driver.order_serving.cancel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ActivityService;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.InterceptRouter;
import com.didi.sdk.business.api.listener.CommonDiPushListener;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.foundation.tts.TtsHelper;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.serving.util.ServingOrderRefresher;
import com.peltelin.driver.order_serving.tripend.request.OrderRequester;
import com.peltelin.driver.util.AlertUtil;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * ============================================================================
 * 订单取消管理器
 * ============================================================================
 *
 * 功能：
 *   - 处理司机取消订单
 *   - 接收并处理乘客取消订单 push 消息
 *   - 管理待显示取消页的订单列表
 *
 * 主要接口：
 *   - handleDriverCancel(CancelInfo): 司机取消订单
 *   - handlePassengerCancel(CancelInfo): 乘客取消订单
 *   - showPendingCancel() / checkAndShowManually(): 显示待处理的取消页
 *
 */
public final class OrderCancelManager {

    /**
     * Package-private, so other classes in this package can log under the same tag.
     */
    static final String TAG = "OrderCancelManager";


    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialization guarantees only one is ever built.
     */
    private static final class Holder {
        private static final OrderCancelManager INSTANCE = new OrderCancelManager();
    }


    public static OrderCancelManager getInstance() {
        return Holder.INSTANCE;
    }

    // 待显示取消页的订单列表
    private final ConcurrentHashMap<String, Integer> pendingCancels = new ConcurrentHashMap<>();

    // 最近处理的取消订单 ID（防重复处理）
    private String lastCancelOid;

    /**
     * Private, so pendingCancels and lastCancelOid exist once, in the Holder instance.
     */
    private OrderCancelManager() {
    }

    // ---- 司机取消 ----

    /**
     * 司机取消订单
     */
    public void handleDriverCancel(CancelInfo cancelInfo) {
        BusinessLogger.getInstance().info("OrderCancelManager handleDriverCancelOrder");

        // The order id travels in cancelReason; a null info or an empty id is logged and dropped.
        if (cancelInfo == null
                ||  StringUtils.isEmpty(cancelInfo.cancelReason)) {
            BusinessLogger.getInstance().warn(TAG, "intent or oid is null");
            return;
        }

        String oid = cancelInfo.cancelReason;

        // Only the most recent id is remembered, and either path may set it. For cancels A, A, B,
        // A, the second A is skipped but the last A is processed again.
        if (StringUtils.equals(oid, lastCancelOid)) {
            return;
        }
        // Set before any work, so an invalid CancelInfo rejected later in processCancel still
        // blocks a retry with the same id.
        lastCancelOid = oid;

        NOrderInfo orderInfo = OrderServingManager.getOrderById(oid);
        // Without a cached order there is no alarm, no removeOrder and no trip-end page; only
        // tracking and the serial-order cleanup run.
        if (orderInfo == null) {
            // 没有缓存的订单信息，直接发通知并清理状态
            ServingOmegaUtil.trackDriverCancelServingOrder(oid);
            clearSerialOrder(oid);
            return;
        }

        // An order counts as serial when serialOid is non-empty; tracking then uses serialOid
        // instead of the cancelled id.
        boolean serial =  !StringUtils.isEmpty(orderInfo.serialOid);
        if (serial) {
            ServingOmegaUtil.trackDriverCancelSerialOrder(orderInfo.serialOid);
        } else {
            ServingOmegaUtil.trackDriverCancelServingOrder(cancelInfo.cancelReason);
        }

        processCancel(cancelInfo, serial);
    }

    /**
     * 清理串单状态
     */
    private void clearSerialOrder(String oid) {
        // The order is not cached on this path, so the broadcast carries only the oid.
        broadcastOrderCanceledByDriver(oid);
        try {
            // A failure to read the current serving order is caught and printed, so the
            // serial-canceled broadcast below is still sent.
            OrderServingManager.saveOrderString(OrderServingManager.getCurrentServingOrder().getOrderId(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        BroadcastUtil.sendLocalBroadcast("action_serial_order_canceled");
    }

    /**
     * 处理取消的核心逻辑
     */
    private void processCancel(CancelInfo cancelInfo, boolean serial) {
        // Callers must set valid; otherwise nothing is broadcast or removed, even though tracking
        // has already run.
        if (!cancelInfo.valid
                || StringUtils.isEmpty(cancelInfo.cancelReason)) {
            return;
        }

        // 司机取消成功后发送广播
        broadcastOrderCanceledByDriver(cancelInfo.cancelReason);
        // 发送取消提醒广播
        sendCancelAlarm(cancelInfo.cancelReason);
        // 清除服务中订单数据
        OrderServingManager.removeOrder(cancelInfo.cancelReason);

        // Serial orders fetch the final trip detail; other orders open the trip-end page only if
        // they are the current order.
        if (serial) {
            fetchFinalTripDetail(cancelInfo.cancelReason);
        } else {
            showCancelIfCurrent(cancelInfo.cancelReason);
        }

        if (OrderServingManager.getOrderById(cancelInfo.cancelReason) == null) {
            BusinessLogger.getInstance().info("Order "
                    + cancelInfo.cancelReason + " not found");
        }
    }


    /**
     * 串单被司机取消后拉取行程详情并播报，失败时 Toast 提示
     */
    private void fetchFinalTripDetail(String oid) {
        OrderRequester requester = new OrderRequester();
        // The result arrives asynchronously; the order has already been removed locally by the
        // time either callback runs.
        requester.fetchFinalDetail(oid, true, true,
                new ResponseCallback<NTripDetailResponse>() {
                    @Override
                    public void onReceiveResponse(String uri, NTripDetailResponse result) {
                        onTripDetail(uri, result);
                    }

                    @Override
                    public void onReceiveError(String uri, BaseNetResponse rawReq) {
                        ToastUtil.show(rawReq.errmsg);
                    }

                    public void onTripDetail(String uri, NTripDetailResponse response) {
                        if (response == null) {
                            return;
                        }
                        // Success needs both data and errno 0. Success plays playTxt when present
                        // and refreshes the serving orders; anything else shows errmsg.
                        if (response.data != null && response.errno == 0) {
                            if (!StringUtils.isEmpty(response.data.playTxt)) {
                                TtsHelper.play(response.data.playTxt);
                            }
                            ServingOrderRefresher.refresh(null);
                            return;
                        }
                        ToastUtil.show(response.errmsg);
                    }
                });
    }


    /**
     * 司机取消成功时广播通知其他模块
     */
    private void broadcastOrderCanceledByDriver(String oid) {
        if (StringUtils.isEmpty(oid)) {
            return;
        }
        Intent intent = new Intent("action_order_canceled_by_driver");
        intent.putExtra("params_oid", oid);

        // Product and passenger ids are added only while the order is still cached, which holds in
        // processCancel because this runs before removeOrder.
        NOrderInfo orderInfo = OrderServingManager.getOrderById(oid);
        if (orderInfo != null) {
            intent.putExtra("im_product_id", orderInfo.getImProductId());
            intent.putExtra("order_passenger_id", orderInfo.getPassengerId());
        }

        // sendBroadcastSync runs the local receivers before returning, so they see the order
        // before processCancel removes it.
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcastSync(intent);
    }

    /**
     * 当前服务中订单为该订单或为空时打开取消页
     */
    private void showCancelIfCurrent(String oid) {
        if (StringUtils.isEmpty(oid)) {
            return;
        }
        String currentOid = null;
        try {
            currentOid = OrderServingManager.getCurrentServingOrder().mOrderId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The page opens when there is no current order id (empty, or the lookup threw) or when
        // the ids match ignoring case. With current "ABC", oid "abc" opens it; with current "XYZ"
        // it is skipped.
        if (!StringUtils.isEmpty(currentOid) && !oid.equalsIgnoreCase(currentOid)) {
            return;
        }
        launchCancelActivity(oid);
    }

    /**
     * 启动订单取消页面
     */
    private void launchCancelActivity(String oid) {
        if (StringUtils.isEmpty(oid)) {
            return;
        }
        Intent intent = ActivityService.getInstance()
                .getTripEndIntent(AppContextProvider.getContext())
                .putExtra("params_scene", 3)
                .putExtra("params_oid", oid);
        // Required because the activity is started from the application context rather than from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextProvider.getContext().startActivity(intent);
    }

    // ---- 乘客取消 ----

    /**
     * 乘客主动取消订单
     */
    public synchronized void handlePassengerCancel(CancelInfo cancelInfo) {
        // synchronized serializes passenger pushes; handleDriverCancel does not take this lock,
        // though it shares lastCancelOid.
        BusinessLogger.getInstance().info(TAG + " handlePassengerCancelOrder");

        if (cancelInfo == null
                || StringUtils.isEmpty(cancelInfo.cancelReason)) {
            BusinessLogger.getInstance().warn(TAG, "intent or oid is null");
            return;
        }

        NOrderInfo orderInfo = OrderServingManager.getOrderById(cancelInfo.cancelReason);
        // Deduplication and queuing apply only when the order is cached locally.
        if (orderInfo != null) {
            // 本地存在该订单
            if (StringUtils.equals(cancelInfo.cancelReason, lastCancelOid)) {
                return;
            }
            lastCancelOid = cancelInfo.cancelReason;

            ServingOmegaUtil.trackPsgCancelServingOrder(cancelInfo.cancelReason);
            sendCancelAlarm(cancelInfo.cancelReason);
            OrderServingManager.saveOrderInt(cancelInfo.cancelReason,
                    7);

            // 添加到待取消列表
            pendingCancels.put(cancelInfo.cancelReason, 0);

            // 检查是否需要显示取消结果页
            onCurrentOrderCancelled(cancelInfo);
            // Broadcast while the order is still cached, so the product and passenger extras go
            // with it; removed only after that.
            sendPassengerCancelBroadcast(cancelInfo.cancelReason);

            OrderServingManager.removeOrder(cancelInfo.cancelReason);
        } else {
            // 本地不存在该订单
            sendPassengerCancelBroadcast(cancelInfo.cancelReason);
            // In the uncached path there is no dedup and no pending page; the passenger is told
            // through the push's own text and tts instead.
            ServingOmegaUtil.trackPsgCancelSerialOrder(cancelInfo.cancelReason);

            try {
                // A failure to read the current serving order is caught, so the broadcast, notice
                // and TTS below still run.
                OrderServingManager.saveOrderString(OrderServingManager.getCurrentServingOrder().getOrderId(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            BroadcastUtil.sendLocalBroadcast("action_serial_order_canceled");

            // 弹出通知提示
            String text = cancelInfo.text;
            // optString yields an empty string for a missing key, so absent text or tts is simply
            // skipped.
            if (!StringUtils.isEmpty(text)) {
                InterceptRouter.getInstance().showNotice(text);
            }

            String tts = cancelInfo.tts;
            if (!StringUtils.isEmpty(tts)) {
                TtsHelper.play(tts);
            }
        }
    }

    /**
     * 发送取消提醒广播
     */
    private void sendCancelAlarm(String oid) {
        // Unlike the other broadcasts here, this goes through Context.sendBroadcast with a
        // package-prefixed action, not LocalBroadcastManager.
        Context ctx = AppContextProvider.getContext();
        Intent intent = new Intent(ctx.getPackageName() + ".intent.action.CANCEL_NOTICE_ALARM");
        intent.putExtra("params_oid", oid);
        ctx.sendBroadcast(intent);
    }

    /**
     * 当前订单已取消（检查是否需要显示取消页）
     */
    private void onCurrentOrderCancelled(CancelInfo cancelInfo) {
        if (cancelInfo != null && !StringUtils.isEmpty(cancelInfo.cancelReason)) {
            String currentOid = null;
            try {
                currentOid = OrderServingManager.getCurrentServingOrder().mOrderId;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same rule as showCancelIfCurrent. When it matches, the driver is alerted and the
            // queued entry is shown; otherwise it stays in pendingCancels.
            if (StringUtils.isEmpty(currentOid) || cancelInfo.cancelReason.equalsIgnoreCase(currentOid)) {
                AlertUtil.alert();
                showPendingCancel();
            }
        }
    }


    // ---- 待取消处理 ----

    /**
     * 取消页未显示时，显示第一笔待处理的取消页
     */
    public void showPendingCancel() {
        boolean cancelPageShowing = isCancelPageShowing();
        // ConcurrentHashMap iteration is not insertion order, so the "first" pending id is
        // whichever the iterator yields. If the cancel page is already on top, the entry stays
        // queued.
        if (((AbstractMap<String, Integer>) pendingCancels).keySet().iterator().hasNext() && !cancelPageShowing) {
            String oid = ((AbstractMap<String, Integer>) pendingCancels).keySet().iterator().next();
            Intent intent = ActivityService.getInstance()
                    .getTripEndIntent(AppContextProvider.getContext())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("params_oid", oid);
            intent.putExtra("params_scene", 3);

            AppContextProvider.getContext().startActivity(intent);

            // Removed after launching, so each queued id opens the page once.
            pendingCancels.remove(oid);
            BusinessLogger.getInstance().info("onOrderCanceled -> action" + pendingCancels.get(oid));
        }
    }

    /**
     * 手动检查并显示待取消的订单
     * 不检查取消页是否已显示，直接显示第一笔待处理的取消
     */
    public void checkAndShowManually() {
        // This skips the isCancelPageShowing check, so it can open the page even when one is
        // already shown.
        if (((AbstractMap<String, Integer>) pendingCancels).keySet().iterator().hasNext()) {
            String oid = ((AbstractMap<String, Integer>) pendingCancels).keySet().iterator().next();
            Intent intent = ActivityService.getInstance()
                    .getTripEndIntent(AppContextProvider.getContext())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("params_oid", oid)
                    .putExtra("params_scene", 3);
            AppContextProvider.getContext().startActivity(intent);

            pendingCancels.remove(oid);
            BusinessLogger.getInstance().info("manualCheckAndShow -> action" + pendingCancels.get(oid));
        } else {
            BusinessLogger.getInstance().info("manualCheckAndShow -> action cancel map is NULL");
        }
    }

    /**
     * 发送乘客取消广播
     */
    public void sendPassengerCancelBroadcast(String oid) {
        if (StringUtils.isEmpty(oid)) {
            return;
        }
        Intent intent = new Intent("action_order_cancel_by_passenger");
        intent.putExtra("params_oid", oid);

        NOrderInfo orderInfo = OrderServingManager.getOrderById(oid);
        if (orderInfo != null) {
            intent.putExtra("im_product_id", orderInfo.getImProductId());
            intent.putExtra("order_passenger_id", orderInfo.getPassengerId());
        }

        // Delivered asynchronously, but the extras are copied into the intent now, so a later
        // removeOrder does not drop them.
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
    }


    /**
     * 检查订单取消页是否正在显示
     */
    private static boolean isCancelPageShowing() {
        // Compares the top activity's class name with the component of the trip-end intent. It
        // returns false when there is no top activity, no intent, or no explicit component.
        BaseRawActivity activity = BaseRawActivity.getTopActivity();
        if (activity == null) {
            return false;
        }
        Intent intent = ActivityService.getInstance()
                .getTripEndIntent(AppContextProvider.getContext());
        if (intent == null) {
            return false;
        }
        ComponentName cn = intent.getComponent();
        return cn != null && activity.getClass().getName().equals(cn.getClassName());
    }

    /**
     * Push 乘客取消消息接收器
     */
    public static class PassengerCancelReceiver implements CommonDiPushListener {
        @Override
        public int getTargetMsgType() {
            return 13;
        }

        @Override
        public void onReceived(String uri) throws Throwable {
            if (StringUtils.isEmpty(uri)) {
                return;
            }
            try {
                // The payload must be JSON with a non-empty oid; text and tts are optional and
                // feed the notice and speech in handlePassengerCancel.
                String orderId = new JSONObject(uri).optString("oid");
                if (StringUtils.isEmpty(orderId)) {
                    return;
                }
                CancelInfo cancelInfo = new CancelInfo();
                cancelInfo.cancelReason = orderId;
                cancelInfo.text = new JSONObject(uri).optString("text");
                cancelInfo.tts = new JSONObject(uri).optString("tts");
                OrderCancelManager.getInstance().handlePassengerCancel(cancelInfo);
            } catch (Exception e) {
                e.printStackTrace();
                BusinessLogger.getInstance().info("ps pasnger cancel err");
            }
        }
    }
}
