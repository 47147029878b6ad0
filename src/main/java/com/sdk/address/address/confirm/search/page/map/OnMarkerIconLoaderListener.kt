package com.sdk.address.address.confirm.search.page.map

import android.graphics.Bitmap

/**
 * Description Marker Icon 加载结果回调接口
 */
interface OnMarkerIconLoaderListener {
    /**
     * Called once per current request, with either the loaded bitmap or the default icon bitmap.
     */
    fun onLoadFinish(resource: Bitmap?)
}
