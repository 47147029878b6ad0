/*
 * Stand-in for the OneKeyShare share SDK (outside code, not served by any registry): only the
 * members this app calls. It has no share menu of its own; shares to WeChat go through the real
 * WeChat SDK (wechat-sdk-android), which reports a failure where WeChat is not installed.
 */
package com.didi.onekeyshare.entity;

import android.graphics.Bitmap;

import java.util.HashMap;

/** One share to one platform. */
public class OneKeyShareInfo {
    public SharePlatform platform;
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public Bitmap imageData;
    public String imagePath;
    public HashMap<String, String> extra;
    public String type;
}
