/*
 * Turns a click on a home message into a navigation action. onMsgClick picks an action type and
 * URL from the tapped area (action button, bottom area or the portal itself). A non-empty URL is
 * either routed as a deep link or opened by openUrlWithTitle. An empty URL falls through to
 * dispatchAction, which switches on the type to open mode settings, the message box, the profile
 * page, settings, an order or a route kept in the message's extend value. Every method is static
 * and keeps no state; launching, routing and session data come from singleton services.
 */
package com.didi.sdk.business.core.msg.msgbox.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.business.api.ActionLauncher;
import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DeepLinkRouter;
import com.didi.sdk.business.api.PopupParams;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi;
import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.msgbox.MsgBoxActivity;
import com.didi.sdk.business.core.setting.api.SettingService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.foundation.util.DigestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Home Message Based Action Dispatcher
 */
public final class HomeMsgActions {

    /**
     * Several names share one value (1, 2, 3 and 1001 each appear twice, for example
     * ACTION_TYPE_1001 and ACTION_OPEN_EXTEND_PAGE), so they match the same case wherever a type
     * is compared.
     */
    public static final int ACTION_TYPE_1 = 1;
    public static final int ACTION_TYPE_3 = 3;
    public static final int ACTION_TYPE_3_ALT = 3;
    public static final int ACTION_TYPE_4 = 4;
    public static final int ACTION_TYPE_9 = 9;
    private static final int ACTION_TYPE_1_INTERNAL = 1;
    public static final int ACTION_TYPE_13 = 13;
    public static final int ACTION_TYPE_14 = 14;
    public static final int ACTION_OPEN_PAGE_15 = 15;
    public static final int ACTION_TYPE_16 = 16;//opened with a session-derived "t=" parameter
    public static final int ACTION_TYPE_5 = 5;
    public static final int ACTION_TYPE_6 = 6;
    public static final int ACTION_TYPE_7 = 7;
    public static final int ACTION_TYPE_10 = 10;
    public static final int ACTION_OPEN_MSG_DETAIL = 8;
    public static final int ACTION_TYPE_11 = 11;
    public static final int ACTION_TYPE_NONE = 0;
    public static final int ACTION_TYPE_2 = 2;
    public static final int ACTION_TYPE_1_ALT = 1;
    public static final int ACTION_TYPE_1001 = 1001;
    public static final int ACTION_OPEN_EXTEND_PAGE = 1001;
    public static final int ACTION_TYPE_2_ALT = 2;
    public static final int ACTION_TYPE_18 = 18;//opened through the deep-link router
    public static final String KEY_TYPE = "type";
    public static final String KEY_ORDER_ID = "oid";
    public static final int ACTION_TYPE_99 = 99;


    /**
     * Private constructor, so the class is only used through its static methods.
     */
    private HomeMsgActions() {

    }

    /**
     * 消息点击行为处理<br/>
     * @param context
     * @param homeMsg Home Message.
     * @param buttonPos buttonPos
     */
    public static void onMsgClick(Context context, HomeMsg homeMsg, int buttonPos) {
        if (homeMsg == null) {
            return;
        }
        // The portal type is the default, so any buttonPos other than 1, 2 or 3 keeps it with an
        // empty URL and always ends in dispatchAction.
        int actionType = homeMsg.mPortalType;
        String actionUrl = "";
        if (buttonPos == 1) {
            if (homeMsg.mActionButton != null && !TextUtil.isEmpty(homeMsg.mActionButton.mUrl)) {
                actionUrl = homeMsg.mActionButton.mUrl;
            }
            // A missing button gives ACTION_TYPE_NONE, which matches no case in dispatchAction, so
            // the click does nothing.
            if (homeMsg.mActionButton != null) {
                actionType = homeMsg.mActionButton.mType;
            } else {
                actionType = ACTION_TYPE_NONE;
            }
        } else if (buttonPos == 2) {
            if (homeMsg.mBottom != null && !TextUtil.isEmpty(homeMsg.mBottom.mUrl)) {
                actionUrl = homeMsg.mBottom.mUrl;
            }
            if (homeMsg.mBottom != null) {
                actionType = homeMsg.mBottom.mType;
            } else {
                actionType = ACTION_TYPE_NONE;
            }
        } else if (buttonPos == 3) {
            // The portal URL may be null; TextUtils.isEmpty treats null as empty, so a null URL
            // also leads to dispatchAction.
            actionType = homeMsg.mPortalType;
            actionUrl = homeMsg.mPortalUrl;
        }

        // Example: a button of type 18 with a URL goes to the deep-link router, while type 16 with
        // a URL goes to openUrlWithTitle and gets the "t=" query.
        if (!TextUtils.isEmpty(actionUrl)) {
            if (actionType == ACTION_TYPE_18) {
                Uri uri = Uri.parse(actionUrl);
                DeepLinkRouter.getInstance().route(uri);
            } else {
                openUrlWithTitle(actionUrl, actionType,homeMsg);
            }
        } else {//通过actionType找相应的功能拉起界面
            dispatchAction(context, actionType, homeMsg);
        }
    }

    /**
     * 信息行为
     *
     * @param context
     * @param actionType
     * @param homeMsg
     */
    public static void dispatchAction(Context context, int actionType, HomeMsg homeMsg) {
        // A null context or message stops here, and a type with no case, including 0, leaves the
        // switch without any action.
        if (homeMsg == null || context == null) {
            return;
        }
        switch (actionType) {
            case ACTION_OPEN_PAGE_15:
                // Mode settings opens on the current top activity, not on the context passed in.
                ModeSettingsApi.getInstance().enter(BaseRawActivity.getTopActivity());
                break;
            case ACTION_OPEN_MSG_DETAIL:
                startMsgBox(context, homeMsg.mMsgId);
                break;
            case ACTION_TYPE_11://修改资料
                openModifyPersonInfo(context);
                break;
            case ACTION_TYPE_16:
                // Reached when no URL was picked, so a button of type 16 without its own URL opens
                // the portal URL instead.
                openUrlWithTitle(homeMsg.mPortalUrl, actionType,homeMsg);
                break;
            case ACTION_TYPE_7:// 打开设置
                SettingService.getInstance().openSettings(context);
                break;
            case ACTION_OPEN_EXTEND_PAGE:
                routeExtendValue(homeMsg);
                break;
            case ACTION_TYPE_99://订单类型
                handleOrderMsg(context, homeMsg);
                break;
        }
    }

    public static void handleOrderMsg(Context context, HomeMsg homeMsg) {
        try {
            Gson gson = new Gson();
            // A null or empty extend value makes Gson return null, so the method returns early;
            // malformed JSON throws, and the catch below ends the click without action.
            HomeMsg.ExtendInfo extendInfo = gson.fromJson(homeMsg.mExtendValue, HomeMsg.ExtendInfo.class);
            if (extendInfo == null) {
                return;
            }
            if (extendInfo.isValid()) {
                openOrderLink(context, extendInfo.orderId, extendInfo.jumpType);
            }
        } catch (Exception e) {
        }
    }

    /**
     * An empty order id does nothing; otherwise serving starts for that id.
     */
    public static void openOrderLink(Context context, String orderId, int bizTag) {
        if (!TextUtil.isEmpty(orderId)) {
            ServingManager.getInstance().startServing(orderId, true, null, null);
        }
    }

    /**
     * 信息列表
     *
     * @param context
     * @param cardId
     */
    public static void startMsgBox(Context context, String cardId) {
        if (context == null) {
            return;
        }
        // The message id travels to MsgBoxActivity under the extra key "idx".
        Intent intent = new Intent(context, MsgBoxActivity.class);
        intent.putExtra("idx", cardId);
        context.startActivity(intent);
    }

    /**
     * 个人信息修改
     *
     * @param context
     */
    public static void openModifyPersonInfo(Context context) {
        if (context == null) {
            return;
        }
        // The profile URL comes from the account's user info, and the page title comes from a
        // string resource.
        ActionLauncher.getInstance().launch(context,
               AccountManager.getInstance().getUserInfo().getProfileUrl(),
               context.getString(R.string.hh_msg_modify_person_info));
    }



    /**
     * 路由
     *
     * @param homeMsg
     */
    public static void routeExtendValue(HomeMsg homeMsg) {
        // The whole extend value string goes to the router unchanged; for type 99 the same field
        // is read as JSON by handleOrderMsg instead.
        DeepLinkRouter.getInstance().route(homeMsg.mExtendValue);
    }

    /**
     * Opens the url; type 16 adds a "t=" parameter derived from the session value.
     *
     * @param old_url
     * @param actionType
     * @param homeMsg
     */
    public static void openUrlWithTitle(String old_url, int actionType, HomeMsg homeMsg) {

        if (TextUtil.isEmpty(old_url)) {
            return;
        }
        // Every type except 16 sets the title bar from the extend value; type 16 sets only the
        // title plus the query.
        if (ACTION_TYPE_16 != actionType) {
            PopupParams.Builder builder = new PopupParams.Options.Builder()
                    .setTitle(homeMsg.mTitle)
                    .setShowTitleBar(isShowTitleBar(homeMsg));

            // The launch uses the context from ContextProviderService, not the caller's, so this
            // method needs no context argument.
            ActionLauncher.getInstance().launch(ContextProviderService.getInstance().getContext(), old_url, builder.build());
        } else {
            // If the session token is empty the query is null; otherwise it is "t=" followed by
            // the upper-cased hash of the token.
            String cookie = UserSession.getInstance().getToken();
            PopupParams.Builder builder = new PopupParams.Options.Builder()
                    .setTitle(homeMsg.mTitle)
                    .setQuery(!TextUtils.isEmpty(cookie) ? ("t=" + DigestUtils.hash(cookie).toUpperCase()) : null);

            ActionLauncher.getInstance().launch(ContextProviderService.getInstance().getContext(), old_url, builder.build());
        }
    }

    private static boolean isShowTitleBar(HomeMsg homeMsg) {
        boolean isShowTitleBar = true;
        try {
            // Example: an extend value of {"showTitleBar":0} gives false, {"showTitleBar":1} gives
            // true, and a missing key or a non-object value throws, is logged, and leaves the
            // default true.
            JsonObject jo = new JsonParser().parse(homeMsg.mExtendValue).getAsJsonObject();
            int t = jo.get("showTitleBar").getAsInt();
            if (t == 0) {
                isShowTitleBar = false;
            }
        } catch (Throwable e) {
            BusinessLogger.getInstance().error("Failed to isShowH5TitleBar");
        }

        return isShowTitleBar;
    }
}
