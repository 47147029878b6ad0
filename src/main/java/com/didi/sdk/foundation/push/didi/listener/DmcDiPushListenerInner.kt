/*
 * Receives unified push requests of one fixed message and payload type, then re-dispatches each by
 * its inner id to every DmcDiPushListener registered for that id. Listeners enter the shared
 * _listeners map through ServiceLoader at construction or through addListener and removeListener
 * at runtime, always under the instance lock. Dispatch copies the matching set under the lock and
 * calls listeners outside it, so a callback may add or remove listeners.
 */
package com.didi.sdk.foundation.push.didi.listener

import androidx.collection.ArrayMap
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.listener.DmcDiPushListener
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.UnifyReq
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.foundation.spi.ServiceLoaders
import com.squareup.wire.Wire

/**
 * DMC通道的消息监听器
 * 通过UnifyReq的id来区分不同的消息体，并分发给对应的[DmcDiPushListener]
 */
internal class DmcDiPushListenerInner : AbsNormalDiPushListener<UnifyReq>() {

    /**
     * Keyed by UnifyReq id. Each LinkedHashSet keeps registration order and ignores a second add
     * of an equal listener. Sets that become empty stay in the map.
     */
    private val _listeners = ArrayMap<Int, MutableSet<DmcDiPushListener<*>>>()

    init {
        Schedulers.executeSequencely {
            // 静态注册的监听，通过ServiceLoader加载
            val dmcListeners = ServiceLoaders.load(DmcDiPushListener::class.java)
            addInternalListeners(dmcListeners)
        }
    }

    override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    override fun getPayloadTypeEnum(): PushMessageType {
        // DMC的固定Type，更细分的类别由内层消息的id决定，在onReceived中进行二次分发
        return PushMessageType.kPushMessageTypeUnifyReq
    }

    override fun getPayloadMsgTypeClazz(): Class<UnifyReq> {
        return UnifyReq::class.java
    }

    override fun onReceived(wire: Wire, msg: UnifyReq) {
        synchronized(this) { _listeners[msg.id]?.toList() }?.forEach {
            performDispatchDmcMsg(it, msg)
        } ?: run {
            PushLogger.error(TAG, "No listener was found for dmc msg: ${msg.id}")
        }
    }

    private fun <T> performDispatchDmcMsg(listener: DmcDiPushListener<T>, req: UnifyReq) {
        try {
            listener.onReceived(DmcMsg(req, listener))
        } catch (e: Exception) {
            PushLogger.error(TAG, "Failed to parse dmc msg body. ${e.localizedMessage}")
        }
    }


    @Synchronized
    fun addListener(listener: DmcDiPushListener<*>) {
        BusinessLogger.getInstance().info(TAG, "添加DmcDiPush监听（动态注册）：${listener.javaClass.name}")
        // A null target list registers nothing. A listener that targets ids 3 and 5 joins both
        // sets.
        listener.getTargetMsgTypes()?.forEach { msgType ->
            _listeners.getOrPut(msgType) { LinkedHashSet() }.add(listener)
        }
    }

    @Synchronized
    fun addListeners(handlers: Iterable<DmcDiPushListener<*>>) {
        handlers.forEach { addListener(it) }
    }

    @Synchronized
    fun removeListener(listener: DmcDiPushListener<*>) {
        BusinessLogger.getInstance().info(TAG, "移除DmcDiPush监听（动态注册）：${listener.javaClass.name}")
        // Uses the ids the listener reports now, so they must match the ids it reported when it
        // was added.
        listener.getTargetMsgTypes()?.forEach { _listeners[it]?.remove(listener) }
    }

    @Synchronized
    @Suppress("LeakingThis")
    private fun addInternalListeners(iterable: Iterable<DmcDiPushListener<*>>) {
        iterable.forEach { addInternalListener(it) }
    }

    @Synchronized
    private fun addInternalListener(listener: DmcDiPushListener<*>) {
        BusinessLogger.getInstance().info(TAG, "添加DmcDiPush监听（静态注册）：${listener.javaClass.name}")
        listener.getTargetMsgTypes()?.forEach { msgType ->
            _listeners.getOrPut(msgType) { LinkedHashSet() }.add(listener)
        }
    }


    companion object {
        private const val TAG = "DmcDiPushListenerInner"
    }

}
