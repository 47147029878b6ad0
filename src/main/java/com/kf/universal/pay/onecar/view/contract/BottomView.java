/*
 * Contract for the bottom pay area: button text, tip and pay parameters, plus clearing.
 */
package com.kf.universal.pay.onecar.view.contract;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.ui.IUniversalPayView;

public interface BottomView extends IUniversalPayView {
    void setPayBtn(String payBtn);

    void clear();

    void setPayParams(UniversalPayParams payParams);

    void setTip(String tip);
}
