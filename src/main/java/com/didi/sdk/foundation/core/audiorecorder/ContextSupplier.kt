/*
 * Supplies the Context of a given AudioRecordServiceConfig, reading its context property again on
 * each invoke.
 */
package com.didi.sdk.foundation.core.audiorecorder

import android.content.Context
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

class ContextSupplier(private val serviceConfig: AudioRecordServiceConfig) : () -> Context {

    override fun invoke(): Context = serviceConfig.context

}
