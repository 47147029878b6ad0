/*
 * Holds a trip-detail network response as Gson-bound fields: the "data" key fills a TravelDetail
 * with the order list, helper text and an off-duty operation, and "other" fills a title plus
 * operation entries for a separate page. Each OrderInfo also serves as a messaging session
 * descriptor. Order and passenger values come from its own bound fields. The user id and token
 * come from the current UserSession, version and name from AppInfo, and the order type from the
 * OrderCache singleton. The nested classes declared here implement Serializable.
 */
package com.peltelin.driver.order_serving.traveldetail.model;

import android.text.TextUtils;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NTripInfoResponse extends BaseNetResponse implements Serializable {

    /**
     * Gson fills this from the JSON key "data". It stays null when that key is absent, and
     * TripResponseHolder.getTravelDetail then returns null.
     */
    @SerializedName("data")
    public TravelDetail travel_list;

    @SerializedName("other")
    public OtherInfo other;

    /**
     * Describes a pop-up attached to an operation. Its type picks the dialog kind from the
     * ALERT_TYPE constants, and the string fields supply message, button labels, speech text and
     * target urls.
     */
    public static class OperationAlert implements Serializable {
        public static final int ALERT_TYPE_0 = 0;
        public static final int ALERT_TYPE_COUNTDOWN_CONFIRM = 1;
        public static final int ALERT_TYPE_CONFIRM = 2;
        /**
         * 这个type是给独立链接打开webview的弹窗
         */
        public static final int ALERT_TYPE_WEB_DIALOG = 3;

        public static final int ALERT_TYPE_HOOK_DIALOG = 4;

        /**
         * type    0=不弹窗
         * 1=倒计时提供按钮确定
         * 2=普通点击直接确定
         * 3=弹窗+跳转url
         */
        @SerializedName("type")
        public int type;

        @SerializedName("msg")
        public String msg;

        @SerializedName("btn_submit")
        public String btn_submit;

        @SerializedName("btn_cancel")
        public String btn_cancel;

        @SerializedName("tts")
        public String tts;

        @SerializedName("submit_url")
        public String submit_url;

        @SerializedName("interrupt_url")
        public String interrupt_url;

        @SerializedName("hook_info")
        public DialogServiceProvider.DialogInfo hook_info;
    }

    /**
     * One clickable operation entry, used in OtherInfo.operations, in OrderInfo.operations and as
     * TravelDetail.set_offline.
     */
    public static class Operation implements Serializable {
        /**
         * 该运营位选项的ID
         */
        @SerializedName("event_id")
        public String event_id;

        /**
         * 运营位选项标题
         */
        @SerializedName("title")
        public String title;

        /**
         * 运营位选项副标题
         */
        @SerializedName("sub_title")
        public String subTitle;

        /**
         * 运营位选项icon
         */
        @SerializedName("icon_url")
        public String icon;

        /**
         * 运营位是否disable标识位
         */
        @SerializedName("disabled")
        public boolean disabled;

        /**
         * 被disable时红色条展示tips内容
         */
        @SerializedName("disabled_title")
        public String disabledTips;

        /**
         * 运营位选项跳转链接
         */
        @SerializedName("url")
        public String url;

        /**
         * 运营位选项干预弹窗
         */
        @SerializedName("alert")
        public OperationAlert alert;

        /**
         * 页面类型：0-web页面，1-原生页面
         */
        @SerializedName("page_type")
        public int page_type;

        /**
         * Optional; Gson leaves it null when extra_info is missing, so readers must null-check it
         * before reading the question id.
         */
        @SerializedName("extra_info")
        public OperationExtraInfo extraInfo;

        /**
         * 被disable时的倒计时时间，如为0，则运营位可点击
         */
        @SerializedName("countdown_left_time")
        public int countdownLeftTime;

        /**
         * True only when an alert object arrived and its type is non-zero, so type 0
         * (ALERT_TYPE_0) counts as no alert. For example type 3 gives true, while a missing alert
         * or type 0 gives false.
         */
        public boolean hasAlert() {
            return alert != null && alert.type != 0;
        }

        /**
         * Serializable, like its enclosing Operation, so an Operation with a non-null extraInfo
         * can pass through Java serialization.
         */
        public static class OperationExtraInfo implements Serializable {
            @SerializedName("question_id")
            public String drunkReportQuestionId; //驾驶遇干扰事件问卷调查
        }
    }

    /**
     * Content bound from the response's "other" key. Its operations list may be null when the key
     * is absent.
     */
    public static class OtherInfo implements Serializable {
        /**
         * 其他信息页面title
         */
        @SerializedName("title")
        public String title;

        /**
         * 其他信息页面下面的运营位
         */
        @SerializedName("operations")
        public List<Operation> operations;
    }

    /**
     * One order in the trip list. It implements the messaging session interface, so it can be
     * handed straight to that service. Order and passenger answers come from order_detail and
     * passenger, while user, token and app answers come from singletons.
     */
    public static class OrderInfo implements
            IMServiceProvider.IMSessionInfo, Serializable {

        @SerializedName("order_detail")
        public OrderDetail order_detail;

        @SerializedName("passenger")
        public PassengerInfo passenger;

        @SerializedName("im_passenger_id")
        public long im_passenger_id;

        @SerializedName("im_key")
        public String imSecretKey;

        @SerializedName("im_product_id")
        public int imProductId;

        @SerializedName("customer_link")
        public String customerLink;

        @SerializedName("im_control")
        public IMServiceProvider.ContactBtnControlInfo imControlInfo;

        @SerializedName("phone_control")
        public IMServiceProvider.ContactBtnControlInfo phoneControlInfo;

        @SerializedName("operations")
        public List<Operation> operations;

        @Override
        public String getOrderId() {
            // Falls back to an empty string when order_detail is missing. getOrderType uses this
            // value as its cache key.
            return order_detail != null ? order_detail.oid : "";
        }

        @Override
        public int getOrderStatus() {
            // Without order_detail the status falls back to the fixed value 12 rather than 0.
            return order_detail != null ? order_detail.status : 12;
        }

        @Override
        public String getCarLevel() {
            return order_detail != null ? order_detail.strive_car_level : "";
        }

        @Override
        public String getArea() {
            return order_detail != null ? order_detail.area : "";
        }

        @Override
        public int getOrderType() {
            // Reads the type from the order cache, not from this response. An order absent from
            // the cache, or one with no order_detail (looked up under ""), reports 0.
            NOrderInfo orderInfo = OrderCache.getInstance()
                    .getOrder(getOrderId());
            return orderInfo != null ? orderInfo.getOrderType() : 0;
        }

        @Override
        public long getUserId() {
            String uid = UserSession.getInstance().getUid();
            // Only a non-empty, all-digit uid is parsed. A null, empty or mixed value such as
            // "u123" gives 0L.
            return !TextUtils.isEmpty(uid) && TextUtils.isDigitsOnly(uid) ? Long.parseLong(uid) : 0L;
        }

        @Override
        public String getToken() {
            return UserSession.getInstance().getToken();
        }

        @Override
        public long getPassengerId() {
            return im_passenger_id;
        }

        @Override
        public String getPassengerName() {
            // A missing passenger gives the default name 乘客. A passenger with a null nickname
            // yields null, because the brace stripping below is skipped for null or empty names.
            String name = passenger != null ? passenger.nickname : "乘客";
            if (!TextUtils.isEmpty(name)) {
                // Strips every curly brace, so a nickname "{Tom}" is returned as "Tom".
                name = name.replace("{", "").replace("}", "");
            }
            return name;
        }

        @Override
        public String getSecretKey() {
            return imSecretKey;
        }

        @Override
        public int getProductId() {
            return imProductId;
        }

        @Override
        public String getPassengerAvatar() {
            return passenger != null ? passenger.headpic : "";
        }

        @Override
        public String getAppVersion() {
            return AppInfo.getVersionName();
        }

        @Override
        public String getExtraInfo() {
            // Always null: this session carries no extra info.
            return null;
        }

        @Override
        public String getAppName() {
            return AppInfo.getAppName();
        }

        @Override
        public int getTextBackgroundRes() {
            return R.drawable.hh_main_im_text_bg;
        }
    }

    /**
     * Per-order fields bound from "order_detail". status, sid and bussines_id are plain ints, so a
     * missing key reads as 0.
     */
    public static class OrderDetail implements Serializable {
        @SerializedName("oid")
        public String oid;

        @SerializedName("from")
        public String from;

        @SerializedName("to")
        public String to;

        @SerializedName("status")
        public int status;

        @SerializedName("sid")
        public int sid;

        @SerializedName("strive_car_level")
        public String strive_car_level;

        @SerializedName("driver_display_price")
        public String displayPrice;

        @SerializedName("status_title")
        public String statusTitle;

        @SerializedName("area")
        public String area;

        /**
         * The JSON key business_id is bound to the field spelled bussines_id, and callers must use
         * that field name.
         */
        @SerializedName("business_id")
        public int bussines_id;

        @SerializedName("passenger_count_desc")
        public String passenger_count;
    }

    /**
     * Payload of the "data" key. order_list is declared as ArrayList, so Gson builds that concrete
     * type. Any of the three fields may be null when its key is absent.
     */
    public static class TravelDetail implements Serializable {
        @SerializedName("order_list")
        public ArrayList<OrderInfo> order_list;

        /**
         * 极简版小秘书信息
         */
        @SerializedName("serial_info")
        public SerialInfo serial_info;

        /**
         * 下班按钮信息
         */
        @SerializedName("set_offline")
        public Operation set_offline;
    }

    /**
     * Supplies the name and avatar for OrderInfo. passenger_id here is separate from
     * OrderInfo.im_passenger_id, which is the value getPassengerId returns.
     */
    public static class PassengerInfo implements Serializable {
        @SerializedName("passenger_id")
        public long passenger_id;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("headpic")
        public String headpic;

        @SerializedName("star")
        public String star;
    }

    /**
     * Text for the simplified-mode helper. show_button is an int rather than a boolean, so callers
     * compare its numeric value.
     */
    public static class SerialInfo implements Serializable {
        @SerializedName("show_button")
        public int show_button;
        // [老极简版]小秘书，在线说明文案
        @SerializedName("online_text")
        public String online_text;
        // [老极简版]小秘书，离线说明文案
        @SerializedName("offline_text")
        public String offline_text;
        // 新极简版说明文案,有内容使用新文案
        @SerializedName("explain_text")
        public String explain_text;
    }
}
