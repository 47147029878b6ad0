/*
 * Holds one served order as parsed by Gson and exposes it through the ServingOrder interface. Most
 * getters return a mapped field directly, while every status predicate derives from the single
 * mStatus code: 1 accepted, 2 arrived, 4 started, 5 ended, 7 or 11 cancelled, 2011 special
 * serving. The driver id and token come from the shared UserSession rather than from the order.
 * equals and hashCode depend only on the order id, so sets and maps match orders by id alone.
 */
package com.peltelin.driver.order_serving.serving.model;

import android.text.TextUtils;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.serving.order.ServingOrder;
import com.didi.sdk.business.api.UserSession;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppInfo;
import com.peltelin.driver.order_serving.cancel.CancelInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Description 订单数据对象类
 */
public class NOrderInfo implements ServingOrder, Serializable {
    /**
     * 订单id
     */
    @SerializedName("order_id")
    public String mOrderId;
    /**
     * 会话id
     */
    @SerializedName("sid")
    public int mSid = 0;

    public LocalOrderData mLocalOrderData = new LocalOrderData();
    /**
     * Serializable because it is a field of the Serializable order; a member that cannot be
     * serialized here would make serializing the whole order fail.
     */
    public static class LocalOrderData implements Serializable {
        public String mPlusData;
        public OrderLateControl mLateControl;//延迟控制
        public long mEndTime;//结束时间戳

    }
    /**
     * 乘客昵称
     */

    @SerializedName("passenger_nickname")
    public String mNickName;

    /**
     * 乘客手机号
     */

    @SerializedName("phone")
    public String mPhone;


    /**
     * 订单状态
     */
    @SerializedName("order_status")
    public int mStatus;

    /**
     * 订单类型
     */
    @SerializedName("type")
    public int mOrderType;

    /**
     * 订单子类型
     */
    @SerializedName("sub_type")
    public int mSubType;

    /**
     * business业务id
     */
    @SerializedName("business_id")
    public int business_id;

    /**
     * 业务类型: the trip map routes 1 as a normal order, 2 as an extra order and 4 as an extended
     * trip.
     */
    @SerializedName("biz_type")
    public int mBizType;


    /**
     * 接驾距离
     */
    @SerializedName("pickup_distance_m")
    public int mPickupDistance;

    /**
     * 录音控制信息
     */
    @SerializedName("sound_record_info")
    public RecordInfo mRecordInfo;

    /**
     * im控制信息
     */
    @SerializedName("im_control")
    public IMServiceProvider.ContactBtnControlInfo imControlInfo;

    /**
     * im司机头像
     */
    @SerializedName("im_driver_head_url")
    public String imDriverAvatarUrl;

    /**
     * 供自拨打电话使用
     */
    @SerializedName("im_passenger_id")
    public long im_passenger_id;

    /**
     * 接驾时间控制信息
     */
    @SerializedName("late_control_info")
    public OrderLateControl lateControl;

    /**
     * 司机绑定信息，用于透传给业务
     */
    @SerializedName("drvBindData")
    public String mDrvBindData;

    /**
     * 乘车人头像
     */
    @SerializedName("passenger_headpic")
    public String mPsgHeadUrl;


    /**
     *  乘客id
     */
    @SerializedName("passenger_id")
    public long passenger_id;

    @SerializedName("im_key")
    public String imSecretKey;
    @SerializedName("area")
    public String area;

    /**
     * 起点纬度
     */

    @SerializedName("from_lat")
    public double mFromLat;
    /**
     * 起点经度
     */

    @SerializedName("from_lng")
    public double mFromLng;
    /**
     * 起点地址
     */

    @SerializedName("from_addr")
    public String mFromAddr;
    /**
     * 起点poiid
     */
    @SerializedName("from_poi_id")
    public String mFromPoiId;
    /**
     * im产品id
     */
    @SerializedName("im_product_id")
    public int mImProductId;


    /**
     * 终点纬度
     */

    @SerializedName("to_lat")
    public double mToLat;

    /**
     * 终点经度
     */

    @SerializedName("to_lng")
    public double mToLng;

    /**
     * 终点下车地址
     */

    @SerializedName("to_addr")
    public String mToAddr;

    /**
     * 终点poiid
     */
    @SerializedName("to_poi_id")
    public String mToPoiId;

    /**
     * 是否支付，1为是
     */
    @SerializedName("is_pay")
    public int is_pay;

    /**
     * 行程标签信息
     */
    @SerializedName("tag_info_list")
    public List<TagInfo> tagInfoList;
    /**
     * 分佣金额
     */
    @SerializedName("tag_info")
    public TagInfo tagInfo;

    @SerializedName("strive_car_level")
    public String strive_car_level;

    @SerializedName("cancel_order_info")
    public CancelInfo cancelOrderInfo;

    @SerializedName("serial_oid")
    public String serialOid;


    /**
     * Two orders are equal exactly when TextUtils.equals finds their ids equal, so two orders
     * whose ids are both null also compare equal; status and every other field are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof NOrderInfo)){
            return false;
        }
        return TextUtils.equals(((NOrderInfo) obj).getOrderId(),getOrderId());
    }

    @SerializedName("order_category_icon")
    public String orderCategoryIcon;

    @SerializedName("price_type_text")
    public String priceTypeText;

    @Override
    public String getAppName() {
        return AppInfo.getAppName();
    }

    @Override
    public String getAppVersion() {
        return AppInfo.getVersionName();
    }

    @Override
    public boolean isCarpool() {
        return false;
    }

    @Override
    public String getDrvBindData() {
        return mDrvBindData;
    }

    @Override
    public int getImTextBackgroundRes() {
        return R.drawable.hh_main_im_text_bg;
    }

    @Override
    public String getImSecretKey() {
        return imSecretKey;
    }

    @Override
    public String getArea() {
        return area;
    }

    @Override
    public String getRealPassengerPhone() {
        return null;
    }

    @Override
    public String getStriveCarLevel() {
        return strive_car_level;
    }

    @Override
    public String getCarpoolId() {
        return null;
    }

    @Override
    public int getImProductId() {
        return mImProductId;
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public int getSid() {
        return mSid;
    }

    @Override
    public String getPassengerNickName() {
        return mNickName;
    }

    @Override
    public String getPassengerHeadUrl() {
        return mPsgHeadUrl;
    }

    @Override
    public String getPhone() {
        return mPhone;
    }

    public long getPassengerId() {
        return passenger_id;
    }

    @Override
    public long getImPassengerId() {
        return im_passenger_id;
    }

    @Override
    public boolean isPaid() {
        return is_pay == 1;
    }

    @Override
    public int getOrderType() {
        return mOrderType;
    }

    @Override
    public int getSubType() {
        return mSubType;
    }

    @Override
    public String getTravelId() {
        return null;
    }

    @Override
    public int getPassengerCount() {
        return 0;
    }

    /**
     * Maps mStatus onto the code set of the older order data: 1 stays 1, 2 and 4 pass through, and
     * every other value, including 5, 7 and 2011, becomes 1025. For example mStatus 3 yields 1025.
     */
    @Override
    public int getCompatStatus() {
        // 和之前get_order数据一致
        switch (mStatus){
            case 1 :
                return 1;
            case 2 :
            case 4 :
                return mStatus;
            default:
                return 1025;

        }
    }
    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public boolean isSpecialServing() {
        return mStatus == 2011;
    }

    @Override
    public boolean isAccepted() {
        return mStatus == 1;
    }

    @Override
    public boolean isArrived() {
        return mStatus == 2;
    }

    @Override
    public boolean isStarted() {
        return mStatus == 4;
    }


    /**
     * Same test as isStarted and isEndChargeRequired: true only for status 4.
     */
    public boolean isInTrip() {
        return mStatus == 4;
    }

    /**
     * The trip is charging, so the driver still has to end the charge.
     */
    public boolean isEndChargeRequired() {
        return mStatus == 4;
    }

    @Override
    public boolean isCanceled() {
        // Two distinct codes, 7 and 11, both count as cancelled.
        return mStatus == 7 || mStatus == 11;
    }


    /**
     * Any status below 4 counts, so 0, 3 or a negative value also report not started, not just 1
     * and 2.
     */
    @Override
    public boolean isNotStarted() {
        // 4:已开始
        return mStatus < 4;
    }
    @Override
    public boolean isNotServing() {
        // The complement of the four serving codes 1, 2, 4 and 2011; for example 3, 5 or 7 give
        // true.
        return  mStatus != 1 && mStatus != 2 && mStatus != 4 && mStatus != 2011;
    }

    @Override
    public int getBusinessId() {
        return business_id;
    }

    public int getBizType() {
        return mBizType;
    }


    @Override
    public boolean isEnded() {
        return mStatus == 5;
    }

    /**
     * False only for 8, 11 and 12; every other status, cancelled code 7 included, gives true.
     */
    @Deprecated
    public boolean isNotClosed() {
        return  mStatus != 8 && mStatus != 11 && mStatus != 12;
    }

    /**
     * One instance per order, returned by getIvrCallConfig on each call; serializing the order
     * serializes this field too, so its class must be Serializable.
     */
    private final Countdown mIvrCallConfig = new DriverIvrCallConfig();
    @Override
    public boolean needCallCountdown() {
        // 司机通话是否需要倒计时，true需要，false不需要
        return true;
    }

    /**
     * Fixed countdown: never expired and duration 0, whatever the order state.
     */
    class DriverIvrCallConfig implements Countdown ,Serializable{

        @Override
        public boolean isExpired() {
            return false;
        }

        @Override
        public long getDuration() {
            // 倒计时时长
            return 0;
        }
    }
    @Override
    public Countdown getIvrCallConfig() {
        // 司机ivr通话
        return mIvrCallConfig;
    }
    @Override
    public boolean isServing() {
        // Goes through getCompatStatus, so only statuses 1, 2 and 4 give true; status 2011 maps to
        // 1025 and so gives false here.
        return getCompatStatus() < 5;
    }
    @Override
    public long getDriverId() {
        // The id is read from the shared session on each call and is not stored in the order.
        String uid = UserSession.getInstance().getUid();
        // An empty uid, or one with any non-digit character, yields 0L; the emptiness check is
        // needed because an empty string passes isDigitsOnly.
        return TextUtils.isDigitsOnly(uid) && !uid.isEmpty() ? Long.parseLong(uid) : 0L;
    }

    @Override
    public String getDriverToken() {
        return UserSession.getInstance().getToken();
    }


    public MapServiceProvider.Poi getFromPoi() {
        // Builds a new Poi on each call from the four from_* fields; the coordinates are 0.0 when
        // their keys were absent.
        return new MapServiceProvider.Poi(mFromLat,mFromLng,mFromAddr,mFromPoiId);
    }

    public MapServiceProvider.Poi getToPoi() {
        return new MapServiceProvider.Poi(mToLat,mToLng,mToAddr,mToPoiId);
    }

    @Override
    public boolean isTestOrder() {
        return false;
    }

    @Override
    public boolean isVirtualNumber() {
        return false;
    }

    @Override
    public boolean isSubstituteCall() {
        return false;
    }

    @Override
    public boolean isImSupported() {
        return true;
    }

    @Override
    public boolean isBookingOrder() {
        return false;
    }

    @Override
    public boolean isRecordEnabled() {
        // False when sound_record_info is absent (null) or its flag is anything other than FLAG_ON
        // (1).
        return mRecordInfo != null && mRecordInfo.flag ==  RecordInfo.FLAG_ON;
    }

    @Override
    public int hashCode() {
        // Uses only mOrderId so that orders equal by id hash alike; a null id gives 0.
        int result = 0;

        if (null != mOrderId) {
            result = result + mOrderId.hashCode();
        }

        return result;
    }

    /**
     * Contact-button control that adds an IM input switch to the inherited show type and intercept
     * message; imEnable starts at IM_INPUT_OFF and changes only when is_im_input is present.
     */
    public static class TripEndContactBtnControlInfo extends IMServiceProvider.ContactBtnControlInfo{
        public static final int IM_INPUT_ON = 1;
        public static final int IM_INPUT_OFF = 0;

        @SerializedName("is_im_input")
        public int imEnable = IM_INPUT_OFF;

        public TripEndContactBtnControlInfo(int showType) {
            super(showType);
        }

        public TripEndContactBtnControlInfo() {
        }



        public boolean isImEnabled(){
            // Compares with the literal 1, the value of IM_INPUT_ON; any other number, including
            // 0, means disabled.
            return imEnable == 1;
        }

        @Override
        public String toString() {
            return "TripEndContactBtnControlInfo{" +
                    "imEnable=" + imEnable +
                    ", showType=" + showType +
                    ", interceptMsg='" + interceptMsg + '\'' +
                    '}';
        }
    }
}
