package com.didi.sdk.tools.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.didi.sdk.business.api.ActionLauncher

/** Opens a page by its route; with no route, the system's location settings. */
object ActionRouter {

    @JvmStatic
    fun openPage(context: Context?, route: String?) {
        context ?: return
        if (route != null) {
            ActionLauncher.getInstance().launch(context, route)
            return
        }
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
