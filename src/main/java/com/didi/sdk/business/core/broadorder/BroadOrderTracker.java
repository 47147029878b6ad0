package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.protobuf.DriverNewOrderComingReq;
import com.didi.sdk.foundation.protobuf.DriverOrderCancelledReq;
import com.didi.sdk.foundation.protobuf.OspreyOrderStriveFailReq;
import com.didi.sdk.foundation.protobuf.OspreyOrderStrivedReq;
import com.didi.sdk.foundation.push.didi.listener.order.BroadOrderDiPushListener;
import com.didi.sdk.foundation.push.didi.listener.order.OrderCancelledDiPushListener;
import com.didi.sdk.foundation.push.didi.listener.order.OrderStriveFailDiPushListener;
import com.didi.sdk.foundation.push.didi.listener.order.OrderStrivenDiPushListener;
import com.didi.sdk.tools.utils.Schedulers;
import com.squareup.wire.Wire;

/**
 * The long-connection pushes that BroadOrderManager registers: a new order, and the outcomes the
 * server pushes for the held order. Each is handed to the main thread, where the order cache lives.
 */
final class BroadOrderTracker {

    private BroadOrderTracker() {
    }

    /** A new order offered to the driver: filtered, held and pulled by BroadOrderManager. */
    static final class OrderListener extends BroadOrderDiPushListener {
        @Override
        public void onReceived(Wire wire, DriverNewOrderComingReq msg) {
            BroadOrder order = new BroadOrder();
            order.mOid = msg.oid;
            order.mPushToken = msg.push_token;
            order.mPullType = Wire.get(msg.pull_type, 0);
            order.mServiceType = Wire.get(msg.service_type, 0);
            order.mHistoryNum = Wire.get(msg.history_num, 0);
            order.mForcePlay = Wire.get(msg.force_play, 0);
            order.mPlayTxt = msg.play_txt;
            order.mIsSerial = Wire.get(msg.is_serial, 0);
            Schedulers.executeOnMainThread(() -> BroadOrderManager.getInstance().onNewOrder(order));
        }
    }

    /** The held order was cancelled by the passenger or the server. */
    static final class ConfigListener extends OrderCancelledDiPushListener {
        @Override
        public void onReceived(Wire wire, DriverOrderCancelledReq msg) {
            BroadOrderResultCancelled cancelled = new BroadOrderResultCancelled();
            cancelled.mOrderId = msg.oid;
            Schedulers.executeOnMainThread(() ->
                    BroadOrderManager.getInstance().getOrderRepository().onOrderCanceledFromPush(cancelled));
        }
    }

    /** The held order went to another driver. */
    static final class TimeListener extends OrderStrivenDiPushListener {
        @Override
        public void onReceived(Wire wire, OspreyOrderStrivedReq msg) {
            BroadOrderStriveResult result = new BroadOrderStriveResult(msg.oid);
            Schedulers.executeOnMainThread(() ->
                    BroadOrderManager.getInstance().getOrderRepository().onOrderStrived(result));
        }
    }

    /** Grabbing the held order failed. */
    static final class SelectorListener extends OrderStriveFailDiPushListener {
        @Override
        public void onReceived(Wire wire, OspreyOrderStriveFailReq msg) {
            BroadOrderStriveResult result = new BroadOrderStriveResult(msg.oid);
            Schedulers.executeOnMainThread(() ->
                    BroadOrderManager.getInstance().getOrderRepository().onStriveFailed(result));
        }
    }
}
