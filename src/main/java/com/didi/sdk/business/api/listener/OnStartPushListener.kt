/*
 * Service interface notified when push starts, with a flag for offline mode.
 */
package com.didi.sdk.business.api.listener

import com.didichuxing.foundation.spi.annotation.ServiceInterface

/**
 * Push服务初始化完成并启动监听
 */
@ServiceInterface
interface OnStartPushListener {

    fun onStartPush(isOffline: Boolean)
}
