/*
 * Stand-in for the OneKeyShare share SDK (outside code, not served by any registry): only the
 * members this app calls. It has no share menu of its own; shares to WeChat go through the real
 * WeChat SDK (wechat-sdk-android), which reports a failure where WeChat is not installed.
 */
package com.didi.onekeyshare;

import com.didi.onekeyshare.callback.ICallback;

/** The SDK's settings: the callback told of every share besides the caller's own. */
public final class ShareConfig {

    private static final ShareConfig CONFIG = new ShareConfig();

    public ICallback.IPlatformShareCallback callback;

    public static ShareConfig getConfig() {
        return CONFIG;
    }
}
