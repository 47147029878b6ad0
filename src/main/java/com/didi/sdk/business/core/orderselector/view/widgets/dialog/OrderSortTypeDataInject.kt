/*
 * Feeds a picker the fixed sort-type list passed in at construction.
 */
package com.didi.sdk.business.core.orderselector.view.widgets.dialog

import com.didi.sdk.business.core.orderselector.model.OrderSelectorSortType
import com.didi.sdk.view.picker.IPickerDataInject

/**
 * 数据排序
 */
class OrderSortTypeDataInject(private val list: List<OrderSelectorSortType>) :
    IPickerDataInject<OrderSelectorSortType> {

    /**
     * Ignores dataList and always returns the constructor's list.
     */
    override fun getData(dataList: List<OrderSelectorSortType>?): List<OrderSelectorSortType> {
        return list
    }
}
