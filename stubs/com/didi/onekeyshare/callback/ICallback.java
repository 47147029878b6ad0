/*
 * Stand-in for the OneKeyShare share SDK (outside code, not served by any registry): only the
 * members this app calls. It has no share menu of its own; shares to WeChat go through the real
 * WeChat SDK (wechat-sdk-android), which reports a failure where WeChat is not installed.
 */
package com.didi.onekeyshare.callback;

import com.didi.onekeyshare.entity.SharePlatform;

public interface ICallback {

    /** Told how a share to one platform goes. */
    interface IPlatformShareCallback extends ICallback {
        void onStart(SharePlatform platform);

        void onSuccess(SharePlatform platform, int errCode);

        void onCancel(SharePlatform platform);

        void onFailure(SharePlatform platform);
    }
}
