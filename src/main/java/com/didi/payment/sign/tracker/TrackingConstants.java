/*
 * Holds the string keys used for analytics. EventNames gives the event identifiers and ParamNames
 * gives the parameter keys, all as compile-time constants that Tracker and its callers pass to the
 * analytics SDK.
 */
package com.didi.payment.sign.tracker;

public class TrackingConstants {

    /**
     * These are static final String literals, so Java inlines them into every class that
     * references them; changing a value means recompiling those classes too, or they keep sending
     * the old string.
     */
    public static class EventNames {
        public static final String autoPayReturnButtonClick = "kf_autopay_return_bt_ck";

        /**
         * 自动扣款
         */
        public static final String autoPayPopupClose = "kf_autopay_popup_close_ck";
        public static final String autoPayPopupSwitch = "kf_autopay_popup_sw";
        public static final String autoPayPaywayItemClick = "kf_autopay_payway_item_ck";

        /**
         * 签约渠道
         */
        public static final String signChannelSwitch = "kf_payset_sign_channel_sw";
        public static final String signChannelClick = "kf_payset_sign_channel_ck";
        public static final String signChannelClose = "kf_payset_sign_channel_close_ck";
        public static final String signChannelClosePopupCancel = "kf_payset_sign_channel_close_popup_cancel_ck";
        public static final String signChannelClosePopupConfirm = "kf_payset_sign_channel_close_popup_confirm_ck";

        /**
         * Tracker.trackError sends this event for both error types 133 and 194.
         */
        public static final String wechatBindError = "tong_p_x_password_free_wechat_bind_error";

        public static final String payBindError = "tong_p_x_19pay__bind_error";

        /**
         * Tracker.trackError sends this event for error type 134.
         */
        public static final String alipayBindError = "tong_p_x_password_free_alipay_bind_error";
        public static final String qqBindError = "tong_p_x_password_free_qq_bind_error";
        public static final String netbankBindError = "tong_p_x_password_free_netbank_bind_error";

        // 保险
        public static final String insuredClick="tone_p_x_wallet_payment_payment_insured_ck";

        // 支付指引
        public static final String paymentGuideClick="tone_p_x_wallet_payment_payment_guide_ck";

        // 特惠返利
        public static final String rebateSwitch="tone_p_x_wallet_payment_tehuifanli_sw";

        public static final String rebateClick="tone_p_x_wallet_payment_tehuifanli_ck";

        // 出行卡
        public static final String travelCardSwitch="tone_p_x_wallet_payment_travelcard_sw";
        public static final String travelCardClick="tone_p_x_wallet_payment_travelcard_ck";
    }

    /**
     * Keys for event parameter maps; changing a value changes the field name that appears in the
     * reported data.
     */
    public static class ParamNames {
        public static final String autoPayStatus = "auto_pay_status";

        /**
         * Tracker.track fills this key from the public params entry "uid", overwriting any value
         * the caller set.
         */
        public static final String passengerId = "passenger_id";

        /**
         * Tracker.track fills this key from the public params entry "city_id", overwriting any
         * value the caller set.
         */
        public static final String cityId = "city_id";

        public static final String buttonText = "bt_txt";

        public static final String payChannel = "pay_channel";

        public static final String channelId = "channel_id";
    }
}
