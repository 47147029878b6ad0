package com.kf.universal.pay.biz.model;

import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What the pay sheet shows. */
public class UniversalViewModel implements Serializable {
    public int errno;
    public String errmsg;
    public String title;
    /** The sum to pay and the line under it. */
    public String totalFee;
    public String feeDesc;
    public PayBillDetail billDetail;
    public List<VerifyBean.ChannelBean> payChannels;
    public int defaultChannel;
    /** The order string that the picked channel's pay app or SDK takes. */
    public String payString;
    /** Month pay's order: the sum to pay in fen, and the month-pay contract that the payment signs. */
    public long actualAmount;
    public String contractInfo;

    /** The rows of a channel list, the one with selectedId checked. */
    public static List<UniversalPayItemModel> buildPayItems(List<VerifyBean.ChannelBean> channels, int selectedId) {
        List<UniversalPayItemModel> items = new ArrayList<>();
        if (channels == null) {
            return items;
        }
        for (VerifyBean.ChannelBean channel : channels) {
            UniversalPayItemModel item = new UniversalPayItemModel();
            item.id = channel.channelID;
            item.title = channel.channelName;
            item.iconUrl = channel.icon;
            item.isSelected = channel.channelID == selectedId;
            items.add(item);
        }
        return items;
    }

    /** One deduction row of the pay sheet (a coupon, reward or card). */
    public static class TotalFeeItem implements Serializable {
        public int requestTag;
        public String title;
        public String fee;
        public String iconUrl;
        public String tagUrl;
        public String url;
        public String deductionURL;
        public String deductionId;
        public int deductionStatus;
        public String brandCouponId;
        /** Whether the user may tick the row. */
        public boolean selectable;
        /** 1 when the row is ticked. */
        public int selectStatus;

        public boolean isCheckable() {
            return selectable;
        }

        public boolean isSelected() {
            return selectStatus == 1;
        }
    }
}
