/*
 * Copies an app-supplied config into the library's singletons for logging, bridge, tracking and
 * networking, then initializes the Hummer engine and after it the Casper engine.
 */
package com.lorretro.libdynamic

import com.lorretro.libdynamic.bridge.DynamicBridge
import com.lorretro.libdynamic.casper.init.CasperInitHelper
import com.lorretro.libdynamic.hummer.init.HummerInitHelper
import com.lorretro.libdynamic.logging.DynamicLogger
import com.lorretro.libdynamic.track.DynamicTracker
import com.lorretro.libdynamic.net.DynamicNet

object KfDynamic {

    /**
     * 初始化
     * @param config KfDynamicConfig
     */
    fun initialize(
        config: KfDynamicConfig
    ) {
        with(DynamicLogger) {
            logDelegate = config.logDelegate
        }
        with(DynamicBridge) {
            bridgeDelegate = config.bridgeDelegate
        }
        DynamicTracker.trackerDelegate = config.trackerDelegate
        // A missing casper or engine config leaves the matching network delegate null.
        with(DynamicNet) {
            casperNet = config.casperConfig?.casperHttpDelegate
            hummerNet = config.engineConfig?.hummerHttpDelegate
        }
        HummerInitHelper.init(config)
        CasperInitHelper.init(config)
    }
}
