/*
 * Contract for a handler that receives view intents of type T.
 */
package com.kf.universal.pay.onecar.manager

interface IHandleViewIntent<T> {

    /**
     * 处理 view的意图
     */
    fun handleViewIntent(intent: T)

}
