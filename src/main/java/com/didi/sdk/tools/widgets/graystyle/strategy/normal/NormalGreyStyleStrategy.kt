package com.didi.sdk.tools.widgets.graystyle.strategy.normal

import android.app.Activity
import android.app.Application
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.didi.sdk.tools.widgets.graystyle.strategy.GreyStyleStrategy

/**
 * Draws the window of each white-listed screen (by simple class name) without colour, through a
 * hardware layer whose paint has zero saturation.
 */
class NormalGreyStyleStrategy : GreyStyleStrategy {

    private var whitePages: List<String> = emptyList()

    override fun setWhitePage(pages: List<String>) {
        whitePages = pages
    }

    override fun apply(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = hook(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    override fun hook(activity: Activity) {
        if (activity.javaClass.simpleName !in whitePages) {
            return
        }
        val paint = Paint().apply {
            colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        }
        activity.window?.decorView?.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
