/*
 * Stand-in for the OneKeyShare share SDK (outside code, not served by any registry): only the
 * members this app calls. It has no share menu of its own; shares to WeChat go through the real
 * WeChat SDK (wechat-sdk-android), which reports a failure where WeChat is not installed.
 */
package com.didi.onekeyshare.direct;

import android.content.Context;

import com.didi.onekeyshare.ShareConfig;
import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class DirectShareHelper {

    private DirectShareHelper() {
    }

    /** Builds the WeChat message for info and hands it to WeChat; both callbacks hear the outcome. */
    public static void shareToWxDirectly(Context context, OneKeyShareInfo info, ICallback.IPlatformShareCallback callback) {
        ICallback.IPlatformShareCallback config = ShareConfig.getConfig().callback;
        SharePlatform platform = info.platform != null ? info.platform : SharePlatform.WXCHAT_PLATFORM;
        notifyStart(config, callback, platform);
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        boolean sent = api.isWXAppInstalled() && api.sendReq(buildReq(info, platform));
        for (ICallback.IPlatformShareCallback cb : new ICallback.IPlatformShareCallback[]{config, callback}) {
            if (cb == null) {
                continue;
            }
            if (sent) {
                cb.onSuccess(platform, 0);
            } else {
                cb.onFailure(platform);
            }
        }
    }

    private static void notifyStart(ICallback.IPlatformShareCallback config, ICallback.IPlatformShareCallback callback, SharePlatform platform) {
        if (config != null) {
            config.onStart(platform);
        }
        if (callback != null) {
            callback.onStart(platform);
        }
    }

    private static SendMessageToWX.Req buildReq(OneKeyShareInfo info, SharePlatform platform) {
        WXMediaMessage message = new WXMediaMessage();
        message.title = info.title;
        message.description = info.content;
        if ("miniApp".equals(info.type) && info.extra != null) {
            WXMiniProgramObject mini = new WXMiniProgramObject();
            mini.webpageUrl = info.url;
            mini.userName = info.extra.get("appId");
            mini.path = info.extra.get("path");
            try {
                mini.miniprogramType = Integer.parseInt(info.extra.get("miniprogramType"));
            } catch (NumberFormatException e) {
                mini.miniprogramType = 0;
            }
            message.mediaObject = mini;
        } else if (info.imageData != null) {
            message.mediaObject = new WXImageObject(info.imageData);
        } else if (info.imagePath != null) {
            WXImageObject image = new WXImageObject();
            image.setImagePath(info.imagePath);
            message.mediaObject = image;
        } else {
            message.mediaObject = new WXWebpageObject(info.url);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = platform == SharePlatform.WXMOMENTS_PLATFORM
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }
}
