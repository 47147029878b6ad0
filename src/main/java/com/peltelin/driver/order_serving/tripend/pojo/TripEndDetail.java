/*
 * Gson-mapped data for the trip-end page that also implements IMServiceProvider.IMOrderInfo, so
 * the same parsed object feeds the IM service. Order id, status, product id, car level, area and
 * passenger data come from fields, while the user id and token are read from UserSession and the
 * default avatars from AvatarProvider at call time. Nested types describe the fee tag, common
 * cards, a pop-up, fee tips and ban info, whose confirm block is turned into a DialogInfo on
 * demand. After parsing, TripEndDetailHolder may overwrite isPay and payTypeTxt from Intent
 * extras.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import android.text.TextUtils;

import com.didi.sdk.business.api.AvatarProvider;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.UserSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.TagInfo;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程结束页 数据对象
 *
 */
public class TripEndDetail implements IMServiceProvider.IMOrderInfo {
    
    /**
     * Accepts either "order_id" or "oid"; if both are present, Gson keeps whichever it reads last.
     */
    @SerializedName(value = "order_id", alternate = "oid")
    public String oid;
    /**
     * Defaults to 0 when "sid" is missing.
     */
    @SerializedName("sid")
    public int mSid = 0;
    @SerializedName("order_status")
    public int status;
    @SerializedName("business_id")
    public int business_id;
    @SerializedName("strive_car_level")
    public String strive_car_level;
    /** The chained next order, if the driver has one. */
    @SerializedName("serial_oid")
    public String serialOid;

    @SerializedName("tag_info")
    public TagInfo tag_info;

    @SerializedName("page_title")
    public String pageTitle;
    /**
     * isPay and payTypeTxt can be replaced by TripEndDetailHolder.readIntentExtras after parsing.
     */
    @SerializedName("pay_status")
    public int isPay;
    @SerializedName("pay_status_txt")
    public String payTypeTxt;
    
    /**
     * May be null; TripEndDetailHolder.getControlDetail substitutes an empty instance.
     */
    @SerializedName("service_control_detail")
    public TripEndCancelControlDetail controlDetail;

    @SerializedName("currency")
    public String currency;

    @SerializedName("currency_symbol")
    public String currencySymbol;

    @SerializedName("total_fee")
    public String totalFee;

    @SerializedName("fee_tag")
    public FeeTag feeTag;

    @SerializedName("pay_status_message")
    public String payStatusMessage;

    @SerializedName("small_tag_info")
    public ArrayList<com.peltelin.driver.order_serving.serving.model.SmallTagInfo> tagEntities;

    @SerializedName("soter_detail")
    public SoterDetail soterDetail;

    @SerializedName("passenger_id")
    public long passenger_id;
    
    /**
     * getPassengerId returns this IM id, not passenger_id.
     */
    @SerializedName("im_passenger_id")
    public long im_passenger_id;
    
    @SerializedName("from")
    public String startPOIName;
    
    @SerializedName("to")
    public String endPOIName;
    
    @SerializedName("common_cards")
    public List<CommonCard> commonCards;
    
    @SerializedName("sub_text")
    public String subText;
    
    @SerializedName("sub_icon")
    public String subIcon;
    
    @SerializedName("play_txt")
    public String playTxt;

   @SerializedName("customer_link")
    public String customerLink;

    @SerializedName("evaluate_info")
    public EvaluateInfo evaluateInfo;

    @SerializedName("pop_info")
    public PopInfo popInfo;
    
    @SerializedName("ban_info")
    public BanInfo banInfo;
    
    @SerializedName("special_price_tag")
    public FeeTips feeTips;

    @SerializedName("im_control")
    public NOrderInfo.TripEndContactBtnControlInfo imControlInfo;

    /**
     * Returned by getSecretKey only when imControlInfo reports IM enabled.
     */
    @SerializedName("im_key")
    public String imSecretKey;

    @SerializedName("im_driver_head_url")
    public String imDriverAvatarUrl;

    @SerializedName("passenger_nickname")
    public String nickname;

    @SerializedName("passenger_headpic")
    public String mPsgHeadUrl;

    /**
     * getProductId returns this value, not business_id.
     */
    @SerializedName("im_product_id")
    public int mImProductId;
    
    @SerializedName("area")
    public String area;

    @SerializedName("control_title")
    public String controlTitle;

    @SerializedName("dest_remind")
    public String destRemind;

    public class PopInfo{
        @SerializedName("type")
        public int type;
        /**
         * Dialog data is taken as-is from JSON, unlike BanInfo, which builds its dialog from
         * confirm.
         */
        @SerializedName("hook_info")
        public DialogInfo hookInfo;
    }

    public static class FeeTips{
        @SerializedName("text")
        public String feeTipsText;
        @SerializedName("icon")
        public String feeTipsIcon;
        @SerializedName("url")
        public String url;
        @SerializedName("background_color")
        public String backgroundColor;
        @SerializedName("font_color")
        public String fontColor;
    }

    /**
     * Ban block: int show and banned flags, text for the banned and not-banned states, and a
     * confirm block from which getDialogInfo builds a dialog.
     */
    public static class BanInfo{
        @SerializedName("is_show")
        public int isShow;
        @SerializedName("has_baned")
        public int hasBaned;
        @SerializedName("has_baned_title")
        public String hasBanedTitle;
        @SerializedName("not_ban_button_text")
        public String notBanButtonText;
        @SerializedName("not_ban_text")
        public String notBanText;
        @SerializedName("confirm")
        public ConfirmDialog confirm;

        @Expose
        public String tip;

        /** The order the ban is about; the pages set it from the detail. */
        @Expose
        public String oid;

        /**
         * Cache for getDialogInfo; it is private, so it is only set there.
         */
        @Expose
        private DialogInfo dialogInfo;

        /**
         * 由 confirm 构建确认弹窗（左侧取消、右侧确认），构建后缓存
         */
        public DialogInfo getDialogInfo(){
            // Once built, the cached dialog is returned even if confirm changes later.
            if (dialogInfo != null) {
                return dialogInfo;
            }

            // With confirm null, nothing is cached and null is returned, so a later call retries.
            if (confirm != null) {
                // Style 1 and button types 2 and 1 are DialogInfo codes passed through unchanged;
                // only the confirm button is highlighted.
                dialogInfo =  new DialogInfo.Builder()
                        .setTitle(confirm.title)
                        .setContent(confirm.content)
                        .setStyle(1)
                        .addButton(new DialogInfo.DialogButtonInfo.Builder()
                                .setType(2)
                                .setHighlight(false)
                                .setText(confirm.cancel)
                                .build())
                        .addButton(new DialogInfo.DialogButtonInfo.Builder()
                                .setType(1)
                                .setHighlight(true)
                                .setText(confirm.confrim)
                                .build())
                        .build();
            }

            return dialogInfo;
        }
    }

    /**
     * Confirm text: "sub_title" fills content, "button_left" fills cancel and "button_right" fills
     * confrim.
     */
    public class ConfirmDialog{
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title")
        public String content;
        @SerializedName("button_left")
        public String cancel;
        @SerializedName("button_right")
        public String confrim;
    }

    public static class FeeTag {
        @SerializedName("icon")
        public String icon;
        @SerializedName("status_text")
        public String statusText;
        @SerializedName("text")
        public String text;
    }

    /**
     * One card: icon, title, subtitle, fee text and url strings.
     */
    public static class CommonCard {
        @SerializedName("icon")
        public String icon;
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title")
        public String subTitle;
        @SerializedName("fee_text")
        public String feeText;
        @SerializedName("url")
        public String url;

    }

    @Override
    public String getOrderId() {
        return oid;
    }

    @Override
    public int getOrderStatus() {
        return status;
    }

    @Override
    public int getProductId() {
        return mImProductId;
    }

    @Override
    public String getCarLevel() {
        return strive_car_level;
    }

    @Override
    public int getClientType() {
        // Always 0; no field feeds it.
        return 0;
    }

    @Override
    public long getUserId() {
        // Reads the session uid on every call rather than storing it.
        String uid = UserSession.getInstance().getUid();
        // A digits-only uid parses to a long, e.g. "1024" gives 1024; a non-digit uid gives 0, and
        // the isEmpty check keeps an empty uid from reaching Long.parseLong, which would throw.
        return TextUtils.isDigitsOnly(uid) && !uid.isEmpty() ? Long.parseLong(uid) : 0L;
    }

    @Override
    public String getToken() {
        // The token comes from the current session, not from the parsed data.
        return UserSession.getInstance().getToken();
    }

    /***
     * 司机头像
     */
    @Override
    public String getDriverAvatarUrl() {
        return imDriverAvatarUrl;
    }

    @Override
    public long getPassengerId() {
        return im_passenger_id;
    }

    @Override
    public String getPassengerNickname() {
        return nickname;
    }

    /***
     * 乘客头像
     */
    @Override
    public String getPassengerAvatarUrl() {
        return mPsgHeadUrl;
    }

    /**
     * 仅在 IM 可用时返回密钥
     */
    @Override
    public String getSecretKey() {
        // A missing "im_control" block also yields null, whatever im_key held.
        if (imControlInfo != null && imControlInfo.isImEnabled()) {
            return imSecretKey;
        }
        return null;
    }

    @Override
    public String getArea() {
        return area;
    }

    @Override
    public int getTextBackgroundRes() {
        // Fixed drawable resource for every order.
        return R.drawable.hh_main_im_text_bg;
    }

    @Override
    public String getDefaultPassengerAvatarUrl() {
        // Order-independent defaults from the AvatarProvider singleton, unlike the per-order
        // avatar fields.
        return AvatarProvider.getInstance().getPassengerAvatarUrl();
    }

    @Override
    public String getDefaultDriverAvatarUrl() {
        return AvatarProvider.getInstance().getDriverAvatarUrl();
    }

}
