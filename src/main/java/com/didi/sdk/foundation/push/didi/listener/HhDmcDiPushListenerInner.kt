/*
 * Routes unified push messages to listeners chosen by the message's integer "id". Each listener is
 * indexed under every type it returns from getTargetMsgTypes. Add, remove and the snapshot in
 * onReceive all lock this instance. ServiceLoader listeners and dynamically added ones share one
 * map.
 */
package com.didi.sdk.foundation.push.didi.listener

import androidx.collection.ArrayMap
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.listener.DmcDiPushListener
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.foundation.spi.ServiceLoaders
import org.json.JSONObject

class HhDmcDiPushListenerInner : HhAbsNormalDiPushListener() {

    companion object {
        private const val TAG = "HhDmcDiPushListenerInner"
    }

    /**
     * Maps a message type to its listeners; LinkedHashSet keeps registration order and ignores
     * duplicates.
     */
    private val _listeners = ArrayMap<Int, MutableSet<DmcDiPushListener<*>>>()

    // Registers the listeners provided through ServiceLoader
    init {
        Schedulers.executeSequencely {
            addInternalListeners(ServiceLoaders.load(DmcDiPushListener::class.java))
        }
    }

    override fun getHhPushDataType(): Int {
        return PushMessageType.kPushMessageTypeUnifyReq.value
    }

    override fun onReceive(data: JSONObject?) {
        data ?: return
        // Only the listeners registered for the message's "id" get it. The set is copied under the
        // lock and dispatched outside it.
        val snapshot = synchronized(this) { _listeners[data.optInt("id")]?.toList() }
        snapshot?.forEach {  listener ->
            performDispatchDmcMsg(listener, data)
        }
    }

     /**
      * The type parameter lets a star-projected listener be passed in; exceptions from building
      * DmcMsg or from the listener are logged, so later listeners in the snapshot still run.
      */
     private fun <T> performDispatchDmcMsg(listener: DmcDiPushListener<T>, json: JSONObject) {
        try {
            listener.onReceived(DmcMsg(json, listener))
        } catch (e: Exception) {
            PushLogger.error(TAG, "Failed to parse dmc msg body. ${e.localizedMessage}")
        }
    }

    @Synchronized
    fun addListener(listener: DmcDiPushListener<*>) {
        BusinessLogger.getInstance().info(TAG, "添加HhDmcDiPush监听（动态注册）：" + listener.javaClass.name)
        listener.getTargetMsgTypes().forEach {
            // A listener targeting types 3 and 5 joins both sets; adding it again changes nothing.
            this._listeners.getOrPut(it) { LinkedHashSet() }.add(listener)
        }
    }

    @Synchronized
    fun addListeners(listeners: Iterable<DmcDiPushListener<*>>) {
        // The lock is reentrant, so each nested addListener runs inside this call's lock, and
        // onReceive never sees a partly added batch.
        listeners.forEach { addListener(it) }
    }

    @Synchronized
    fun removeListener(listener: DmcDiPushListener<*>) {
        BusinessLogger.getInstance().info(TAG, "移除HhDmcDiPush监听（动态注册）：" + listener.javaClass.name)
        listener.getTargetMsgTypes().forEach {
            // Sets left empty stay in the map; a message with that id then dispatches to nobody.
            this._listeners[it]?.remove(listener)
        }
    }

    @Synchronized
    private fun addInternalListener(listener: DmcDiPushListener<*>) {
        // Same indexing as addListener; only the log label differs.
        BusinessLogger.getInstance().info(TAG, "添加HhDmcDiPush监听（静态注册）：" + listener.javaClass.name)
        listener.getTargetMsgTypes().forEach {
            this._listeners.getOrPut(it) { LinkedHashSet() }.add(listener)
        }
    }

    @Synchronized
    private fun addInternalListeners(listeners: Iterable<DmcDiPushListener<*>>) {
        listeners.forEach { addInternalListener(it) }
    }
}
