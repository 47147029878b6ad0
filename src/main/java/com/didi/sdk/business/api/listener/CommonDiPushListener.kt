/*
 * Service interface for handlers that pick one integer push message type and take its raw,
 * possibly null, text.
 */
package com.didi.sdk.business.api.listener

import com.didichuxing.foundation.spi.annotation.ServiceInterface

/**
 * Push消息监听
 */
@ServiceInterface
interface CommonDiPushListener {

    /**
     * 返回对应的Push消息类型
     */
    fun getTargetMsgType(): Int

    @Throws(Throwable::class)
    fun onReceived(msg: String?)
}
