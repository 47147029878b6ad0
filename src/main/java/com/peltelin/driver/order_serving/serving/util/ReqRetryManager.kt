/*
 * Tracks retries for one request. A toggle listener registered at construction sets the retry
 * limit. needRetry compares the current count with that limit, retry raises the count by one, and
 * retryFinish sets it back to zero.
 */
package com.peltelin.driver.order_serving.serving.util

import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.ToggleServiceProvider
import com.didichuxing.apollo.sdk.IToggle

/**
 *  需要重试逻辑的接口可能有多个，各接口独立维护各自的重试信息，重试次数等
 */
class ReqRetryManager(
        apolloName: String,
        retryTimesApolloKey: String
) {

    companion object {
        //不需要重试时的最大重试次数
        private const val NO_RETRY_MAX_COUNT = 0
        //需要重试时默认的最大重试次数
        private const val DEFAULT_RETRY_MAX_COUNT = 5
    }

    /**
     * Volatile so values written by the toggle callback and by callers on other threads are
     * visible to needRetry.
     */
    @Volatile
    private var currentRetryCount: Int = 0 //当前重试次数,还没开始之前为0
    @Volatile
    private var retryMaxCount: Int = 0 //最大重试次数,默认不重试0次

    /**
     * 订阅重试配置
     * @param apolloName
     * @param retryTimesApolloKey
     */
    init {
        AbTestManager.getInstance().registerToggleListener(
                apolloName,
                object : ToggleServiceProvider.OnToggleChangedListener {
                    override fun onToggleChanged(toggle: IToggle) {
                        // An enabled toggle reads the limit from the experiment, with 5 as the
                        // default; a disabled one gives 0, so needRetry stays false.
                        retryMaxCount =  if (toggle.allow()) {
                            val exp = toggle.experiment
                            exp.getParam(retryTimesApolloKey,
                                    DEFAULT_RETRY_MAX_COUNT)
                        } else {
                            NO_RETRY_MAX_COUNT
                        }
                    }
                }
        )
    }


    /**
     * 重试
     */
    fun retry() {
        currentRetryCount++
    }


    /**
     * 是否需要重试
     */
    fun needRetry(): Boolean {
        // With a limit of 5, this is true while the count is 0 to 4; after the fifth retry the
        // count is 5 and this returns false.
        return currentRetryCount < retryMaxCount
    }

    /**
     * 重试结束
     */
    fun retryFinish() {
        // Without this reset the count carries over, so later requests get fewer retries or none.
        currentRetryCount = 0
    }
}
