package com.peltelin.driver.dynamic

import android.app.Application
import com.lorretro.libdynamic.DynamicOptions
import com.lorretro.libdynamic.DynamicSdk

object KfDynamicHelper {

    fun init(app: Application) {
        // The bridge, log and analytics delegates must all be set before build(), because
        // initialize takes the finished config.
        val config = DynamicOptions.DynamicConfig(app)
                .bridgeDelegate(DynamicBridgeDelegate())
                .logDelegate(DynamicLogDelegate())
                .analyticsTracker(AnalyticsTrackerImpl())
                .build()
        DynamicSdk.initialize(config)
    }
}
