/*
 * Pay view contract that is also a manager view bound to OneCarPayManager, taking pay parameters
 * and a view model.
 */
package com.kf.universal.pay.onecar.view.contract;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalFinPay;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.manager.IManagerView;
import com.kf.universal.pay.onecar.manager.impl.OneCarPayManager;

public interface OneCarView extends IUniversalFinPay,
        IUniversalPayView,
        IManagerView<OneCarPayManager> {
    /**
     * 设置支付相关参数
     * @param params {@link UniversalPayParams}
     */
    void setPayParams(UniversalPayParams params);

    void setViewModel(UniversalViewModel universalViewModel);

    /**
     * Overload that passes a title string along with the view model; how the title is shown is
     * left to the implementation.
     */
    void setViewModel(UniversalViewModel universalViewModel, String title);
}
