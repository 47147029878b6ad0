/*
 * Handles push payloads of the common-message type by reading a numeric recommend_type and a
 * recommend_msg object, then passing the object's JSON text to each registered listener whose
 * target type matches. All listeners share one set guarded by this instance's lock. Listeners
 * found through ServiceLoaders are queued for registration from the constructor via
 * Schedulers.executeSequencely, and callers can add or remove others at runtime. Dispatch copies
 * the matching listeners under the lock and calls them after releasing it.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.listener.CommonDiPushListener
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.foundation.spi.ServiceLoaders
import org.json.JSONObject

/**
 * 常规DiHh推送监听: [PushMessageType.kPushMessageTypeCommonMsgReq]
 */
class HhCommonDiPushListenerInner : HhAbsNormalDiPushListener() {

    /**
     * Being a set, a listener registered both statically and dynamically is kept once (by its
     * equals), so it gets each message once.
     */
    private val listeners = mutableSetOf<CommonDiPushListener>()

    init {
        // 通过 ServiceLoader 加载静态注册的监听
        Schedulers.executeSequencely {
            addInternalListeners(ServiceLoaders.load(CommonDiPushListener::class.java))
        }
    }

    /**
     * This value is the type key that selects this listener for incoming pushes.
     */
    override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeCommonMsgReq.value

    override fun onReceive(data: JSONObject?) {
        if (data == null) {
            PushLogger.warn(TAG, "illegal common hh-push msg.(empty recommend_type)")
            return
        }

        // optInt yields 0 when the key is absent or not numeric, so such a message goes to
        // listeners whose target type is 0.
        val commonMsgType: Int = data.optInt("recommend_type")
        val commonMsgData: JSONObject? = data.optJSONObject("recommend_msg")

        if (commonMsgData != null) {
            val commonMsgDataStr: String? = commonMsgData.toString()
            if (commonMsgDataStr != null) {
                dispatch(commonMsgType, commonMsgDataStr)
                return
            }
        }

        PushLogger.warn(TAG, "illegal common hh-push msg.(empty recommend_msg, which's recommend_type is $commonMsgType)")
    }


    /*======================================消息分发==========================================*/

    private fun dispatch(msgType: Int, msgContent: String) {
        // filter returns a new list, so callbacks run without the lock and add/remove calls made
        // meanwhile do not change this delivery.
        val targets = synchronized(this) { listeners.filter { it.getTargetMsgType() == msgType } }
        if (targets.isNotEmpty()) {
            PushLogger.info(TAG, "common push msg: $msgType $msgContent")
            for (l in targets) l.onReceived(msgContent)
        } else {
            PushLogger.warn(TAG, "No listener was found for common msg: $msgType")
        }
    }


    /*======================================数据===========================================*/

    @Synchronized
    fun addListener(listener: CommonDiPushListener) {
        BusinessLogger.getInstance().info(TAG, "添加HhCommonDiPush监听（动态注册）：${listener.javaClass.name}")
        listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: CommonDiPushListener) {
        BusinessLogger.getInstance().info(TAG, "移除HhCommonDiPush监听（动态注册）：${listener.javaClass.name}")
        listeners.remove(listener)
    }

    @Synchronized
    fun addListeners(listeners: Iterable<CommonDiPushListener>) {
        // Each addListener call takes the same monitor again; JVM monitors are reentrant, so this
        // does not block.
        listeners.forEach { addListener(it) }
    }

    @Synchronized
    private fun addInternalListeners(listeners: Iterable<CommonDiPushListener>) {
        listeners.forEach { addInternalListener(it) }
    }

    @Synchronized
    private fun addInternalListener(listener: CommonDiPushListener) {
        BusinessLogger.getInstance().info(TAG, "添加HhCommonDiPush监听（静态注册）：${listener.javaClass.name}")
        listeners.add(listener)
    }

    companion object {
        private const val TAG = "HhCommonDiPushListenerInner"
    }
}
