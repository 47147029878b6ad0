package com.didi.sdk.foundation.share.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.didi.sdk.business.api.ShareServiceProvider.JumpThirdPlatform

/** Opens another app by its launcher intent. */
object ThirdPartyJumper {

    /** Opens type's app; callback runs instead when the app is not installed. */
    @JvmStatic
    fun jump(context: Context, type: JumpThirdPlatform, callback: (() -> Unit)?) {
        val intent = context.packageManager.getLaunchIntentForPackage(type.packageName)
        if (intent == null) {
            callback?.invoke()
            return
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
