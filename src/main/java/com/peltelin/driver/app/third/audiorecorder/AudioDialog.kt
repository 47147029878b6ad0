/*
 * Lets the recorder SDK close a DialogFragment through its own dialog interface.
 */
package com.peltelin.driver.app.third.audiorecorder

import androidx.fragment.app.DialogFragment
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

class AudioDialog(private val dialog: DialogFragment) :
    AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog {
    override fun dismiss() {
        // This still closes the dialog after the host has saved its state, instead of throwing.
        dialog.dismissAllowingStateLoss()
    }
}
