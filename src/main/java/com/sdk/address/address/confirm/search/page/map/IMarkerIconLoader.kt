/*
 * Chainable setup for loading a marker icon: defIcon, with and loadListener each return the
 * loader, then loadIcon starts the load whose bitmap reaches the listener.
 */
package com.sdk.address.address.confirm.search.page.map

import android.content.Context

/**
 * Description 用于加载Marker Icon
 */
interface IMarkerIconLoader {
    /** 设置默认图标 */
    fun defIcon(iconResId: Int): IMarkerIconLoader

    /** 传入上下文 */
    fun with(context: Context?): IMarkerIconLoader

    /** 加载url的图片，并确定图片的宽高（px） */
    fun loadIcon(url: String, width: Int, height: Int)

    /** 加载结果回调 */
    fun loadListener(loaderListener: OnMarkerIconLoaderListener?): IMarkerIconLoader

    fun destroy()
}
