/*
 * Parses push payloads into NewVersionRegisterResultHomeMsg and hands the result to HomeMsgHelper
 * or MsgHelper, depending on whether MsgCenter reports the new pipeline as enabled. The parsing is
 * the same in both branches; only the receiving helper changes. Every parse exception is caught
 * and logged, and the message is then discarded, so neither helper sees a partial or failed parse.
 */
package com.peltelin.driver.msg_new.push

import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.core.home.msg.HomeMsgHelper
import com.didi.sdk.business.core.msg.api.MsgCenter
import com.didi.sdk.business.core.msg.helper.MsgHelper
import com.didi.sdk.foundation.push.didi.listener.HhRegisterResultDiPushListener
import com.peltelin.driver.msg_new.model.NewVersionRegisterResultHomeMsg
import org.json.JSONObject

class RegisterResultDiPushListener : HhRegisterResultDiPushListener() {
    override fun onReceive(data: JSONObject?) {
        // A null payload is dropped before the pipeline check.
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
        var msg: NewVersionRegisterResultHomeMsg? = null
        try {
            // Catching Exception rather than a narrower type means any fromJson failure ends in a
            // log entry and no delivery.
            msg = NewVersionRegisterResultHomeMsg.fromJson(data.toString())
        } catch (e: Exception) {
            BusinessLogger.getInstance().error(
                "Failed to parse RegisterBroadcastCardEntity.",
                e
            )
        }
        if (msg != null) {
            HomeMsgHelper.handleHomeMsgReceived(msg)
        }
    }

    /**
     * The new pipeline hands the message to MsgHelper instead of HomeMsgHelper.
     */
    private fun newVersion(data: JSONObject) {
        var msg: NewVersionRegisterResultHomeMsg? = null
        try {
            // The JSONObject is turned back into a string because fromJson takes string input.
            msg = NewVersionRegisterResultHomeMsg.fromJson(data.toString())
        } catch (e: Exception) {
            BusinessLogger.getInstance().error(
                "Failed to parse RegisterBroadcastCardEntity.",
                e
            )
        }
        // Only a successfully parsed message reaches MsgHelper.
        if (msg != null) {
            MsgHelper.handleHomeMsgReceived(msg)
        }
    }
}
