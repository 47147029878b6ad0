/*
 * Acts as the single entry point for the push channel. It connects and disconnects the long
 * connection as login state changes. It routes listener registrations to DPushManager,
 * TPushManager, a local set or local broadcasts, and it encodes outgoing messages. init must run
 * first: it builds the connection-state listener, subscribes to login changes and registers the
 * built-in, SPI-loaded and connection listeners, while release undoes these and stops the link. An
 * optional SPI PushHandler may swap each push listener, and register and unregister share a map
 * from originals to replacements. Outgoing messages get the current city stamped in when one is
 * available, and each send returns the encoder's 8-byte id as an unsigned number.
 */
package com.didi.sdk.foundation.push.didi

import android.content.BroadcastReceiver
import android.content.Context
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.DriverInfoServiceProvider.LoginStateChangedListener
import com.didi.sdk.business.api.listener.CommonDiPushListener
import com.didi.sdk.business.api.listener.DmcDiPushListener
import com.didi.sdk.business.api.listener.OnStartPushListener
import com.didi.sdk.dpush.DPushListener
import com.didi.sdk.dpush.DPushManager
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.push.PushHelper
import com.didi.sdk.foundation.push.didi.connection.PushConnService
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.HhCommonDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.push.PushLog
import com.didi.sdk.tpush.StatusListener
import com.didi.sdk.tpush.contrl.TPushManager
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.didichuxing.foundation.spi.ServiceLoaders
import com.didichuxing.foundation.spi.annotation.ServiceInterface
import com.squareup.wire.Message
import com.squareup.wire.Wire
import java.math.BigInteger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.JvmStatic

/**
 * As a LoginStateChangedListener it only reacts to login changes after init has added it through
 * PushHelper.
 */
object DiPushCenter : LoginStateChangedListener {
    // ---------------------------------------------Fields---------------------------------------------

    private const val TAG = "PushCenter -> "

    // connection state listener, created in init().
    private var connection: PushConnStateListener? = null

    /**
     * Each of these four lazily created listeners is registered with DPushManager in
     * registerAllListeners and also holds the callbacks added through the public Common/Dmc
     * register methods.
     */
    private val commonPushListener    by lazy { CommonDiPushListenerInner() }
    private val commonPushListenerHh  by lazy { HhCommonDiPushListenerInner() }
    private val dmcPushListener       by lazy { DmcDiPushListenerInner() }
    private val dmcPushListenerHh     by lazy { HhDmcDiPushListenerInner() }

    /**
     * Copy-on-write so notifyOnStartDiPush can iterate while listeners are added or removed from
     * other threads; adding the same listener twice keeps one entry.
     */
    private val onStartPushListeners      = CopyOnWriteArraySet<OnStartPushListener>()

    // optional handler loaded through SPI, may be null.
    private val pushHandler: PushHandler? = ServiceLoaders(PushHandler::class.java, null).get()

    // listeners actually registered for each given listener, when the SPI handler resolved them.
    private val resolvedPushListeners = ConcurrentHashMap<DPushListener, DPushListener>()

    // -------------------------------------------Init/Stop: -------------------------------------------

    /** initialize push center without start immediately. */
    fun init(context: Context) {
        // Uses the application context so the long-lived connection listener does not hold the
        // caller's context.
        val appCxt = context.applicationContext

        // Must be set before registerAllListeners below; otherwise registerConnectStateListener
        // receives null and silently registers nothing.
        connection = PushConnStateListener(appCxt)
        // From here on, login changes start or stop the link through onLoginStateChanged; init
        // itself never connects.
        PushHelper.addLoginStateListener(this)

        val level = when {
            PushHelper.isDebug() -> 3
            else -> 8
        }
        PushLog.setLevel(level)
        // register push listeners.
        registerAllListeners()
    }

    /** release push center and stop push. */
    fun release() {
        // Removed first so a login change during teardown cannot start the link again after stop.
        PushHelper.removeLoginStateListener(this)
        // unregister push listeners.
        unregisterAllListeners()
        stop()
    }

    /** start(connect) push immediately. */
    fun start() {
        startPush(false)
    }

    /**
     * Does nothing when logged out or already connected; isFromSp is only forwarded to
     * PushConnService and is replaced by false on the retry.
     */
    fun startPush(isFromSp: Boolean) {
        if (!PushHelper.isLogin()) {
            PushHelper.info(TAG, " startPush cancelled. (logout)")
            return
        }

        val isConnected = isConnected()
        PushHelper.info(TAG, " startPush. connected = $isConnected")
        if (!isConnected) {
            // on failure, retry once with false; a second failure is swallowed.
            runCatching {
                PushConnService.startPush(isFromSp)
            }.getOrNull() ?: runCatching {
                PushConnService.startPush(false)
            }
        }
    }

    /** stop(disconnect) push immediately. */
    fun stop() {
        PushConnService.stop()
    }


    // -----------------------------------------Register Listeners: ----------------------------------------

    fun registerInternalPushListener(listener: DPushListener?) {
        if (null != listener) BusinessLogger.getInstance().info(TAG, "添加DiPush监听（动态注册）：" + listener.javaClass.name);
        registerPushListener(listener)
    }

    fun unregisterInternalPushListener(listener: DPushListener?) {
        if (null != listener) BusinessLogger.getInstance().info(TAG, "移除DiPush监听（动态注册）：" + listener.javaClass.name);
        unregisterPushListener(listener)
    }

    /**
     * With a PushHandler, the listener it returns is registered in place of the given one and
     * recorded in resolvedPushListeners under the original; without a handler the original is
     * registered and nothing is recorded.
     */
    private fun registerPushListener(listener: DPushListener?) {
        listener?.also {
            val resolved = pushHandler?.resolve(it) ?: it
            if (null != pushHandler) resolvedPushListeners[it] = resolved
            DPushManager.getInstance().register(resolved)
        }
    }

    private fun unregisterPushListener(listener: DPushListener?) {
        // Unregistration removes the listener that was actually registered and lets pushHandler
        // release it.
        listener?.also {
            DPushManager.getInstance().unregister(resolvedPushListeners.remove(it) ?: it)
            pushHandler?.remove(it)
        }
    }

    /**
     * The callback is added to both the plain and the Hh inner listener, which init registered
     * with DPushManager; unregistering needs the same instance to remove it from both.
     */
    fun registerCommonPushListener(listener: CommonDiPushListener?) {
        listener?.apply {
            commonPushListener.addListener(listener)
            commonPushListenerHh.addListener(listener)
        }
    }

    fun unregisterCommonPushListener(listener: CommonDiPushListener?) {
        listener?.apply {
            commonPushListener.removeListener(listener)
            commonPushListenerHh.removeListener(listener)
        }
    }

    /**
     * Same pairing as the common listeners, applied to the two Dmc inner listeners.
     */
    fun registerDmcPushListener(listener: DmcDiPushListener<*>?) {
        listener?.apply {
            dmcPushListener.addListener(listener)
            dmcPushListenerHh.addListener(listener)
        }
    }

    fun unregisterDmcPushListener(listener: DmcDiPushListener<*>?) {
        listener?.apply {
            dmcPushListener.removeListener(listener)
            dmcPushListenerHh.removeListener(listener)
        }
    }

    /**
     * Passed straight to TPushManager; a null listener is ignored.
     */
    fun registerConnectStateListener(listener: StatusListener?) {
        listener?.also { TPushManager.getInstance().addStatusListener(it) }
    }

    fun unregisterConnectStateListener(listener: StatusListener?) {
        listener?.also { TPushManager.getInstance().removeStatusListener(it) }
    }

    /** returns the result of the set operation, or Unit for a null listener. */
    fun registerOnStartPushListener(listener: OnStartPushListener?): Any =
        listener?.let { onStartPushListeners.add(it) } ?: Unit

    /** returns the result of the set operation, or Unit for a null listener. */
    fun unregisterOnStartPushListener(listener: OnStartPushListener?): Any =
        listener?.let { onStartPushListeners.remove(it) } ?: Unit

    /**
     * Calls every listener in the set's insertion order on the calling thread.
     */
    fun notifyOnStartDiPush(isOffline: Boolean) {
        onStartPushListeners.forEach { it.onStartPush(isOffline) }
    }

    /**
     * connection must already be non-null when this runs, which init ensures. SPI DiPushListener
     * entries that are not DPushListener are skipped, because registerPushListener only accepts
     * DPushListener.
     */
    private fun registerAllListeners() {
        // common/dmc listeners
        registerPushListener(commonPushListener)
        registerPushListener(commonPushListenerHh)
        registerPushListener(dmcPushListener)
        registerPushListener(dmcPushListenerHh)

        // DiPushListener implementations loaded through SPI, registered when they are DPushListeners
        ServiceLoaders.load(DiPushListener::class.java).forEach {
            if (it is DPushListener) {
                BusinessLogger.getInstance().info(TAG, "添加DiPush监听（静态注册）：" + it.javaClass.name);
                registerPushListener(it)
            }
        }

        // DPushListener implementations loaded through SPI
        ServiceLoaders.load(DPushListener::class.java).forEach {
            registerPushListener(it)
        }

        // listener that concerns with conn state
        registerConnectStateListener(connection)

        // OnStartPushListener implementations loaded through SPI
        ServiceLoaders.load(OnStartPushListener::class.java).forEach {
            registerOnStartPushListener(it)
        }
    }

    /**
     * Mirrors registerAllListeners step by step, loading the SPI entries again and unregistering
     * each through the same paths.
     */
    private fun unregisterAllListeners() {
        // common/dmc listeners
        unregisterPushListener(commonPushListener)
        unregisterPushListener(commonPushListenerHh)
        unregisterPushListener(dmcPushListener)
        unregisterPushListener(dmcPushListenerHh)


        ServiceLoaders.load(DiPushListener::class.java).forEach {
            if (it is DPushListener) {
                BusinessLogger.getInstance().info(TAG, "移除DiPush监听（静态注册）：" + it.javaClass.name);
                unregisterPushListener(it)
            }
        }

        ServiceLoaders.load(DPushListener::class.java).forEach {
            unregisterPushListener(it)
        }

        unregisterConnectStateListener(connection)

        ServiceLoaders.load(OnStartPushListener::class.java).forEach {
            unregisterOnStartPushListener(it)
        }
    }


    // ----------------------------------------Connect State: ---------------------------------------

    /** whether the TPush long connection is connected. */
    fun isConnected() = TPushManager.getInstance().isConnected

    /** whether push is on: the long connection is up. */
    fun isPushEnabled() = isConnected()

    // ----------------------------------------Push Received Notification:--------------------------

    fun showPushConnectedNotification() {
        PushConnService.showPushConnectedNotification()
    }

    fun showPushConnectingNotification() {
        PushConnService.showPushConnectingNotification()
    }

    fun clearAllPushNotification() {
        PushConnService.clearAllPushNotification()
    }

    // ----------------------------------------- BroadcastReceiver: ----------------------------------------


    /** registers a receiver for the push link going online; returns null for a null receiver. */
    fun registerPushOnlineReceiver(receiver: BroadcastReceiver?): Unit? {
        return receiver?.let {
            BroadcastUtil
                    .registerLocal(receiver, "action_link_state_online")
        }
    }


    /** registers a receiver for the push link going offline; returns null for a null receiver. */
    fun registerPushOfflineReceiver(receiver: BroadcastReceiver?): Unit? {
        return receiver?.let {
            BroadcastUtil
                    .registerLocal(receiver, "action_link_state_offline")
        }
    }


    // ----------------------------------------------Send Message: --------------------------------------

    /** same with #sendMessage(type.value, msg) */
    @JvmStatic
    fun sendMessage(type:MsgType, msg: Message): BigInteger = sendMessage(type.value, msg)

    /**
     * Dispatches on runtime type: a BinaryMsg goes to the overload that may add city fields, and
     * any other Message is encoded as is.
     */
    @JvmStatic
    fun sendMessage(i:Int, msg: Message): BigInteger {
        return if(msg is BinaryMsg) {
            // msg is smart-cast to BinaryMsg here, so this calls the BinaryMsg overload rather
            // than recursing into this one.
            sendMessage(i, msg)
        } else {
            // encodeMessage fills this 8-byte buffer. The bytes go through PushHelper.reverseBytes
            // and BigInteger(1, ...) reads them as an unsigned magnitude, so the id lies between 0
            // and 2^64-1. For example, seven zero bytes followed by 0x01 give 1.
            val bytes = ByteArray(8)
            TPushManager.getInstance().encodeMessage(i, msg.toByteArray(), bytes)
            BigInteger(1, PushHelper.reverseBytes(bytes))
        }
    }

    @JvmStatic
    fun sendMessage(i:Int, msg:BinaryMsg): BigInteger {
        val bytes = ByteArray(8)
        // A city_id already set to anything other than DEFAULT_CITY_ID is kept, and the message is
        // sent unchanged.
        if(null != msg.city_id && BinaryMsg.DEFAULT_CITY_ID!=msg.city_id) {
            TPushManager.getInstance().encodeMessage(i, msg.toByteArray(), bytes)
            return BigInteger(1, PushHelper.reverseBytes(bytes))
        }
        val cityId = PushHelper.getCityId()
        // With a negative city id from PushHelper the message is also sent unchanged.
        if (cityId < 0) {
            TPushManager.getInstance().encodeMessage(i, msg.toByteArray(), bytes)
            return BigInteger(1, PushHelper.reverseBytes(bytes))
        }
        
        // Copies msg and overwrites the city fields. For example, getCityId() of 5 sets city_id to
        // 5L and location_cityid to "5", with location_country taken from PushHelper.getCountry().
        val builder = BinaryMsg.Builder(msg)
        builder.city_id(cityId.toLong())
        builder.location_country(PushHelper.getCountry())
        builder.location_cityid(cityId.toString())
        val msgDataWithCityId = builder.build()
        TPushManager.getInstance().encodeMessage(i, msgDataWithCityId.toByteArray(), bytes)
        return BigInteger(1, PushHelper.reverseBytes(bytes))
    }

    @JvmStatic
    fun sendMessage(i:Int, bytes:ByteArray?): BigInteger? {
        // Unlike the BinaryMsg overload, this one stamps the city whenever getCityId() is
        // non-negative, even if the parsed message already carries a city_id.
        var data = bytes
        val cityId = PushHelper.getCityId()
        if (cityId >= 0) {
            var binaryMsg: BinaryMsg? = null
            try {
                binaryMsg = Wire().parseFrom(bytes, BinaryMsg::class.java)
            } catch (e: Exception) {
                // not a BinaryMsg, the bytes are sent unchanged
            }
            if (null != binaryMsg) {
                // Only type and payload are copied from the parsed message, so no other field of
                // the input bytes reaches what is sent.
                val binaryMsgBuilder = BinaryMsg.Builder()
                binaryMsgBuilder.type(binaryMsg.type)
                binaryMsgBuilder.payload(binaryMsg.payload)
                binaryMsgBuilder.city_id(cityId.toLong())
                binaryMsgBuilder.location_country(PushHelper.getCountry())
                binaryMsgBuilder.location_cityid(cityId.toString())
                val msgDataWithCityId = binaryMsgBuilder.build()
                data = msgDataWithCityId.toByteArray()
            }
        }
        val messageBytes = ByteArray(8)
        // Uses the same 8-byte id conversion as the other overloads.
        TPushManager.getInstance().encodeMessage(i, data, messageBytes)
        return BigInteger(1, PushHelper.reverseBytes(messageBytes))
    }

    // --------------------------------------------Login State Listener: --------------------------------

    override fun onLoginStateChanged(isLogin: Boolean) {
        // Logging in connects through start, which checks login again; logging out disconnects and
        // then clears the push notifications.
        if (isLogin) start() else {
            stop().also { clearAllPushNotification() }
        }
    }

    // ------------------------------------------------PushHandler----------------------------------------

    /**
     * Optional hook that may replace a push listener before it is registered.
     */
    @ServiceInterface
    interface PushHandler {
        /**
         * Returns the listener to register in place of the given one, possibly the argument
         * itself; DPushManager later unregisters this returned instance.
         */
        fun resolve(listener:DPushListener) : DPushListener

        /**
         * Called on unregistration with the original listener, after the resolved one has been
         * removed from DPushManager.
         */
        fun remove(listener:DPushListener)
    }
}
