/*
 * Stateless supplier of detector lists for EndChargeDelayBehaviorMonitor; each call builds a new
 * ArrayList, so no two callers share one list.
 */
package com.peltelin.driver.order_serving.serving.util

/**
 * 提供一个空的、可追加的监管器列表
 */
internal object EndChargeDelayBehaviorMonitor_detectorsClosure : () -> MutableList<EndChargeDelayBehaviorMonitor.Detector> {

    override fun invoke(): MutableList<EndChargeDelayBehaviorMonitor.Detector> {
        return createDetectors()
    }

    private fun createDetectors(): MutableList<EndChargeDelayBehaviorMonitor.Detector> {
        return ArrayList()
    }
}
