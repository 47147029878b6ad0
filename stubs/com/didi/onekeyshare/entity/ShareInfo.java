/*
 * Stand-in for the OneKeyShare share SDK (outside code, not served by any registry): only the
 * members this app calls. It has no share menu of its own; shares to WeChat go through the real
 * WeChat SDK (wechat-sdk-android), which reports a failure where WeChat is not installed.
 */
package com.didi.onekeyshare.entity;

import java.util.HashMap;
import java.util.List;

/** What the share menu offers: the content and the platforms to show. */
public class ShareInfo {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public List<SharePlatform> platforms;
    public HashMap<String, String> extra;
    /** "miniApp" for a mini program share, else null. */
    public String type;
}
