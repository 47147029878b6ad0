package com.peltelin.driver.smartcall

import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.business.core.smartcall.CallStatus
import com.didi.sdk.business.core.smartcall.api.SmartCallBusinessService
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity
import com.didi.sdk.foundation.tools.PermissionHelper

class SecurityCallDmcReceiver : DmcDiPushListener<SecurityCallEntity> {
    /**
     * Messages with no data are ignored; nothing is reported or bound.
     */
    override fun onReceived(msg: DmcMsg<SecurityCallEntity>) {
        val dmcData: SecurityCallEntity? = msg.data
        dmcData?.apply {
            // Without the float-window permission the call is not bound; only a NO_PERMISSION
            // status goes to the server, with no callback.
            if (!PermissionHelper.hasFloatWindowPermission()) {
                SmartCallingBiz.uploadCallStatus(
                    phoneId,
                    phoneType,
                    CallStatus.Status.NO_PERMISSION.code,
                    oid,
                    null
                )
                return@apply
            }
            // A push arriving while a security call is already enabled is dropped, so duplicates
            // never rebind.
            if (SmartCallBusinessService.getInstance().isSecurityCallEnabled) return
            // The flag is set before binding, so a later push is dropped even while this bind is
            // still in progress.
            SmartCallBusinessService.getInstance().setSecurityCallEnabled(true)
            SmartCallBusinessService.getInstance().bindSecurityCall(dmcData)
        }
    }

    override fun getTargetMsgTypes(): IntArray {
        return intArrayOf(990005)
    }
}
