/*
 * Assembles the dynamic library's configuration from this package's bridge, log, tracking and
 * Hummer network delegates plus the Casper host read from NetConfig, then initializes the library
 * with it.
 */
package com.peltelin.driver.dynamic

import android.app.Application
import com.didi.casper.core.sdkconfig.NetConfig
import com.lorretro.libdynamic.KfDynamic
import com.lorretro.libdynamic.KfDynamicConfig
import com.lorretro.libdynamic.casper.init.CasperConfig
import com.lorretro.libdynamic.hummer.init.EngineConfig

object KfDynamicHelper {

    fun init(app: Application) {
        val config = KfDynamicConfig.Builder(app)
                .bridgeDelegate(DynamicBridgeDelegate())
                .logDelegate(DynamicLogDelegate())
                .analyticsTracker(TrackDelegate())
                .casperConfig(CasperConfig(NetConfig().casperHost))
                .engineConfig(EngineConfig(hummerHttpDelegate = HummerNetDelegate()))
                .build()
        KfDynamic.initialize(config)
    }
}
