package com.didi.sdk.business.api;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sharing to WeChat, opening a WeChat mini program and jumping to another app; the app's
 * implementation is found through the service loader. A scene is 0 for a chat, 1 for Moments.
 */
@ServiceInterface
public interface ShareServiceProvider {

    void init(Context context);

    void setCallback(ShareCallback callback);

    /** Shares a link whose picture is at url. */
    void shareToWeChat(int scene, FragmentActivity activity, String title, String description, String queryUrl, String url, JSONObject extra, ShareListener listener);

    /** Shares a picture. */
    void shareToWeChat(int scene, FragmentActivity activity, String title, String description, String queryUrl, Bitmap image, JSONObject extra, ShareListener listener);

    void shareToWeChat(FragmentActivity activity, ShareModel shareModel, ShareListener listener);

    boolean launchMiniProgram(String userName, int miniprogramType, String path, String extMsg);

    /** Opens the given app; callback runs when it cannot be opened. */
    void jumpThirdPlatform(Context context, JumpThirdPlatform type, Function0<Unit> callback);

    /** Set by the caller; the service keeps none. */
    interface ShareCallback {
    }

    /** Told how one share goes, by scene. */
    interface ShareListener {
        void onStart(int scene);

        void onSuccess(int scene, int errCode);

        void onCancel(int scene);

        void onFailure(int scene);
    }

    /** What to share to WeChat chats and to Moments; a chat share wins when both are set. */
    class ShareModel {
        public WXModel mShareWXFriends;
        public WXModel mShareWXCircle;

        public static class WXModel {
            public String share_title;
            public String share_content;
            public String share_url;
            public String share_icon_url;
        }
    }

    /** The apps a jump can open, by package name. */
    enum JumpThirdPlatform {
        WECHAT("com.tencent.mm");

        public final String packageName;

        JumpThirdPlatform(String packageName) {
            this.packageName = packageName;
        }
    }
}
