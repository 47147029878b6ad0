/*
 * Stand-in for the OneKeyShare share SDK (outside code, not served by any registry): only the
 * members this app calls. It has no share menu of its own; shares to WeChat go through the real
 * WeChat SDK (wechat-sdk-android), which reports a failure where WeChat is not installed.
 */
package com.didi.onekeyshare.callback;

public final class ShareCallbacks {

    private ShareCallbacks() {
    }

    public interface PlatformListener extends ICallback.IPlatformShareCallback {
    }
}
