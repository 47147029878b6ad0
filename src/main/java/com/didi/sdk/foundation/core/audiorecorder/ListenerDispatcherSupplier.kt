package com.didi.sdk.foundation.core.audiorecorder

// Each getter reads the business manager from the service's current config, or null when there is none.
class ListenerDispatcherSupplier(private val service: AudioRecordServiceProviderImpl) : () -> AudioRecordListenerDispatcher {

    /**
     * Each invoke builds a new dispatcher; its getters read the config lazily, so a later config
     * replacement is seen.
     */
    override fun invoke(): AudioRecordListenerDispatcher = AudioRecordListenerDispatcher(
            {service._curServiceConfig?.bizManagers?.passportManager},
            {service._curServiceConfig?.bizManagers?.onlineStateManager},
            {service._curServiceConfig?.bizManagers?.orderServingManager},
            {service._curServiceConfig?.bizManagers?.ttsService}
    )

}
