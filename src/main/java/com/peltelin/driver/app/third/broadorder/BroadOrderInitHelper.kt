/*
 * Registers the Application with BroadOrderManager's shared instance through a BroadOrderConfig
 * that carries only the app, with Java callers reaching it via the static init.
 */
package com.peltelin.driver.app.third.broadorder

import android.app.Application
import com.didi.sdk.business.core.broadorder.api.BroadOrderConfig
import com.didi.sdk.business.core.broadorder.api.BroadOrderManager
import kotlin.jvm.JvmStatic

object BroadOrderInitHelper {

    private const val TAG = "DialogInitHelper"

    @JvmStatic
    fun init(app: Application) {
        BroadOrderManager.getInstance().setBroadOrder(
            BroadOrderConfig
                .Builder()
                .setApp(app)
                .build()
        )
    }

}
