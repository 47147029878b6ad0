/*
 * Lets child banner fragments request closing one item, or closing all.
 */
package com.peltelin.driver.home.banner.internal

import com.peltelin.driver.home.banner.model.PopupBannerItem

internal interface ChildBannerEventListener {
    fun closeAll()

    fun onClose(data: PopupBannerItem.Data)
}
