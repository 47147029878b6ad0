/*
 * Builds a new MicPermissionChecker on every invoke, wired to the given service.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker

class MicPermissionCheckerSupplier(private val service: AudioRecordServiceProviderImpl) : () -> MicPermissionChecker {

    /**
     * The activity is read from the current config only when the lambda runs; the dispatcher and
     * logger are read once, here.
     */
    override fun invoke(): MicPermissionChecker = MicPermissionChecker(
            {service._curServiceConfig?.activity},
            AudioRecordBizHolder::getAppContext,
            service._listenerDispatcher,
            service._logger
    )

}
