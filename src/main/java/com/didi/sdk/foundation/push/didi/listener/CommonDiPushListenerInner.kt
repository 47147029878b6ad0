/*
 * Decodes common push messages as CommonMsgReq and passes each message's recommond_msg text to
 * every registered listener whose target type equals its recommond_type. Listeners loaded through
 * the service loader at construction and listeners added or removed at runtime share one set,
 * guarded by this instance's lock.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.listener.CommonDiPushListener
import com.didi.sdk.foundation.protobuf.CommonMsgReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.foundation.spi.ServiceLoaders
import com.squareup.wire.Wire

internal class CommonDiPushListenerInner()
  : AbsNormalDiPushListener<CommonMsgReq>() {

  companion object {
    private const val TAG = "CommonPushMsgReceiver"
  }

  /**
   * Being a set, a listener added twice is stored once and so is notified once per message.
   */
  private val _listeners = mutableSetOf<CommonDiPushListener>()

  init {
    // Statically registered listeners are loaded through the service loader.
    Schedulers.executeSequencely {
      ServiceLoaders.load(CommonDiPushListener::class.java)
        .addInternalListeners()
    }
  }

  override fun getMsgTypeEnum() = MsgType.kMsgTypeAppPushMessageReq

  override fun getPayloadTypeEnum() = PushMessageType.kPushMessageTypeCommonMsgReq

  override fun getPayloadMsgTypeClazz(): Class<CommonMsgReq> = CommonMsgReq::class.java

  override fun onReceived(wire: Wire, msg: CommonMsgReq) {
    // A missing recommond_type falls back to the message default, and a missing text falls back to
    // an empty string.
    Wire.get(msg.recommond_type, CommonMsgReq.DEFAULT_RECOMMOND_TYPE)?.let {
      dispatch(it, Wire.get(msg.recommond_msg, ""))
    }
  }

  private fun dispatch(msgType: Int, msgContent: String) {
    // The matches are copied into a new list under the lock and called after it is released, so a
    // callback may add or remove listeners.
    synchronized(this) { _listeners.filter { listener -> listener.getTargetMsgType() == msgType } }
      .takeIf { it.isNotEmpty() }
      ?.also {
        PushLogger.debug(TAG, "common push msg: $msgType $msgContent")
        it.forEach { it.onReceived(msgContent) }
      } ?: run {
      PushLogger.warn(TAG, "No listener was found for common msg: $msgType")
    }
  }

  @Synchronized
  fun addListener(listener: CommonDiPushListener) {
    BusinessLogger.getInstance().info(TAG, "添加CommonDiPush监听（动态注册）：${listener.javaClass.name}")
    _listeners.add(listener)
  }

  @Synchronized
  fun removeListener(listener: CommonDiPushListener) {
    BusinessLogger.getInstance().info(TAG, "移除CommonDiPush监听（动态注册）：${listener.javaClass.name}")
    _listeners.remove(listener)
  }

  @Synchronized
  fun addListeners(listeners: Iterable<CommonDiPushListener>) {
    // Each addListener takes the same lock again, which works because JVM monitors are reentrant.
    listeners.forEach { addListener(it) }
  }

  @Synchronized
  private fun Iterable<CommonDiPushListener>.addInternalListeners() {
    this.forEach { addInternalListener(it) }
  }

  @Synchronized
  private fun addInternalListener(listener: CommonDiPushListener) {
    BusinessLogger.getInstance().info(TAG, "添加CommonDiPush监听（静态注册）：${listener.javaClass.name}")
    _listeners.add(listener)
  }
}
