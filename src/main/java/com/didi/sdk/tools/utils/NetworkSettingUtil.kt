package com.didi.sdk.tools.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings

/** Opens the system's network settings. */
object NetworkSettingUtil {

    @JvmStatic
    fun jumpNetWorkSetting(context: Context?, extras: Bundle?) {
        context ?: return
        val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
        extras?.let { intent.putExtras(it) }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
