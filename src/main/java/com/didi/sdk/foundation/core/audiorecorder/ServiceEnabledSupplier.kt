/*
 * Reports the given config's isEnabled value, reading it again on every invoke.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

class ServiceEnabledSupplier(private val serviceConfig: AudioRecordServiceConfig) : () -> Boolean {

    override fun invoke(): Boolean = serviceConfig.isEnabled

}
