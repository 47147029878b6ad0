/*
 * Handles pushed security-call messages of the one type listed in getTargetMsgTypes. If the float
 * window permission is missing, it reports a no-permission status through SmartCallingBiz.
 * Otherwise it enables security calling and binds the received entity, unless security calling is
 * already on.
 */
package com.peltelin.driver.smartcall

import com.didi.sdk.business.api.listener.DmcDiPushListener
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.business.core.smartcall.CallStatus
import com.didi.sdk.business.core.smartcall.api.SmartCallService
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity
import com.didi.sdk.foundation.tools.PermissionUtil

class SecurityCallDmcReceiver : DmcDiPushListener<SecurityCallEntity> {
    override fun onReceived(msg: DmcMsg<SecurityCallEntity>) {
        // A message with null data is dropped without any status report.
        val dmcData: SecurityCallEntity? = msg.data
        dmcData?.apply {
            if (!PermissionUtil.hasFloatWindowPermission()) {
                SmartCallingBiz.uploadCallStatus(
                    callId,
                    callType,
                    CallStatus.Status.NO_PERMISSION.code,
                    orderId,
                    null
                )
                return@apply
            }
            // A repeated push does not bind again while the enabled flag stays set.
            if (SmartCallService.getInstance().isSecurityCallEnabled) return
            SmartCallService.getInstance().setSecurityCallEnabled(true)
            SmartCallService.getInstance().bindSecurityCall(dmcData)
        }
    }

    override fun getTargetMsgTypes(): IntArray {
        return intArrayOf(990005)
    }
}
