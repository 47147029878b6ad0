/*
 * Pay view contract joining both base view interfaces; it exposes its bill view, accepts a bottom
 * view, tip and pay parameters, and reports the last action.
 */
package com.kf.universal.pay.onecar.view.contract;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.ui.IUniversalFinPay;
import com.kf.universal.pay.biz.ui.IUniversalPayView;

public interface OneCarPayView extends IUniversalFinPay, IUniversalPayView {
    void setTip(String tip);
    BillView getBillView();
    void setPayParams(UniversalPayParams payParams);
    void setBottomView(BottomView bottomView);
    IUniversalPayView.Action getLastAction();
}
