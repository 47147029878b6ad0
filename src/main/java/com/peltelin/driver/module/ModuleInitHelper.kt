package com.peltelin.driver.module

import android.app.Application
import com.didi.sdk.data.ServiceInitializer
import com.didichuxing.foundation.spi.ServiceLoaders

/**
 * Initialises every module that registers a ServiceInitializer with the service loader.
 */
class ModuleInitHelper {
    companion object {
        @JvmStatic
        fun init(app: Application) {
            for (initializer in ServiceLoaders.load(ServiceInitializer::class.java)) {
                initializer.initialize(app)
            }
        }
    }
}
