package com.didi.sdk.foundation.share.view

import com.didi.onekeyshare.entity.SharePlatform
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.foundation.share.ShareOmegaUtil

/** The callback of the share menu: tracks which platform was picked, or that it was cancelled. */
class SharePopupCallback : ShareViewCallback() {

    override fun onStart(platform: SharePlatform?) {
        val page = AppInfoHolder.instance.getCurrentPage(null)
        when (platform) {
            SharePlatform.WXCHAT_PLATFORM -> ShareOmegaUtil.kf_screenshot_share_wechat_ck(page)
            SharePlatform.WXMOMENTS_PLATFORM -> ShareOmegaUtil.kf_screenshot_share_moment_ck(page)
            else -> {}
        }
    }

    override fun onCancel(platform: SharePlatform?) {
        ShareOmegaUtil.kf_screenshot_share_cancel_ck(AppInfoHolder.instance.getCurrentPage(null))
    }
}
