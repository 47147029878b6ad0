package com.didi.sdk.foundation.share.view

import android.widget.Toast
import com.didi.onekeyshare.callback.ICallback
import com.didi.onekeyshare.entity.SharePlatform
import com.didi.sdk.business.api.ContextProviderService
import com.peltelin.driver.R

/** The default callback of every share: tells the user when a share failed. */
open class ShareViewCallback : ICallback.IPlatformShareCallback {

    override fun onStart(platform: SharePlatform?) {}

    override fun onSuccess(platform: SharePlatform?, errCode: Int) {}

    override fun onCancel(platform: SharePlatform?) {}

    override fun onFailure(platform: SharePlatform?) {
        val context = ContextProviderService.getInstance().context ?: return
        Toast.makeText(context, R.string.foundation_share_failed, Toast.LENGTH_SHORT).show()
    }
}
