package com.didi.sdk.keyreport.tools

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentUtil {

    /** opens the link in the app that views it; a context that is no Activity starts a new task. */
    @JvmStatic
    fun openUri(context: Context, uri: Uri?) {
        uri ?: return
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // no app views this link
        }
    }
}
