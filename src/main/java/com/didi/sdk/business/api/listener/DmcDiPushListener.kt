/*
 * Service interface for handlers that claim several integer push message types and receive each as
 * a DmcMsg typed by T.
 */
package com.didi.sdk.business.api.listener

import com.didi.sdk.business.api.push.model.DmcMsg
import com.didichuxing.foundation.spi.annotation.ServiceInterface

/**
 * DMC Push消息监听
 */
@ServiceInterface
interface DmcDiPushListener<T> {

    /**
     * 返回对应的Push消息类型
     */
    fun getTargetMsgTypes(): IntArray

    @Throws(Throwable::class)
    fun onReceived(dmcMsg: DmcMsg<T>)
}
