package com.didi.sdk.foundation.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.push.BusinessApi
import com.didi.sdk.business.api.push.ConnectionListener
import com.didi.sdk.business.api.push.MessageParser
import com.didi.sdk.business.api.push.PushConfig
import com.didi.sdk.business.api.listener.CommonDiPushListener
import com.didi.sdk.business.api.listener.DmcDiPushListener
import com.didi.sdk.dpush.DPushListener
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.push.PushLog
import com.didi.sdk.tpush.StatusListener
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.squareup.wire.Message
import java.math.BigInteger
import java.util.concurrent.ConcurrentHashMap

/** The push service that the app reaches through BusinessApiManager: the long connection of [DiPushCenter]. */
@ServiceProvider(BusinessApi::class)
class PushBusinessApi : BusinessApi {

    @Volatile
    private var config: PushConfig? = null

    @Volatile
    private var paused = false

    private val parsers = ConcurrentHashMap<MessageParser<*>, DPushListener>()
    private val connectionListeners = ConcurrentHashMap<ConnectionListener, StatusListener>()

    override fun setConfig(config: PushConfig?) {
        this.config = config
    }

    override fun getConfig(): PushConfig? = config

    override fun init() {
        DiPushCenter.init(config?.app ?: ContextProviderService.getInstance().context)
    }

    override fun start() {
        paused = false
        DiPushCenter.start()
    }

    override fun stop() = DiPushCenter.stop()

    override fun destroy() = DiPushCenter.release()

    override fun setDebugMode(set: Boolean) = PushLog.setLevel(if (set) 3 else 8)

    override fun setVerbose(set: Boolean) = PushLog.setLevel(if (set) 2 else 8)

    /** shows the notification of the current state again, so that its text is read anew. */
    override fun refreshState() {
        if (DiPushCenter.isConnected()) DiPushCenter.showPushConnectedNotification()
        else DiPushCenter.showPushConnectingNotification()
    }

    override fun clear() = DiPushCenter.clearAllPushNotification()

    override fun isRunning(): Boolean = DiPushCenter.isConnected()

    override fun pause() {
        paused = true
        DiPushCenter.stop()
    }

    override fun resume() {
        if (paused) start()
    }

    override fun isPaused(): Boolean = paused

    /** messages are sent at once; nothing waits to be flushed. */
    override fun flush() {}

    override fun register(listener: DPushListener?) = DiPushCenter.registerInternalPushListener(listener)

    override fun unregister(listener: DPushListener?) = DiPushCenter.unregisterInternalPushListener(listener)

    override fun register(listener: CommonDiPushListener?) = DiPushCenter.registerCommonPushListener(listener)

    override fun unregister(listener: CommonDiPushListener?) = DiPushCenter.unregisterCommonPushListener(listener)

    override fun register(listener: DmcDiPushListener<*>?) = DiPushCenter.registerDmcPushListener(listener)

    override fun unregister(listener: DmcDiPushListener<*>?) = DiPushCenter.unregisterDmcPushListener(listener)

    override fun register(parser: MessageParser<*>?) {
        parser ?: return
        val listener = object : DPushListener(parser.msgType) {
            override fun onReceive(data: ByteArray?) {
                if (data != null) deliver(parser, data)
            }
        }
        if (parsers.putIfAbsent(parser, listener) == null) DiPushCenter.registerInternalPushListener(listener)
    }

    private fun <T> deliver(parser: MessageParser<T>, data: ByteArray) = parser.onMessage(parser.parse(data))

    override fun unregister(parser: MessageParser<*>?) {
        parser?.let { parsers.remove(it) }?.let { DiPushCenter.unregisterInternalPushListener(it) }
    }

    override fun register(statusListener: StatusListener?) = DiPushCenter.registerConnectStateListener(statusListener)

    override fun unregister(statusListener: StatusListener?) = DiPushCenter.unregisterConnectStateListener(statusListener)

    override fun register(listener: ConnectionListener?) {
        listener ?: return
        val status = StatusListener { listener.onConnectionChanged(it == 1) }
        if (connectionListeners.putIfAbsent(listener, status) == null) DiPushCenter.registerConnectStateListener(status)
    }

    override fun unregister(listener: ConnectionListener?) {
        listener?.let { connectionListeners.remove(it) }?.let { DiPushCenter.unregisterConnectStateListener(it) }
    }

    /** the receiver hears the link going online and offline. */
    override fun register(receiver: BroadcastReceiver?) {
        receiver ?: return
        BroadcastUtil.registerLocal(receiver, PushConstants.ACTION_PUSH_CONNECTED, PushConstants.ACTION_LINK_STATE_OFFLINE)
    }

    override fun unregister(receiver: BroadcastReceiver?) {
        receiver?.let { BroadcastUtil.unregisterLocal(it) }
    }

    override fun send(command: MsgType, message: Message): BigInteger = DiPushCenter.sendMessage(command, message)

    override fun send(status: Int, message: Message): BigInteger = DiPushCenter.sendMessage(status, message)

    override fun send(status: Int, message: BinaryMsg): BigInteger = DiPushCenter.sendMessage(status, message)

    override fun send(status: Int, msg: ByteArray?): BigInteger? = DiPushCenter.sendMessage(status, msg)

    override fun reset() {
        DiPushCenter.stop()
        DiPushCenter.start()
    }

    override fun disconnect() = DiPushCenter.stop()

    override fun isReady(): Boolean = config != null

    /** a push intent carries no connection command. */
    override fun dispatchIntent(intent: Intent?) {}

    /** the connection has no topics. */
    override fun setTopic(topic: String?) {}

    /** a value of the extra push parameters that the app configured. */
    override fun queryValue(context: Context?, key: String?): String? =
        config?.callback?.getExtraPushUploadParams()?.get(key)?.toString()
}
