/*
 * Serves status-bar messages for an order from two sources: HTTP fetches and push payloads
 * rebroadcast as local broadcasts. Both paths meet in dispatchMsgBox, which passes a box to the
 * listener only if StatusCache accepts it, so the listener sees status values that never decrease.
 * getMsgBox answers straight from the cache through its callback when the cached status has
 * reached the order's status. Otherwise it fires a request whose result goes to the listener, not
 * to the callback. Push delivery needs registerPushReceiver first and a listener set through
 * setListener.
 */
package com.peltelin.driver.order_serving.serving.component.statusbar.model.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.listener.CommonDiPushListener;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.google.gson.Gson;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.DataCallback;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

public class StatusDataManager {
    static final String TAG = "StatusDataManager";

    private MsgBoxListener msgBoxListener;
    final StatusCache statusCache = new StatusCache();
    final MsgBoxFetcher msgBoxFetcher = new MsgBoxFetcher();

    public interface MsgBoxListener {
        void onMsgBox(MsgBoxData.GetMsgBox getMsgBox);
    }

    /**
     * 获取状态栏消息，缓存状态不低于订单状态时直接使用缓存，否则走网络请求
     */
    public void getMsgBox(int msgType, String orderId, final DataCallback<MsgBoxData.GetMsgBox> callback) {
        // When the order is not in OrderCache, the status cache is skipped and the network is
        // always used.
        NOrderInfo orderInfo = OrderCache.getInstance().getOrder(orderId);
        if (orderInfo != null) {
            MsgBoxData.GetMsgBox serviceMsg = statusCache.getMsgBox();
            // For example, a cached status of 4 with an order status of 3 serves the cache, while
            // a cached 2 with an order status of 3 triggers a request.
            if (serviceMsg != null && serviceMsg.status >= orderInfo.mStatus) {
                if (callback != null) {
                    callback.onSuccess(serviceMsg);
                    BusinessLogger.getInstance().info(TAG, "get2 msg from cache");
                    BusinessLogger.getInstance().debug("get2 msg from cache");
                }
                return;
            }
        }
        // The callback is not passed on here, so on this path it is never called and the reply
        // reaches only msgBoxListener.
        requestMsgBox(msgType, orderId);
        BusinessLogger.getInstance().info(TAG, "get2 msg from http");
        BusinessLogger.getInstance().debug("get2 msg from http");
    }

    private void dispatchMsgBox(MsgBoxData.GetMsgBox msgBox) {
        if (msgBoxListener != null) {
            // With no listener set the box is not even cached, so messages arriving before
            // setListener are dropped entirely.
            if (statusCache.saveMsg(msgBox)) {
                msgBoxListener.onMsgBox(msgBox);
            }
        }
    }

    public void requestMsgBox(int msgType, String orderId) {
        // Failures are ignored, so a failed request leaves both the cache and the listener
        // untouched.
        msgBoxFetcher.fetch(msgType, orderId, new DataCallback<MsgBoxData.GetMsgBox>() {
            @Override
            public void onSuccess(MsgBoxData.GetMsgBox msgBox) {
                dispatchMsgBox(msgBox);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public final static String ACTION_RECEIVE_MSG_BY_PUSH = "action_receive_msg_by_push";

    /**
     * 收到推送后转发为本地广播
     */
    public static class PushListener implements CommonDiPushListener {

        @Override
        public void onReceived(String content) throws Throwable {
            // Only the raw push content travels in this extra, and pushReceiver reads it back
            // under the same key.
            final Intent intent = new Intent(ACTION_RECEIVE_MSG_BY_PUSH);
            intent.putExtra("parameter_receive_msg_data_by_push", content);
            LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
        }

        @Override
        public int getTargetMsgType() {
            // Push message type that this listener subscribes to.
            return 35;
        }
    }

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            final String receiveMsgDataByPush = intent.getStringExtra("parameter_receive_msg_data_by_push");
            BusinessLogger.getInstance().info("push msg = " + receiveMsgDataByPush);
            BusinessLogger.getInstance().debug("push msg = " + receiveMsgDataByPush);
            // A parse failure yields null, which StatusCache rejects, so a malformed push is
            // dropped after being logged.
            final MsgBoxData.GetMsgBox getMsgBox = parseMsgBox(receiveMsgDataByPush);
            dispatchMsgBox(getMsgBox);
        }
    };

    private MsgBoxData.GetMsgBox parseMsgBox(String content) {
        try {
            // Any exception thrown by Gson, such as one caused by malformed JSON, is logged and
            // turned into a null result.
            return new Gson().fromJson(content, MsgBoxData.GetMsgBox.class);
        } catch (Exception ex) {
            BusinessLogger.getInstance().debug(Log.getStackTraceString(ex));
            return null;
        }
    }

    public void registerPushReceiver() {
        // Must be called before pushed messages can reach dispatchMsgBox, and should be paired
        // with unregisterPushReceiver.
        BroadcastUtil.registerLocal(pushReceiver, ACTION_RECEIVE_MSG_BY_PUSH);
    }

    public void unregisterPushReceiver() {
        BroadcastUtil.unregisterLocal(pushReceiver);
    }

    public void setListener(MsgBoxListener msgBoxListener) {
        this.msgBoxListener = msgBoxListener;
    }
}
