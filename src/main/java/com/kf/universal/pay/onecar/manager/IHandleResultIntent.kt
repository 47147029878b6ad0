/*
 * Contract for a handler that receives result intents of type T.
 */
package com.kf.universal.pay.onecar.manager

interface IHandleResultIntent<T> {

    /**
     * 处理 结果的意图
     */
    fun handleResultIntent(intent: T)

}
