package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker

class MicPermissionCheckerSupplier(private val service: AudioRecordService) : () -> MicPermissionChecker {

    /**
     * Each invoke builds a new checker; the activity is read lazily from the current config and
     * may be null.
     */
    override fun invoke(): MicPermissionChecker = MicPermissionChecker(
            {service.currentServiceConfig?.activity},
            service.contextGetter,
            service.serviceEnabledGetter,
            service.listenerDispatcher,
            service.logger
    )

}
