/*
 * Wraps one TripEndDetail that may be absent and answers reads with fallbacks: null for the title,
 * "-1" for the status and a fresh empty control detail, so callers need not null-check.
 * readIntentExtras overlays pay status and pay text from an Intent onto the held detail, so it
 * takes effect only after setDetail. extraText is kept separately and never touches the detail.
 */
package com.peltelin.driver.order_serving.tripend.model;

import android.content.Intent;

import com.peltelin.driver.order_serving.tripend.pojo.SoterDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelControlDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

/**
 * 存放从服务端传过来的所有数据
 *
 */
public class TripEndDetailHolder {
    
    private TripEndDetail detail;
    private String extraText;

    public TripEndDetailHolder() {
    }

    /**
     * 行程结束页顶部title
     */
    public String getPageTitle() {
        if (hasDetail()) {
            return detail.pageTitle;
        }

        return null;
    }
    

    public void setDetail(TripEndDetail detail) {
        this.detail = detail;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getExtraText() {
        return this.extraText;
    }

    public String getStatus() {
        // With no detail the result is "-1"; a status of 3 becomes "3".
        return String.valueOf(hasDetail() ? detail.status : -1);
    }

    public TripEndDetail getDetail() {
        return detail;
    }

    /**
     * 从 Intent 中读取支付状态和支付方式文案，覆盖到当前数据上
     */
    public void readIntentExtras(Intent intent) {
        // Without a detail the Intent is ignored; each field changes only when its key is present.
        if (hasDetail()) {
            if (intent.hasExtra("params_pay_status")) {
                detail.isPay = intent.getIntExtra("params_pay_status", -1);
            }

            if (intent.hasExtra("params_pay_type_txt")) {
                detail.payTypeTxt = intent.getStringExtra("params_pay_type_txt");
            }
        }
    }

    private boolean hasDetail() {
        return detail != null;
    }

    public boolean hasSoterFace(){
        return detail != null && detail.soterDetail != null && detail.soterDetail.face != null;
    }

    public SoterDetail.Face getSoterFace(){
        return detail != null && detail.soterDetail != null ? detail.soterDetail.face : null;
    }

    public TripEndCancelControlDetail getControlDetail(){
        // The fallback is a new object on each call, so changes made to it are not kept.
        return hasDetail() && detail.controlDetail != null ? detail.controlDetail
                : new TripEndCancelControlDetail();
    }
}
