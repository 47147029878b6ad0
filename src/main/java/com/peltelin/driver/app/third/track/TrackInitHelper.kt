package com.peltelin.driver.app.third.track

import android.app.Application
import com.didi.trackupload.sdk.TrackController

/**
 * 轨迹上传 SDK 初始化
 */
object TrackInitHelper {
    @JvmStatic
    fun init(app: Application) {
        TrackController.getInstance().init(app)
    }
}
