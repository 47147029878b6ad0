package com.peltelin.driver.dynamic

import android.app.Application
import com.lorretro.libdynamic.KfDynamic
import com.lorretro.libdynamic.KfDynamicConfig

object KfDynamicHelper {

    fun init(app: Application) {
        // The bridge, log and analytics delegates must all be set before build(), because
        // initialize takes the finished config.
        val config = KfDynamicConfig.Builder(app)
                .bridgeDelegate(DynamicBridgeDelegate())
                .logDelegate(DynamicLogDelegate())
                .analyticsTracker(TrackDelegate())
                .build()
        KfDynamic.initialize(config)
    }
}
