/*
 * Wraps the OneKeyShare library for three kinds of share: a direct WeChat share, a popup share
 * menu tagged with the current page, and a single-platform share that becomes a mini-program share
 * when extra data is given. The global ShareConfig callback is state shared by all of them. The
 * object's init sets it to ShareViewCallback. showSharePopupMenu swaps in SharePopupCallback for
 * its own call and then sets ShareViewCallback back.
 */
package com.didi.sdk.foundation.share

import androidx.fragment.app.FragmentActivity
import com.didi.onekeyshare.OneKeyShare
import com.didi.onekeyshare.ShareConfig
import com.didi.onekeyshare.callback.ICallback
import com.didi.onekeyshare.direct.DirectShareHelper
import com.didi.onekeyshare.entity.OneKeyShareInfo
import com.didi.onekeyshare.entity.ShareInfo
import com.didi.onekeyshare.entity.SharePlatform
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.foundation.share.view.SharePopupCallback
import com.didi.sdk.foundation.share.view.ShareViewCallback
import org.json.JSONObject

object ShareManager {

    /**
     * Runs once, when the object is first accessed and before any of its methods run.
     */
    init {
        val config = ShareConfig.getConfig()
        config.callback = ShareViewCallback()
    }

    @JvmStatic
    @JvmOverloads
    fun shareToWxDirectly(activity: FragmentActivity, oneKeyShareInfo: OneKeyShareInfo, callback: ICallback.IPlatformShareCallback? = null) {
        DirectShareHelper.shareToWxDirectly(activity, oneKeyShareInfo, callback)
    }

    @JvmStatic
    fun showSharePopupMenu(activity: FragmentActivity?, shareInfo: ShareInfo) {
        val pageId: String = AppInfoHolder.instance.getCurrentPage(activity)
        val extInfo = HashMap<String, String>()
        extInfo["page"] = pageId
        // Replaces any extra map already on shareInfo, so the page id is the only extra entry.
        shareInfo.extra = extInfo
        // Use the popup callback for this menu, then restore the default one.
        val config: ShareConfig = ShareConfig.getConfig()
        config.callback = SharePopupCallback()
        OneKeyShare.showShare(activity, shareInfo, null, null, null)
        // Runs only after showShare returns, so if showShare throws, SharePopupCallback stays as
        // the global callback.
        val restoredConfig: ShareConfig = ShareConfig.getConfig()
        restoredConfig.callback = ShareViewCallback()
    }

    @JvmStatic
    fun showWXShare(activity: FragmentActivity?, title: String?, content: String?, url: String?, imageUrl: String?, extra: JSONObject?, platform: SharePlatform, callback: ICallback.IPlatformShareCallback?) {
        val platformList: MutableList<SharePlatform> = ArrayList()
        platformList.add(platform)
        val shareInfo = ShareInfo()
        shareInfo.title = title
        shareInfo.content = content
        shareInfo.url = url
        shareInfo.imageUrl = imageUrl
        shareInfo.platforms = platformList
        if (extra != null) {
            val extMap = HashMap<String, String>()
            shareInfo.extra = extMap
            extMap["appId"] = extra.optString("appId")
            extMap["path"] = extra.optString("path")
            extMap["miniprogramType"] = extra.optString("miniprogramType")
            // A non-null extra marks this as a mini-program share, using the appId, path and
            // miniprogramType read from it.
            shareInfo.type = "miniApp"
        }
        OneKeyShare.showShare(activity, shareInfo, null, callback, null)
    }
}
