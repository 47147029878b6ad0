package com.didi.sdk.business.core.orderselector.model

/** A way to rank the order list, shown by its name in the sort picker. */
data class OrderSelectorSortType(val sortType: Int, val name: String?) {

    override fun toString(): String = name ?: ""
}
