package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.broadorder.api.data.Request;
import com.didi.sdk.business.core.broadorder.config.BroadCacheApollo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A broadcast order as the server pushes and pulls it: its id and push token, the texts spoken
 * for it, its countdown and price, and how it is to be pulled and grabbed.
 */
public class BroadOrder implements Request, Serializable {

    @SerializedName("oid")
    public String mOid;
    @SerializedName("push_token")
    public String mPushToken;
    @SerializedName("pull_type")
    public int mPullType;
    @SerializedName("service_type")
    public int mServiceType;
    @SerializedName("order_type")
    public int mOrderType;
    @SerializedName("sub_type")
    public int mSubType;
    @SerializedName("status")
    public int mStatus;
    @SerializedName("city_id")
    public int cityId;
    @SerializedName("business_id")
    public int mBusinessId;
    @SerializedName("history_num")
    public int mHistoryNum;
    @SerializedName("order_track_id")
    public String mOrderTrackId;
    @SerializedName("order_no")
    public String mOrderNo;
    @SerializedName("is_serial")
    public int mIsSerial;
    @SerializedName("is_top_speed")
    public int mIsTopSpeed;
    @SerializedName("is_secondary_pull")
    public int mIsSecondaryPull;
    @SerializedName("is_cancelable")
    public int mIsCancelable;
    @SerializedName("is_rejectable")
    public int mIsRejectable;
    @SerializedName("force_play")
    public int mForcePlay;
    @SerializedName("need_long_delay")
    public int mNeedLongDelay;
    @SerializedName("play_txt")
    public String mPlayTxt;
    @SerializedName("confirm_play_txt")
    public String mConfirmPlayTxt;
    @SerializedName("extra_info")
    public String mExtraInfo;
    /** Seconds the driver has to answer. */
    @SerializedName("t_wait")
    public int mTWait;
    @SerializedName("t_wait_desc")
    public String mTWaitDesc;
    @SerializedName("price_type")
    public int mPriceType;
    @SerializedName("price_info")
    public String mPriceInfo;
    @SerializedName("product_category")
    public int productCategory;
    /** Tracking parameters the server passes through to the order's show report. */
    @SerializedName("trans_params")
    public Map<String, Object> transParams;
    /** Off-line scene of the pull, copied onto a pull response that lacks one. */
    @SerializedName("end_off_scene")
    public int mEndOffScene;
    @SerializedName("intercept_page_info")
    public DialogServiceProvider.DialogInfo mInterceptPageInfo;
    /** The big tag over a serial order's card. */
    @SerializedName("tag_info")
    public OrderTag tagInfo;
    @SerializedName("tag_entities")
    public List<OrderTag> tagEntities;
    /** The tags at the right of a serial order's card. */
    @SerializedName("right_info")
    public List<OrderTag> rightInfo;
    @SerializedName("serial_order_category_icon")
    public String serialOrderCategoryIcon;

    /** True when the order came from the order selector rather than a broadcast. */
    public boolean isFromHhOrderSelector;

    /** When this device got the order (ms); kept when the order is refreshed. */
    public long receiveTime = System.currentTimeMillis();
    /** True when the order was read back from the local cache after a restart. */
    public boolean isRecoveryFromCache;

    @Override
    public String getOrderId() {
        return mOid;
    }

    public String getOid() {
        return mOid;
    }

    @Override
    public String getPushToken() {
        return mPushToken;
    }

    @Override
    public int getPullType() {
        return mPullType;
    }

    @Override
    public int getServiceType() {
        return mServiceType;
    }

    @Override
    public boolean isRejectable() {
        return mIsRejectable == 1;
    }

    public int getOrderType() {
        return mOrderType;
    }

    public int getSubType() {
        return mSubType;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getBusinessId() {
        return mBusinessId;
    }

    public int getHistoryNum() {
        return mHistoryNum;
    }

    public String getOrderTrackId() {
        return mOrderTrackId;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public boolean isSerialOrder() {
        return mIsSerial == 1;
    }

    public boolean isTopSpeed() {
        return mIsTopSpeed == 1;
    }

    public boolean isSecondaryPull() {
        return mIsSecondaryPull == 1;
    }

    public boolean isCancelable() {
        return mIsCancelable == 1;
    }

    public boolean isForcePlay() {
        return mForcePlay == 1;
    }

    /** Status 2011 marks a special order, as it marks special serving on a serving order. */
    public boolean isSpecial() {
        return mStatus == 2011;
    }

    /** Whether the pull waits the long pull timeout rather than the cache's expiry time. */
    public boolean needLongDelay() {
        return mNeedLongDelay == 1;
    }

    /** Whether the order has stayed longer than the broad-order cache keeps one. */
    public boolean isExpired() {
        return System.currentTimeMillis() - receiveTime > BroadCacheApollo.getCacheExpireTimeMs();
    }
}
