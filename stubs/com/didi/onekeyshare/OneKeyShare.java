/*
 * Stand-in for the OneKeyShare share SDK (outside code, not served by any registry): only the
 * members this app calls. It has no share menu of its own; shares to WeChat go through the real
 * WeChat SDK (wechat-sdk-android), which reports a failure where WeChat is not installed.
 */
package com.didi.onekeyshare;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.direct.DirectShareHelper;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

public final class OneKeyShare {

    private OneKeyShare() {
    }

    /**
     * Shares shareInfo. The stand-in shows no menu: it shares to the first platform listed
     * (WeChat chat when none is).
     */
    public static void showShare(FragmentActivity activity, ShareInfo shareInfo, Object menuListener,
                                 ICallback.IPlatformShareCallback callback, Object dismissListener) {
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = shareInfo.platforms != null && !shareInfo.platforms.isEmpty()
                ? shareInfo.platforms.get(0) : SharePlatform.WXCHAT_PLATFORM;
        info.title = shareInfo.title;
        info.content = shareInfo.content;
        info.url = shareInfo.url;
        info.imageUrl = shareInfo.imageUrl;
        info.extra = shareInfo.extra;
        info.type = shareInfo.type;
        DirectShareHelper.shareToWxDirectly(activity, info, callback);
    }
}
