package com.peltelin.driver.app.third.map

import android.app.Application
import com.didi.mapbizinterface.MapBizManager

/**
 * 地图业务初始化
 */
object MapInitHelper {
    @JvmStatic
    fun init(app: Application) {
        MapBizManager.getInstance().init(app)
    }
}
