/*
 * Sends the drunk-reminder request for one order: a POST to the environment's base URL that
 * carries the order id. The request is built and sent inside a sequential scheduler task, and the
 * response goes to the caller's callback.
 */
package com.peltelin.driver.order_serving.serving.component.drunkwake.model

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers

class DrunkWakeBiz {
    companion object {
        /**
         * 请求酒醒数据
         */
        fun requestDrunkWakeInfo(orderId: String, callback: NetRequestCallback<DrunkWakeInfo>) {
            Schedulers.executeSequencely { // 1.从env里面拿到base_url,设置到request里
                val env = RequestEnvService.getInstance()
                val request = NetRequest.NetRequestBuilder()
                    .url(env.baseUrl)
                    .setPath("dDrunkReminder")
                    .setRequestType(NetRequestType.POST) // 3.拼装请求参数
                    .addParam("order_id", orderId) // 4.打包

                    .build() // 5.发请求
                // The caller's callback receives the result, and nothing is returned here, because
                // this work runs later on the scheduler.
                NetManager.getInstance().send(request, callback)
            }
        }
    }
}
