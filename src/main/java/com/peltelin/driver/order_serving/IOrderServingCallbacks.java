/*
 * Callback contracts for order-serving requests: trip end gets a finish response or a failed
 * network response, Bundle requests get a Bundle or that failure, and order detail gets its
 * response or an error message.
 */
package com.peltelin.driver.order_serving;

import android.os.Bundle;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;

import java.io.Serializable;

public interface IOrderServingCallbacks {

    /**
     * 司机结束行程时回调
     */
    interface ITripEndCallback extends Serializable {
        /**
         * 请求成功的回调
         */
        void onSuccess(NOrderFinishResponse response);

        /**
         * 请求失败的回调
         */
        void onError(BaseNetResponse response);
    }

    /**
     * Bundle回调
     */
    interface BundleCallback {
        void onSuccess(Bundle bundle);

        void onError(BaseNetResponse response);
    }

    /**
     * 订单详情回调
     */
    interface OrderDetailCallback {
        void onDetailLoaded(OrderDetailResponse response);

        /**
         * Failures arrive as a plain string, not as a response object.
         */
        void onLoadFailed(String errorMsg);
    }
}
