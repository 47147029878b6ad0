/*
 * Parses payment push payloads into NewVersionPaidHomeMsg and forwards the message to the handler
 * of whichever pipeline MsgCenter reports as active. Both branches parse in the same way. They
 * differ only in whether HomeMsgHelper or MsgHelper receives the message. Any exception during
 * parsing is caught and logged, and the push is then dropped, so a malformed payload reaches
 * neither handler.
 */
package com.peltelin.driver.msg_new.push

import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.core.home.msg.HomeMsgHelper
import com.didi.sdk.business.core.msg.api.MsgCenter
import com.didi.sdk.business.core.msg.helper.MsgHelper
import com.didi.sdk.foundation.push.didi.listener.HhPayDiPushListener
import com.peltelin.driver.msg_new.model.NewVersionPaidHomeMsg
import org.json.JSONObject

class PayMsgDiPushListener : HhPayDiPushListener() {
    override fun onReceive(data: JSONObject?) {
        // A null payload returns before MsgCenter is queried.
        if (data == null) {
            return
        }
        val msgService = MsgCenter.getInstance()
        // Route to the new message pipeline when it is enabled
        if (msgService.isEnabled()) {
            newVersion(data)
        } else {
            oldVersion(data)
        }
    }

    private fun oldVersion(data: JSONObject) {
        var msg: NewVersionPaidHomeMsg? = null
        try {
            // The same model type as in newVersion is built here, from the JSONObject turned back
            // into a string.
            msg = NewVersionPaidHomeMsg.fromJson(data.toString())
        } catch (e: Exception) {
            BusinessLogger.getInstance().error(
                "Failed to parse PaidBroadcastCardEntity.",
                e
            )
        }
        // The msg stays null when parsing threw, which skips the handler.
        if (msg != null) {
            HomeMsgHelper.handleHomeMsgReceived(msg)
        }
    }

    /**
     * The new pipeline hands the message to MsgHelper instead of HomeMsgHelper.
     */
    private fun newVersion(data: JSONObject) {
        var msg: NewVersionPaidHomeMsg? = null
        try {
            msg = NewVersionPaidHomeMsg.fromJson(data.toString())
        } catch (e: Exception) {
            BusinessLogger.getInstance().error(
                "Failed to parse PaidBroadcastCardEntity.",
                e
            )
        }
        if (msg != null) {
            MsgHelper.handleHomeMsgReceived(msg)
        }
    }
}
