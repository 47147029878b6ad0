/*
 * Turns a click on a home message into navigation. handleMsgClick picks a url and a jump type from
 * the action button, the bottom bar or the portal fields, depending on where the click happened. A
 * non-empty url opens either through the deep-link router for type 18 or as an H5 page. Without a
 * url, dispatchJumpType maps the type to settings, mode selection, the profile editor, an order,
 * an H5 page or a deep link. openH5Page adds a token digest for type 16; other types read the
 * title-bar flag from the message's extend JSON.
 */
package com.didi.sdk.business.core.home.msg;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.business.api.ActionLauncher;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DeepLinkRouter;
import com.didi.sdk.business.api.PopupParams;
import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi;
import com.didi.sdk.business.core.setting.api.SettingService;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.foundation.util.DigestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 定义消息跳转逻辑
 */
public final class HomeMsgJumper {
    /**
     * @param jumpPosition 区分从哪个跳转链接点击
     */
    public static void handleMsgClick(Context context,
                                      final HHHomeMsg msg, int jumpPosition) {
        if (msg == null) return;

        // Starts empty so that a missing url falls through to type dispatch; for a jumpPosition
        // other than the three handled values, the portal type stays in effect and no url is used.
        String url = "";
        int jumpType = msg.mPortalType;
        // Positions are compared here, not jump types, even though JUMP_TYPE_ACTION,
        // JUMP_TYPE_BOTTOM and JUMP_TYPE_PORTAL share the values 1, 2 and 3 with type constants.
        if (jumpPosition == JUMP_TYPE_ACTION) {
            // 主动作按钮
            if (msg.mActionButton != null
                    && !TextUtil.isEmpty(msg.mActionButton.mUrl)) {
                url = msg.mActionButton.mUrl;
            }
            // A button with an empty url still supplies its type, which then drives
            // dispatchJumpType; with no button at all, type 0 matches no case there and the click
            // does nothing.
            if (msg.mActionButton != null) jumpType = msg.mActionButton.mType;
            else jumpType = JUMP_TYPE_0;
        } else if (jumpPosition == JUMP_TYPE_BOTTOM) {
            // 底部栏跳转
            if (msg.mBottom != null && !TextUtil.isEmpty(msg.mBottom.mUrl)) {
                url = msg.mBottom.mUrl;
            }
            if (msg.mBottom != null) jumpType = msg.mBottom.mType;
            else jumpType = JUMP_TYPE_0;
        } else if (jumpPosition == JUMP_TYPE_PORTAL) {
            url = msg.mPortalUrl;
            jumpType = msg.mPortalType;
        }

        // 有URL就按URL跳转
        if (!TextUtils.isEmpty(url)) {
            // Only type 18 routes the url as a native deep link; every other type opens the url as
            // an H5 page, even one that dispatchJumpType would handle differently.
            if (jumpType == JUMP_TYPE_18) {
                // 直接支持原生路由跳转
                DeepLinkRouter.getInstance().route(Uri.parse(url));
            } else {
                openH5Page(url, jumpType, msg);
            }
            return;
        }
        // 没url再按跳转类型分发
        dispatchJumpType(context, jumpType, msg);
    }

    /**
     * 处理消息点击跳转
     */
    public static void dispatchJumpType(Context context, int jumpType, HHHomeMsg msg) {
        // A null context stops dispatch even for types that do not use it.
        if (msg == null || context == null) return;

        switch (jumpType) {
            case JUMP_TYPE_7:
                SettingService.getInstance().openSettings(context);
                break;
            case JUMP_TYPE_15:
                // Takes the current activity from ContextProviderService instead of the passed
                // context.
                ModeSettingsApi.getInstance().enter(ContextProviderService.getInstance().getCurrentActivity());
                break;
            case JUMP_TYPE_99:
                jumpByExtend(context, msg);
                break;
            case JUMP_TYPE_16:
                // Falls back to mPortalUrl: an action click whose button has type 16 and no url
                // opens the portal url with the token query added.
                openH5Page(msg.mPortalUrl, jumpType, msg);
                break;
            case JUMP_TYPE_11:
                openModifyPersonInfo(context);
                break;
            case JUMP_TYPE_EXTEND_LINK:
                // Type 1001 treats mExtendValue as a deep-link string.
                openExtendLink(msg);
                break;
            case JUMP_TYPE_8:
                noOp(context, msg.mMsgId);
                break;
            default:
                break;
        }
    }

    /**
     * 扩展跳转处理
     */
    public static void jumpByExtend(Context context, HHHomeMsg msg) {
        // mExtendValue is parsed as ExtendInfo JSON; a parse error, a null result or a result that
        // fails isValid() all end without navigation.
        try {
            HHHomeMsg.ExtendInfo extendInfo = new Gson().fromJson(
                    msg.mExtendValue, HHHomeMsg.ExtendInfo.class);
            if (extendInfo != null && extendInfo.isValid()) {
                openOrderDetail(context, extendInfo.orderId, extendInfo.jumpType);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 打开订单详情
     */
    public static void openOrderDetail(Context context,
                                              final String orderId, final int jumpType) {

        // An empty order id returns before the serving flow starts.
        if (TextUtil.isEmpty(orderId))
            return;
        ServingManager.getInstance().startServing(orderId, true, null, null);
    }

    /**
     * 打开编辑个人信息
     */
    public static void openModifyPersonInfo(Context context) {
        if (context == null) {
            return;
        }
        // Opens the account's profile url, titled with the localized string resource.
        ActionLauncher.getInstance().launch(
                context,
                AccountManager.getInstance().getUserInfo()
                        .getProfileUrl(),
                context.getString(R.string.hh_home_modify_person_info));
    }

    /**
     * 处理安卓原生外链跳转
     */
    public static void openExtendLink(HHHomeMsg msg) {
        DeepLinkRouter.getInstance().route(msg.mExtendValue);
    }

    /**
     * 打开H5 页面
     */
    public static void openH5Page(String url, int type, HHHomeMsg msg) {
        if (TextUtil.isEmpty(url))
            return;

        // 类型 16 需拼接 token 摘要参数
        if (JUMP_TYPE_16 != type) {
            // Non-16 types launch with the app context and a title-bar flag taken from the extend
            // JSON.
            ActionLauncher.getInstance().launch(
                    ContextProviderService.getInstance().getContext(),
                    url,
                    new PopupParams.Config.Builder()
                            .setTitle(msg.mTitle)
                            .setShowTitleBar(isShowH5TitleBar(msg))
                            .build());
        } else {
            // A non-empty token becomes a t= query holding its upper-cased digest; with no token
            // the query is null, and in either case this branch never sets the title-bar flag.
            String token = UserSession.getInstance().getToken();
            ActionLauncher.getInstance().launch(
                    ContextProviderService.getInstance().getContext(),
                    url,
                    new PopupParams.Config.Builder()
                            .setTitle(msg.mTitle)
                            .setQuery(!TextUtils.isEmpty(token) ?
                                    "t=" + DigestUtils.digest(token)
                                            .toUpperCase() :
                                    null).build());
        }
    }

    /**
     * h5 页在 extend 判断是否有 titlebar
     */
    private static boolean isShowH5TitleBar(HHHomeMsg msg) {
        // Shows the bar by default; only an extend JSON whose showTitleBar is 0 hides it. Null or
        // malformed JSON, a missing key and a non-numeric value all throw inside the try and keep
        // true.
        boolean show = true;

        try {
            JsonParser paser = new JsonParser();
            JsonObject json = paser.parse(msg.mExtendValue).getAsJsonObject();
            // 为 0 表示不展示
            int iShow = json.get("showTitleBar").getAsInt();
            if (iShow == 0) {
                show = false;
            }

        } catch (Throwable t) {
            BusinessLogger.getInstance().d("Failed to isShowH5TitleBar");
        }

        return show;
    }


    /**
     * 什么都不做
     */
    public static void noOp(Context context, String msgId) {
    }

    private static final int JUMP_TYPE_DEFAULT = 1;

    public static final int JUMP_TYPE_1 = 1;

    public static final int JUMP_TYPE_2 = 2;

    /**
     * 跳设置
     */
    public static final int JUMP_TYPE_7 = 7;

    /**
     * 什么都不干
     */
    public static final int JUMP_TYPE_8 = 8;

    public static final int JUMP_TYPE_9 = 9;

    public static final int JUMP_TYPE_10 = 10;

    /**
     * 跳转乘客个人信息编辑页面
     */
    public static final int JUMP_TYPE_11 = 11;

    public static final int JUMP_TYPE_0 = 0;

    public static final int JUMP_TYPE_PORTAL_URL = 3;

    public static final int JUMP_TYPE_18 = 18;

    /**
     * Click positions for handleMsgClick rather than jump types.
     */
    public static final int JUMP_TYPE_ACTION = 1;

    public static final int JUMP_TYPE_BOTTOM = 2;

    public static final int JUMP_TYPE_PORTAL = 3;

    /**
     * JUMP_TYPE_EXTEND_LINK and JUMP_TYPE_1001 share 1001, and the switch matches on the former.
     */
    public static final int JUMP_TYPE_EXTEND_LINK = 1001;

    public static final int JUMP_TYPE_1001 = 1001;

    public static final int JUMP_TYPE_4 = 4;

    public static final int JUMP_TYPE_5 = 5;

    public static final int JUMP_TYPE_6 = 6;

    public static final int JUMP_TYPE_13 = 13;

    /**
     * 跳转到模式选择页面
     */
    public static final int JUMP_TYPE_15 = 15;

    public static final int JUMP_TYPE_14 = 14;

    /**
     * 跳转 H5 时拼接 token 摘要参数
     */
    public static final int JUMP_TYPE_16 = 16;

    /**
     * 通过 extend 信息跳转
     */
    public static final int JUMP_TYPE_99 = 99;

    public static final String KEY_TYPE = "type";

    public static final String KEY_ORDER_ID = "oid";

    /**
     * The private constructor keeps the class static-only.
     */
    private HomeMsgJumper() {
    }
}
