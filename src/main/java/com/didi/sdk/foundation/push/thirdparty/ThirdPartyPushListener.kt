package com.didi.sdk.foundation.push.thirdparty

import com.didichuxing.foundation.spi.annotation.ServiceInterface

/**
 * 对第三方push做的扩展
 */
@ServiceInterface
interface ThirdPartyPushListener {
    /**
     * 第三方push透传消息到达时回调,true:自行处理，false:走公共逻辑按默认样式展示
     */
    fun onClick(msgJsonStr: String): Boolean

    /**
     * 第三方push透传消息到达回调
     */
    fun onReceived(msgJsonStr: String)
}
