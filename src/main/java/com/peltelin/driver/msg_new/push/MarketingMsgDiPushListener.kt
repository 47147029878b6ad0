/*
 * Receives marketing push payloads as a JSONObject, turns them back into a JSON string and sends
 * them down one of two message pipelines, picked by MsgCenter's isEnabled check. When it is
 * enabled, Gson parses the string into HomeMsg and MsgHelper handles it. Otherwise the string
 * becomes an HHHomeMsg that goes to HomeMsgHelper. Both parse paths stamp the current driver uid
 * onto the message before returning it. A payload that fails to parse is logged and dropped.
 */
package com.peltelin.driver.msg_new.push

import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.business.core.home.msg.HomeMsgHelper
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.core.msg.api.MsgCenter
import com.didi.sdk.business.core.msg.helper.MsgHelper
import com.didi.sdk.foundation.push.didi.listener.HhMarketingMsgDiPushListener
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONObject

class MarketingMsgDiPushListener : HhMarketingMsgDiPushListener() {
    override fun onReceive(data: JSONObject?) {
        // A null payload is ignored without logging and never reaches either pipeline.
        data?.let {
            val jsonString = it.toString()
            if (jsonString != null) {
                // The enabled check runs on every push, so a change in MsgCenter's state takes
                // effect from the next message on.
                val msgService = MsgCenter.getInstance()
                // Route to the new message pipeline when it is enabled
                if (msgService.isEnabled()) {
                    val msg = newVersionParse(jsonString)
                    if (msg != null) {
                        MsgHelper.handleHomeMsgReceived(msg)
                    }
                } else {
                    val msg = oldVersionParse(jsonString)
                    if (msg != null) {
                        HomeMsgHelper.handleHomeMsgReceived(msg)
                    }
                }
            }
        }
    }

    private fun oldVersionParse(jsonString: String): HHHomeMsg? {
        var msg: HHHomeMsg? = null
        try {
            // Only JsonSyntaxException is caught here; any other exception thrown by Gson
            // propagates out of onReceive.
            msg = Gson().fromJson(jsonString, HHHomeMsg::class.java)
        } catch (e: JsonSyntaxException) {
            BusinessLogger.getInstance().error("HomeMsg", "Failed to parse data. ", e)
        }
        msg?.let {
            // Any uid in the payload is overwritten with the one DriverInfoService returns at
            // receipt time.
            it.mUid = DriverInfoService.getInstance().getUid()
        }
        return msg
    }

    private fun newVersionParse(jsonString: String): HomeMsg? {
        var msg: HomeMsg? = null
        try {
            // As in oldVersionParse, only JsonSyntaxException is caught and turned into a null
            // result.
            msg = Gson().fromJson(jsonString, HomeMsg::class.java)
        } catch (e: JsonSyntaxException) {
            BusinessLogger.getInstance().error("HomeMsg", "Failed to parse data. ", e)
        }
        msg?.let {
            it.mUid = DriverInfoService.getInstance().getUid()
        }
        return msg
    }

}
