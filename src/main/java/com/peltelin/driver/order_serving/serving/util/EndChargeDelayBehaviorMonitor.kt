/*
 * Watches a driver near an order's destination and broadcasts when the driver either stays there
 * too long or moves away without ending the charge. newInstance filters on the order flag, an A/B
 * toggle, two distance limits and a process-wide set of order ids before building a monitor. start
 * registers for local broadcasts and polls the last known location every 3000 ms, passing the
 * distance from the destination to each detector. A detector keeps running until its performDetect
 * returns true, and it may send ACTION_END_CHARGE_BEHAVIOR_TIMEOUT with a behavior code. Order
 * events, activity finish or logout call stop, which cancels polling and unregisters the receiver.
 */
package com.peltelin.driver.order_serving.serving.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.GeoUtil
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture

/**
 * detectDurationInMillis arrives from newInstance as stay_x seconds times 1000, so the default of
 * 180 becomes 180000 ms.
 */
class EndChargeDelayBehaviorMonitor(private val orderIdToMonitor: String, private val destLng: Double, private val destLat: Double, private val distanceDetectThreshold: Int, private val detectDurationInMillis: Int) : BroadcastReceiver() {
    private val _detectors: MutableList<Detector> by lazy(EndChargeDelayBehaviorMonitor_detectorsClosure)
    private var _futureTask: ScheduledFuture<*>? = null
    private var _started = false

    companion object {


        /**
         * Set backed by a ConcurrentHashMap that records which order ids already got a monitor;
         * entries are only ever added.
         */
        private val monitorOrderCache: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

        @JvmStatic
        fun newInstance(order: NOrderInfo, distance: Int): EndChargeDelayBehaviorMonitor? {
            if (!order.isEndChargeRequired) {
                return null
            }
            val abTestManager = AbTestManager.getInstance()
            val toggle = abTestManager.getToggle("hh_driver_going_endcharge_policy")
            if (!toggle.allow()) {
                return null
            }
            // The caller's distance is compared with distance_a, which defaults to 200 when the
            // experiment or param is absent; a value of 201 returns null.
            val distanceA = toggle.experiment?.getParam("distance_a", DISTANCE_THRESHOLD) ?: DISTANCE_THRESHOLD
            if (distance > distanceA) {
                return null
            }
            val distanceB = toggle.experiment?.getParam("distance_b", DISTANCE_DETECT_THRESHOLD) ?: DISTANCE_DETECT_THRESHOLD
            val stayX = toggle.experiment?.getParam("stay_x", DETECT_DURATION) ?: DETECT_DURATION
            val locationService = LocationService.getInstance()
            val location = locationService.lastLocation
            if (location != null) {
                // If the last location is already at or beyond distance_b from the destination, no
                // monitor is made, e.g. 250 against the default 200; with no location this check
                // is skipped.
                if (GeoUtil.calculateDistance(order.mToLat, order.mToLng, location.latitude, location.longitude).toLong() >= distanceB) {
                    return null
                }
            }

            BusinessLogger.getInstance().debug("EndChargeDelayBehaviorMonitor","开启监控")
            // A second call for the same order id returns null, so only the first caller gets a
            // monitor for that order.
            if (monitorOrderCache.contains(order.mOrderId)) {
                return null
            }
            monitorOrderCache.add(order.mOrderId)
            // Longitude comes before latitude here, matching the constructor's parameter order.
            return EndChargeDelayBehaviorMonitor(order.mOrderId, order.mToLng, order.mToLat, distanceB, stayX * 1000)
        }

        const val BEHAVIOR_STAY_AROUND_DEST_WITHOUT_END_CHARGE = 1
        const val BEHAVIOR_STAY_AWAY_FROM_DEST_WITHOUT_END_CHARGE = 2
        const val BEHAVIOR_NONE = 3


        private const val DISTANCE_THRESHOLD = 200

        private const val DETECT_INTERVAL_IN_MILLIS:Long = 3000 //  行为监测间隔，单位:ms

        const val EXTRA_KEY_BEHAVIOR = "behavior"  //  BEHAVIOR_STAY_AROUND_DEST_WITHOUT_END_CHARGE or BEHAVIOR_STAY_AWAY_FROM_DEST_WITHOUT_END_CHARGE
        const val ACTION_END_CHARGE_BEHAVIOR_TIMEOUT = "action_end_charge_behavior_timeout"

        private const val TAG = "EndChargeDelayBehaviorMonitor"

        private const val DISTANCE_DETECT_THRESHOLD = 200

        private const val DETECT_DURATION = 180

    }


    /**
     * Most events stop the monitor only when they carry this monitor's order id; activity finish
     * and logout stop it for any order.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "action_end_charge_success" -> {
                val orderId = intent.getStringExtra("params_oid") ?: return
                if (orderId != orderIdToMonitor) {
                    return
                }
                stop()
            }
            "action_order_status_changed" -> {
                if (orderIdToMonitor != intent.getStringExtra("parameter_order_change_oid")) return

                // Any status other than 4 stops monitoring; a missing extra reads as 12 and so
                // also stops.
                if (4 != intent.getIntExtra("parameter_order_change_status",
                        12)) {
                    stop()
                }
            }
            "action_order_canceled_by_driver",
            "action_order_cancel_by_passenger" -> {
                if (orderIdToMonitor != intent.getStringExtra("params_oid")) return

                stop()
            }
            "action_order_serving_activity_finished" ,
            "didi.intent.action.loginOut_success" -> {
                stop()
            }
        }
    }

    fun start() {
        // Repeated calls return early so the receiver is not registered twice and a second polling
        // task is not scheduled.
        if (_started) return

        BroadcastUtil.registerLocal(this,
            "action_end_charge_success",
            "action_order_status_changed",
            "action_order_canceled_by_driver",
            "action_order_cancel_by_passenger",
            "action_order_serving_activity_finished",
            "didi.intent.action.loginOut_success")

        _started = true

        _detectors.add(StayAroundDestDetector(detectDurationInMillis, distanceDetectThreshold))
        _detectors.add(StayAwayFromDestDetector(distanceDetectThreshold))

        // The first run comes after 3000 ms, then every 3000 ms; a tick with no last location does
        // nothing.
        _futureTask = Schedulers.scheduleAtFixedRate({
            LocationService.getInstance().lastLocation?.let { location ->

                BusinessLogger.getInstance().debug(TAG,
                    "目的地经纬度——lat：$destLat  lng：$destLng 司机经纬度——lat：${location.latitude}  lng：${location.longitude}")

                // toLong truncates the distance before it is compared with the integer thresholds.
                val distance = GeoUtil.calculateDistance(destLat, destLng, location.latitude, location.longitude).toLong()

                for (detector in _detectors) {
                    detector.detect(distance)
                }
            }
        }, DETECT_INTERVAL_IN_MILLIS, DETECT_INTERVAL_IN_MILLIS)
    }

    /**
     * The task is cancelled with interruption allowed; the detectors stay in the list.
     */
    private fun stop() {
        if (!_started) return

        _started = false
        _futureTask?.cancel(true)
        BroadcastUtil.unregisterLocal(this)
    }

    internal abstract class Detector {
        private var _finishFlag = false

        // 每次外部调用要么返回 true，要么返回 false，
        // detect 执行完后，如果返回值为 true，_finishFlag 会标记为 true，之后就不再进行检测了。
        fun detect(distance: Long) {
            // 检测完成无需再检测。
            if (_finishFlag) return

            // Once true is stored, later calls return early, so each detector sends at most one
            // broadcast.
            _finishFlag = performDetect(distance)
        }

        // 通过距离判断
        protected abstract fun performDetect(distance: Long): Boolean

        // 该方法被调用就说明行为被检测到了，然后向外部发送一条广播。
        protected fun notifyBehaviorDetected(behaviorEnum: Int) {
            BroadcastUtil.sendLocalBroadcast(
                ACTION_END_CHARGE_BEHAVIOR_TIMEOUT,
                EndChargeDelayBehaviorMonitorNotifyBehaviorDetectedClosure(behaviorEnum)
            )
        }
    }

    private class StayAroundDestDetector(private val detectDurationInMillis: Int, private val distanceThreshold: Int) : Detector() {
        /**
         * The deadline is fixed when the detector is built inside start; elapsedRealtime keeps
         * counting during sleep, so with 180000 ms it is three minutes after start.
         */
        private val detectEndTimePoint = SystemClock.elapsedRealtime() + detectDurationInMillis

        override fun performDetect(distance: Long): Boolean {
            // Only a distance strictly above the threshold counts as leaving, and leaving ends
            // this detector without a broadcast; a distance exactly at the threshold still counts
            // as near.
            if (distance > distanceThreshold) {
                // 离开目的地了，停止检测
                return true
            } else {
                // 仍然在目的地周边，那么看看是不是已经到检测时间了。
                if (SystemClock.elapsedRealtime() <= detectEndTimePoint) {
                    // Still inside the window, so detection continues on the next tick.
                    return false
                }
                notifyBehaviorDetected(BEHAVIOR_STAY_AROUND_DEST_WITHOUT_END_CHARGE)
                return true
            }
        }
    }

    private class StayAwayFromDestDetector(private val distanceThreshold: Int) : Detector() {
        override fun performDetect(distance: Long): Boolean {
            // This detector uses the same threshold as StayAroundDestDetector, so on the tick the
            // driver passes it, that detector ends silently while this one broadcasts. It also
            // keeps running after the stay-around broadcast, until the distance exceeds the
            // threshold.
            if (distance <= distanceThreshold) {
                // 在目的地附近，继续检测
                return false
            }

            // 距离大于阈值了，那么说明行为被检测到了，并且停止检测。
            notifyBehaviorDetected(BEHAVIOR_STAY_AWAY_FROM_DEST_WITHOUT_END_CHARGE)
            return true
        }
    }
}
