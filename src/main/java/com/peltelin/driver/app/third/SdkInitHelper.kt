package com.peltelin.driver.app.third

import android.app.Application
import com.peltelin.driver.app.third.log.LogInitHelper
import com.peltelin.driver.app.third.omega.OmegaInitHelper

/**
 * The base SDKs that a page needs before the privacy terms are agreed: analytics and logging.
 */
object SdkInitHelper {
    @JvmStatic
    fun init(app: Application) {
        OmegaInitHelper.init(app)
        LogInitHelper.init(app)
    }
}
