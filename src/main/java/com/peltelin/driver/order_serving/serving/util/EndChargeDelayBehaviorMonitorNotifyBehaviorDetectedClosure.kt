/*
 * Function object that writes a fixed integer into the Intent's "behavior" extra and returns that
 * same Intent.
 */
package com.peltelin.driver.order_serving.serving.util

import android.content.Intent

internal class EndChargeDelayBehaviorMonitorNotifyBehaviorDetectedClosure(private val behaviorEnum: Int) : (Intent) -> Intent {
    override fun invoke(intent: Intent): Intent {
        return putBehavior(intent)
    }

    /**
     * 将行为值写入 intent 的 behavior 参数，并返回该 intent
     */
    private fun putBehavior(intent: Intent): Intent {
        intent.putExtra("behavior", behaviorEnum)
        return intent
    }
}
