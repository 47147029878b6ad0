package com.kf.universal.pay.onecar.view.listener;

import com.kf.universal.pay.biz.ui.IUniversalView;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;

/** The bill part of the pay sheet: loading, failed, or the fee list of a loaded bill. */
public interface IUniversalBillView extends IUniversalView {
    boolean isExpanded();

    void showBillLoading();

    void showBillFail();

    void showBillSuccess(PayBillDetail detailModel);
}
