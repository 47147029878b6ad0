package com.didi.sdk.tools.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Drawing over other apps (floating windows).
 */
class OverlayUtils {
    object Compat {
        /** Whether the app may draw over other apps. */
        @JvmStatic
        fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)

        /** Opens the system page where the user allows this app to draw over other apps. */
        @JvmStatic
        fun openOverlaySettings(activity: Activity) {
            activity.startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
            )
        }
    }
}
