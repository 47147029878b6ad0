package com.lorretro.libdynamic

import com.lorretro.libdynamic.bridge.DynamicBridge
import com.lorretro.libdynamic.casper.init.CasperInit
import com.lorretro.libdynamic.hummer.init.HummerInit
import com.lorretro.libdynamic.logging.DynamicLogger
import com.lorretro.libdynamic.twohundredfortyonenrgmigl.DynamicNet

object KfDynamic {

    /**
     * 初始化
     * @param config KfDynamicConfig
     */
    fun initialize(
        config: KfDynamicConfig
    ) {
        // The logger is set first so that the later setup steps can log.
        with(DynamicLogger) {
            setLogDelegate(config.logDelegate)
        }
        with(DynamicBridge) {
            bridgeDelegate = config.bridgeDelegate
        }
        // A null casper or engine config passes a null delegate to the network layer.
        with(DynamicNet) {
            setCasperNet(config.casperConfig?.casperHttpDelegate)
            setHummerNet(config.engineConfig?.hummerHttpDelegate)
        }
        // Hummer starts before Casper, and both run only after the bridge and network delegates
        // are set.
        HummerInit.init(config)
        CasperInit.init(config)
    }
}
