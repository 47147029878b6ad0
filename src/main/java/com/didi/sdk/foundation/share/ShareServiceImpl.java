/*
 * Implements the share service that is registered for ShareServiceProvider, and hands WeChat
 * sharing and mini-program launches to ShareManager and the WeChat SDK. Each shareToWeChat
 * overload turns its input into a OneKeyShareInfo or ShareModel fields, picks the moments or chat
 * platform, and calls ShareManager. Listeners are wrapped so that every callback reports the scene
 * integer instead of the SharePlatform. init and setCallback do nothing, so no setup call is
 * needed before sharing.
 */
package com.didi.sdk.foundation.share;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.callback.ShareCallbacks;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.ShareServiceProvider;
import com.didi.sdk.foundation.share.view.ThirdPartyJumper;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

@ProcedureDeclaration(value = ShareServiceProvider.class)
public class ShareServiceImpl implements ShareServiceProvider {

  @Override
  public void init(Context context) {

  }

  @Override
  public void setCallback(ShareCallback callback) {
    // do nothing
  }

  @Override
  public void shareToWeChat(int scene, FragmentActivity activity, String title, String description, String queryUrl, String url, JSONObject extra, ShareListener listener) {
    // buildShareInfo sets title, content and link, and marks the share as a mini-program when
    // extra is non-null.
    OneKeyShareInfo oneKeyShareInfo = buildShareInfo(title, description, queryUrl, extra);
    // Only scene 1 selects moments; any other value, such as 0 or 2, goes to chat.
    if (scene == 1) {
      oneKeyShareInfo.platform = SharePlatform.WXMOMENTS_PLATFORM;
    } else {
      oneKeyShareInfo.platform = SharePlatform.WXCHAT_PLATFORM;
    }
    // Here url is the image location, while queryUrl became the share link.
    oneKeyShareInfo.imageUrl = url;
    // Only a non-null listener is wrapped, so the wrapper never forwards to a null listener.
    ShareManager.shareToWxDirectly(activity, oneKeyShareInfo, listener != null ? new PlatformCallbackWrapper(scene, listener) : null);
  }

  @Override
  public void shareToWeChat(int scene, FragmentActivity activity, String title, String description, String queryUrl, Bitmap image, JSONObject extra, ShareListener listener) {
    OneKeyShareInfo oneKeyShareInfo = buildShareInfo(title, description, queryUrl, extra);
    if (scene == 1) {
      oneKeyShareInfo.platform = SharePlatform.WXMOMENTS_PLATFORM;
    } else {
      oneKeyShareInfo.platform = SharePlatform.WXCHAT_PLATFORM;
    }
    oneKeyShareInfo.imageData = image;
    // The bitmap is compressed and written to a file, and the file path is preferred over
    // in-memory data. If saving returns null, the compressed bitmap is kept. If compression yields
    // null or a zero-sized bitmap, that result replaces the original.
    if (oneKeyShareInfo.imageData != null) {
      Bitmap bitmap = ShareImageHelper.getInstance().compress(oneKeyShareInfo.imageData);
      if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
        String filePath = ShareImageHelper.getInstance().saveToFile(bitmap, true);
        if (filePath != null) {
          // Clearing imageData leaves the saved file as the only image source.
          oneKeyShareInfo.imageData = null;
          oneKeyShareInfo.imagePath = filePath;
        } else {
          oneKeyShareInfo.imageData = bitmap;
        }
      } else {
        oneKeyShareInfo.imageData = bitmap;
      }
    }
    ShareManager.shareToWxDirectly(activity, oneKeyShareInfo, listener != null ? new PlatformCallbackWrapper(scene, listener) : null);
  }

  @Override
  public void shareToWeChat(FragmentActivity activity, ShareModel shareModel, ShareListener listener) {
    ShareModel.WXModel wxModel = null;
    SharePlatform platform = null;

    // Friends is checked first, so friends wins when both are set. When neither is set, nothing is
    // shared and the listener is never called.
    if (shareModel.mShareWXFriends != null) {
      platform = SharePlatform.WXCHAT_PLATFORM;
      wxModel = shareModel.mShareWXFriends;
    } else if (shareModel.mShareWXCircle != null) {
      platform = SharePlatform.WXMOMENTS_PLATFORM;
      wxModel = shareModel.mShareWXCircle;
    }

    if (wxModel != null && platform != null) {
      // The scene is rebuilt from the platform so listeners get the same 1 (moments) or 0 (chat)
      // codes as the other overloads.
      int scene = (platform == SharePlatform.WXMOMENTS_PLATFORM ? 1 : 0);
      ShareManager.showWXShare(activity, wxModel.share_title, wxModel.share_content, wxModel.share_url, wxModel.share_icon_url,
              null, platform, listener != null ? new PlatformCallbackWrapper(scene, listener) : null);
    }
  }

  private OneKeyShareInfo buildShareInfo(String title, String description, String queryUrl, JSONObject extra) {
    OneKeyShareInfo oneKeyShareInfo = new OneKeyShareInfo();
    oneKeyShareInfo.title = title;
    oneKeyShareInfo.content = description;
    oneKeyShareInfo.url = queryUrl;
    // Each key is copied with optString, so a missing key is stored as its default instead of
    // being left out.
    if (extra != null) {
      oneKeyShareInfo.extra = new HashMap<String, String>();
      oneKeyShareInfo.extra.put("appId", extra.optString("appId"));
      oneKeyShareInfo.extra.put("path", extra.optString("path"));
      oneKeyShareInfo.extra.put("miniprogramType", extra.optString("miniprogramType"));
      oneKeyShareInfo.type = "miniApp";
    }
    return oneKeyShareInfo;
  }
  @Override
  public boolean launchMiniProgram(String userName, int miniprogramType, String path, String extMsg) {
    // A new IWXAPI is made on every call, from the provided context and the configured WeChat app
    // id. The result is whatever sendReq returns, or false when no API object is created.
    IWXAPI wxApi = WXAPIFactory.createWXAPI(ContextProviderService.getInstance().getContext(), AppConfig.getInstance().getWxAppId());
    if (wxApi != null) {
      WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
      req.userName = userName;
      req.miniprogramType = miniprogramType;
      req.path = path;
      // extMsg travels in the request's transaction field.
      req.transaction = extMsg;
      return wxApi.sendReq(req);
    }
    return false;
  }

  @Override
  public void jumpThirdPlatform(Context context, JumpThirdPlatform type, Function0<Unit> callback) {
    ThirdPartyJumper.jump(context, type,callback);
  }

  /**
   * Adapts the one-key-share listener to ShareListener. It drops the SharePlatform argument and
   * reports the scene captured at construction.
   */
  private static class PlatformCallbackWrapper implements ShareCallbacks.PlatformListener {
    /**
     * Holds the scene: the caller's raw value in the first two overloads, or 1/0 in the ShareModel
     * overload.
     */
    private int platformType;
    private ShareServiceProvider.ShareListener listener;

    public PlatformCallbackWrapper(int platformType, ShareServiceProvider.ShareListener listener) {
      this.platformType = platformType;
      this.listener = listener;
    }

    @Override
    public void onSuccess(SharePlatform sharePlatform, int errCode) {
      listener.onSuccess(platformType, errCode);
    }

    @Override
    public void onStart(SharePlatform platform) {
      listener.onStart(platformType);
    }

    @Override
    public void onCancel(SharePlatform sharePlatform) {
      listener.onCancel(platformType);
    }

    @Override
    public void onFailure(SharePlatform sharePlatform) {
      listener.onFailure(platformType);
    }
  }
}
