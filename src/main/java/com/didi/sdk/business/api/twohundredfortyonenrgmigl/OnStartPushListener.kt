package com.didi.sdk.business.api.twohundredfortyonenrgmigl

import com.didichuxing.foundation.service.annotation.PublicService

/**
 * Push服务初始化完成并启动监听
 */
@PublicService
interface OnStartPushListener {

    /**
     * isOffline is passed straight through; no default is implied.
     */
    fun onStartPush(isOffline: Boolean)
}
