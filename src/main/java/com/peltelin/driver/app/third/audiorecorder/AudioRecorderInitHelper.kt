package com.peltelin.driver.app.third.audiorecorder

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didi.sdk.business.api.TtsControlApi
import com.didi.sdk.business.api.UserSession
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers
import com.didichuxing.foundation.spi.ServiceLoaders
import com.peltelin.driver.order_serving.StatusBroadcaster
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.core.NetRequestType
import java.io.File

/**
 * 行程录音初始化：录音配置交给录音服务，司机、上线、行程与播报状态由本应用提供
 */
object AudioRecorderInitHelper {

    private const val SAMPLE_RATE = 16000
    private const val BUFFER_SIZE = 4096
    private const val ENCODER = "wav"
    private const val FILE_SUFFIX = ".wav"

    /**
     * The main process and the recorder process both set the service up; only the main process
     * follows the order broadcasts, which are local to it.
     */
    @JvmStatic
    fun init(app: Application, isMainProcess: Boolean) {
        val config = BizAudioRecordConfig(AudioCacheDirProvider())
        if (isMainProcess) {
            OrderServingManager.follow(app)
        }
        AudioRecordConfigLoader(app).onSucceed(config)
    }

    interface LoadRecordConfigCallback {
        fun onSucceed(recordConfig: BizAudioRecordConfig)
    }

    class BizAudioRecordConfig(private val baseDir: File) : AudioRecordConfig {
        override fun getSampleRate(): Int = SAMPLE_RATE
        override fun getBufferSize(): Int = BUFFER_SIZE
        override fun getEncoderName(): String = ENCODER
        override fun getFileSuffix(): String = FILE_SUFFIX
        override fun getRecordBaseDir(): File = baseDir
        override fun getElapsedMillis(): Long = 0L
    }

    class BizManagers(private val recordConfig: BizAudioRecordConfig) : AudioRecordBizManagers {
        override fun getLogger(): AudioRecordBizManagers.BizLogger =
            AudioRecordBizManagers.BizLogger { BusinessLogger.getInstance().info(it) }

        override fun getEventTracker(): AudioRecordBizManagers.BizEventTracker =
            object : AudioRecordBizManagers.BizEventTracker {}

        override fun getPassportManager(): AudioRecordBizManagers.BizPassportManager = PassportManager

        override fun getOnlineStateManager(): AudioRecordBizManagers.BizOnlineStateManager = OnlineStateManager

        override fun getOrderServingManager(): AudioRecordBizManagers.BizOrderServingManager = OrderServingManager

        override fun getViewService(): AudioRecordBizManagers.BizViewService =
            object : AudioRecordBizManagers.BizViewService {}

        override fun getTtsService(): AudioRecordBizManagers.TtsService = TtsService

        override fun getAudioUploader(): AudioRecordBizManagers.BizAudioUploader = AudioUploader
    }

    private object PassportManager : AudioRecordBizManagers.BizPassportManager {
        private val listeners =
            HashMap<AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener, DriverInfoServiceProvider.LoginStateChangedListener>()

        override fun getUserId(): String? = UserSession.getInstance().uid
        override fun getUserPhone(): String? = UserSession.getInstance().phone
        override fun getUserBusinessId(): String? = UserSession.getInstance().businessId?.toString()
        override fun getUserToken(): String? = UserSession.getInstance().token

        override fun registerLoginStateChangedListener(listener: AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener) {
            val adapter = DriverInfoServiceProvider.LoginStateChangedListener { listener.onLoginStateChanged(it) }
            listeners[listener] = adapter
            DriverInfoService.getInstance().addLoginStateChangedListener(adapter)
        }

        override fun unregisterLoginStateChangedListener(listener: AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener) {
            listeners.remove(listener)?.let { DriverInfoService.getInstance().removeLoginStateChangedListener(it) }
        }
    }

    private object OnlineStateManager : AudioRecordBizManagers.BizOnlineStateManager {
        private val listeners =
            HashMap<AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener, OnlineStateBusinessServiceProvider.OnlineStateListener>()

        override fun isOnline(): Boolean = OnlineStateBusinessService.getInstance().isOnline

        override fun registerOnlineStateChangedListener(listener: AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener) {
            val adapter = object : OnlineStateBusinessServiceProvider.OnlineStateListener {
                override fun onEndOff(triggeredBySetOnline: Boolean, extra: Bundle?) {
                    listener.onOnlineStateChanged(false, true)
                }
                override fun onStartOff(triggeredBySetOnline: Boolean, extra: Bundle?) {
                    listener.onOnlineStateChanged(true, true)
                }
            }
            listeners[listener] = adapter
            OnlineStateBusinessService.getInstance().addListener(adapter)
        }

        override fun unregisterOnlineStateChangedListener(listener: AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener) {
            listeners.remove(listener)?.let { OnlineStateBusinessService.getInstance().removeListener(it) }
        }
    }

    /**
     * Trip begin and end come from the order-state broadcasts: each one compares the serving state
     * with the one seen before.
     */
    private object OrderServingManager : AudioRecordBizManagers.BizOrderServingManager {
        private val travelListeners =
            LinkedHashSet<AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener>()
        private val orderListeners =
            LinkedHashSet<AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener>()
        private var serving = false
        private var following = false

        fun follow(context: Context) {
            if (following) return
            following = true
            serving = isOrderServing()
            LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val nowServing = isOrderServing()
                    if (nowServing != serving) {
                        serving = nowServing
                        for (listener in travelListeners.toList()) {
                            if (nowServing) listener.onTravelBegin() else listener.onTravelEnd()
                        }
                    }
                }
            }, IntentFilter(StatusBroadcaster.ACTION_ORDER_STATE_CHANGED))
        }

        override fun isOrderServing(): Boolean = OrderServingService.getInstance().isServing

        override fun registerTravelServingStateChangedListener(listener: AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener) {
            travelListeners.add(listener)
        }

        override fun unregisterTravelServingStateChangedListener(listener: AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener) {
            travelListeners.remove(listener)
        }

        override fun registerOrderOrStateChangeListener(listener: AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener) {
            orderListeners.add(listener)
        }

        override fun unregisterOrderOrStateChangeListener(listener: AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener) {
            orderListeners.remove(listener)
        }
    }

    /** Posts the recorder's files to the app's server. */
    private object AudioUploader : AudioRecordBizManagers.BizAudioUploader {
        override fun upload(url: String, params: Map<String, Any?>, callback: AudioRecordBizManagers.BizAudioUploader.UploadCallback) {
            val request = NetRequest.NetRequestBuilder().url(url).setRequestType(NetRequestType.POST).addParams(params).build()
            NetManager.getInstance().send(request, AudioUploadCallback(callback))
        }
    }

    /** Hands the speech engine's audio to the recorder, which keeps it out of the recording. */
    private object TtsService : AudioRecordBizManagers.TtsService {
        private val tts: TtsControlApi? = ServiceLoaders.load(TtsControlApi::class.java).get()
        private val adapters = HashMap<AudioRecordBizManagers.TtsService.TtsListener, TtsControlApi.TtsDataListener>()

        override fun registerTtsListener(listener: AudioRecordBizManagers.TtsService.TtsListener) {
            val adapter = object : TtsControlApi.TtsDataListener {
                override fun onData(id: Int, data: ByteArray?, size: Int) = listener.onTtsStart(id, data, size)
                override fun onStatus(id: Int) {}
                override fun onComplete(id: Int) = listener.onTtsStop(id)
                override fun onCancel(id: Int) = listener.onTtsStop(id)
                override fun onProgress(id: Int) {}
                override fun onError(id: Int) = listener.onTtsStop(id)
            }
            adapters[listener] = adapter
            tts?.addListener(adapter)
        }

        override fun unregisterTtsListener(listener: AudioRecordBizManagers.TtsService.TtsListener) {
            adapters.remove(listener)?.let { tts?.removeListener(it) }
        }
    }
}
