package com.peltelin.driver.app.third.trace

import android.app.Application
import com.didi.trackupload.sdk.utils.TrackLogger
import java.io.File

/**
 * 轨迹日志初始化：日志写到应用自己的目录
 */
object TraceInitHelper {
    @JvmStatic
    fun init(app: Application) {
        TrackLogger.setFileDir(File(app.filesDir, "trace_log"))
    }
}
