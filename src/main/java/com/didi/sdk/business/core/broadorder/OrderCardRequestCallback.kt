/*
 * Turns the result of an order-card request for one order into a local broadcast. A successful
 * response carrying data is tagged with the pull type given at construction and broadcast as the
 * card to show. A network error or an unusable response instead broadcasts the order id under a
 * separate action.
 */
package com.didi.sdk.business.core.broadorder

import android.os.Bundle
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.core.broadorder.model.NOrderCardResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastUtil
import java.io.Serializable

internal class OrderCardRequestCallback(
    private val orderId: String,
    private val pullType: Int
) : NetRequestCallback<NOrderCardResponse?> {
    override fun onReceiveResponse(requestId: String?, response: NOrderCardResponse?) {
        onOrderCardResponse(requestId, response)
    }

    override fun onReceiveError(requestId: String?, response: BaseNetResponse) {
        // Network failures produce the same broadcast as a bad response, so receivers handle both
        // cases alike.
        BroadcastUtil.sendLocalBroadcast("action_serial_received_view_show", { intent ->
            intent.putExtra(
                "param_serial_strive_oid",
                orderId
            )
        })
        BusinessLogger.getInstance().info("FlavorBroadOrderManagerserial dOrderCard response error")
    }

    fun onOrderCardResponse(requestId: String?, response: NOrderCardResponse?) {
        BusinessLogger.getInstance().info("FlavorBroadOrderManagerserial dOrderCard response successfully")
        // All three checks must pass; a response with errno 1, or with errno 0 but null data,
        // takes the fallback branch.
        if (response != null && response.errno == 0 && response.data != null) {
            val bundle = Bundle()
            // Set before serializing, so receivers get the pull type together with the card.
            response.data.mPullType = pullType
            bundle.putSerializable("param_serial_broad_order", response.data as Serializable)
            BroadcastUtil.sendLocalBroadcast("action_serial_view_show", PutBundleExtras(bundle))
        } else {
            BroadcastUtil.sendLocalBroadcast("action_serial_received_view_show", { intent ->
                intent.putExtra(
                    "param_serial_strive_oid",
                    orderId
                )
            })
            BusinessLogger.getInstance().info("FlavorBroadOrderManagerserial gopick ResponseOrderCard onReceiveResponse data error------")
        }
    }
}
