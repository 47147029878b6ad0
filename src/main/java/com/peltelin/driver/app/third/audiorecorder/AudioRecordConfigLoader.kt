/*
 * Once the recorder configuration has loaded, this sets up the shared AudioRecordService with that
 * configuration and a service config built on the application. The service config hands out biz
 * managers that wrap the same configuration. It also gives the application as context, the
 * safe-collector flag, and the FragmentActivity currently in front, which is looked up again on
 * every call.
 */
package com.peltelin.driver.app.third.audiorecorder

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didichuxing.security.safecollector.SafeCollector

class AudioRecordConfigLoader(private val application: Application) :
    AudioRecorderInitHelper.LoadRecordConfigCallback {
    override fun onSucceed(recordConfig: AudioRecorderInitHelper.BizAudioRecordConfig) {
        // The cast needs the loaded config to also implement AudioRecordConfig. If it does not, a
        // ClassCastException is thrown before init runs.
        AudioRecordService.getInstance().init(
            recordConfig as AudioRecordConfig,
            object : AudioRecordServiceConfig {

                // This is created once for each service config, so every getBizManagers call
                // returns the same instance.
                private val bizManagers = AudioRecorderInitHelper.BizManagers(recordConfig)
                override fun getBizManagers(): AudioRecordServiceConfig.AudioRecordBizManagers? {
                    return bizManagers
                }

                override fun getContext(): Context {
                    return application
                }

                override fun isSafeCollectEnabled(): Boolean = SafeCollector.isEnabled(application)

                // This returns whatever activity the provider reports at call time, which may be
                // null.
                override fun getActivity(): FragmentActivity? {
                    val contextProviderService: ContextProviderService =
                        ContextProviderService.getInstance()
                    return contextProviderService.currentFragmentActivity
                }
            })

    }
}
