/*
 * Handles requests WeChat sends into the app. When a ShowMessageFromWX request arrives, it logs
 * the launch and gets an intent from IntentProvider. It sets the intent's data to the URI parsed
 * from the message's messageExt and starts it from the given activity. Responses and other request
 * types are ignored.
 */
package com.didi.sdk.foundation.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.IntentProvider;
import com.didi.sdk.wechatbase.WeChatHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

/**
 * 微信拉起应用时的请求处理
 */
public class WeChatMiniHandler implements WeChatHandler {
    private static final String LOG_PREFIX = "WeChatMiniHandler -> ";

    @Override
    public void onReq(BaseReq baseReq, Activity activity) {
        // Only show-message requests start an activity; any other request type passes through with
        // no effect.
        if (baseReq instanceof com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX.Req) {
            //微信小程序拉起框架APP
            BusinessLogger.getInstance().info(LOG_PREFIX, "App launched by WeChat.");
            Intent intent = IntentProvider.getInstance().createIntent((Context) activity);
            com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX.Req wxReq =
                    (com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX.Req) baseReq;
            // If parsing throws, the intent is still started, with null data.
            Uri uri = parseUri(wxReq.message.messageExt);
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onResp(BaseResp baseResp, Activity activity) {

    }

    /**
     * Prints and swallows any parse exception and returns null instead of propagating it.
     */
    private Uri parseUri(String uri) {
        try {
            return Uri.parse(uri);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
