/*
 * Callback taking the clicked item's position and its pay item model.
 */
package com.kf.universal.pay.onecar.view.contract;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;

public interface OnPayItemClickListener {
    void onItemClick(int pos, UniversalPayItemModel item);
}
