package com.lorretro.libdynamic

import android.app.Application
import com.lorretro.libdynamic.bridge.DynamicBridge
import com.lorretro.libdynamic.casper.init.CasperConfig
import com.lorretro.libdynamic.hummer.init.EngineConfig
import com.lorretro.libdynamic.logging.DynamicLogger
import com.lorretro.libdynamic.track.DynamicTracker

/**
 * What the app hands to [KfDynamic.initialize]: its application and the delegates the dynamic
 * engines call back into.
 */
class KfDynamicConfig private constructor(builder: Builder) {
    val application: Application? = builder.application
    val logDelegate: DynamicLogger.LogDelegate? = builder.logDelegate
    val bridgeDelegate: DynamicBridge.BridgeDelegate? = builder.bridgeDelegate
    val trackerDelegate: DynamicTracker.TrackerDelegate? = builder.trackerDelegate
    val casperConfig: CasperConfig? = builder.casperConfig
    val engineConfig: EngineConfig? = builder.engineConfig

    class Builder(val application: Application?) {
        var logDelegate: DynamicLogger.LogDelegate? = null
        var bridgeDelegate: DynamicBridge.BridgeDelegate? = null
        var trackerDelegate: DynamicTracker.TrackerDelegate? = null
        var casperConfig: CasperConfig? = null
        var engineConfig: EngineConfig? = null

        fun logDelegate(delegate: DynamicLogger.LogDelegate?) = apply { logDelegate = delegate }
        fun bridgeDelegate(delegate: DynamicBridge.BridgeDelegate?) = apply { bridgeDelegate = delegate }
        fun analyticsTracker(delegate: DynamicTracker.TrackerDelegate?) = apply { trackerDelegate = delegate }
        fun casperConfig(config: CasperConfig?) = apply { casperConfig = config }
        fun engineConfig(config: EngineConfig?) = apply { engineConfig = config }
        fun build() = KfDynamicConfig(this)
    }
}
