/*
 * Wraps a fixed store lookup as a no-argument function, so callers get the order-selector config
 * storage by invoking it.
 */
package com.didi.sdk.business.core.orderselector.view.widgets

import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didi.sdk.business.api.PreferenceFactory

/**
 * 获取订单选择器配置的存储
 */
internal object KfSmartRefreshHeaderMSharedClosure : () -> KVStorageServiceProvider.Storage? {
    override fun invoke(): KVStorageServiceProvider.Storage? {
        // Each call repeats the lookup; nothing is cached here.
        return PreferenceFactory.getInstance().getStore("hh_orderselector_orderSelectorConfig")
    }
}
