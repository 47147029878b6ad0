/*
 * Reads screen metrics in pixels: status bar height, display width and height, and scaled density.
 * The context-free status bar height is looked up once from the system dimension resource and
 * cached in a companion field. The activity overload instead measures the window's visible frame
 * on every call. Width and height read either system resources or the given context's resources.
 */
package com.didi.sdk.tools.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect

@Suppress("DEPRECATION")
class ScreenUtil private constructor() {

    companion object {
        // Cached status bar height; 0 means not resolved yet
        private var sStatusBarHeight: Int = 0


        @JvmStatic
        fun getStatusBarHeight(): Int {
            // The cache is only filled when the resource lookup succeeds, so a missing resource
            // leaves it at 0 and every call repeats the lookup.
            if (sStatusBarHeight != 0) {
                return sStatusBarHeight
            }


            val identifier = Resources.getSystem()
                .getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) {
                sStatusBarHeight = Resources.getSystem().getDimensionPixelSize(identifier)
            }
            return sStatusBarHeight
        }

        @JvmStatic
        fun getStatusBarHeight(activity: Activity): Int {
            val rect = Rect()
            val window = activity.window
            // The top edge of the visible frame is taken as the height, measured fresh each call
            // without reading or updating the cache.
            window.decorView.getWindowVisibleDisplayFrame(rect)
            return rect.top
        }

        fun getWindowWidth(): Int {
            // Falls back to 0 when the system display metrics are null.
            return Resources.getSystem().displayMetrics?.widthPixels ?: 0
        }

        fun getWindowWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }

        fun getWindowHeight(): Int {
            return Resources.getSystem().displayMetrics?.heightPixels ?: 0
        }

        fun getWindowHeight(context: Context): Int {
            return context.resources.displayMetrics.heightPixels
        }

        // Returns the scaled density as a Float, or the Int 1 when no metrics are available
        fun getScreenDensity(): Any {
            return Resources.getSystem().displayMetrics?.scaledDensity ?: 1
        }

        fun getScreenDensity(context: Context): Float {
            return Resources.getSystem().displayMetrics.scaledDensity
        }
    }
}
