/*
 * Contract for a bill view: reports checked state, binds a bill item, refreshes and resets.
 */
package com.kf.universal.pay.onecar.view.contract;

import com.kf.universal.pay.biz.ui.IUniversalView;

public interface BillView extends IUniversalView {
    boolean isChecked();
    void refresh();
    void setBillItem(com.kf.universal.pay.sdk.method.model.BillItemModel item);
    void reset();
}
