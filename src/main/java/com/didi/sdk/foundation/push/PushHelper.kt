package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.AccountManager
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.DriverInfoServiceProvider.LoginStateChangedListener

/** What the push center reads from the app: login state, city, build type, log. */
object PushHelper {

    @JvmStatic
    fun addLoginStateListener(listener: LoginStateChangedListener) =
        DriverInfoService.getInstance().addLoginStateChangedListener(listener)

    @JvmStatic
    fun removeLoginStateListener(listener: LoginStateChangedListener) =
        DriverInfoService.getInstance().removeLoginStateChangedListener(listener)

    @JvmStatic
    fun isLogin(): Boolean = DriverInfoService.getInstance().isLogin

    @JvmStatic
    fun isDebug(): Boolean = AppInfoService.getInstance().isDebug

    /** the driver's city id, -1 when there is none. */
    @JvmStatic
    fun getCityId(): Int = DriverInfoService.getInstance().cityId?.toIntOrNull() ?: -1

    @JvmStatic
    fun getCountry(): String = AccountManager.getInstance().countryCode

    @JvmStatic
    fun info(tag: String, msg: String) = BusinessLogger.getInstance().info(tag, msg)

    /** a reversed copy. */
    @JvmStatic
    fun reverseBytes(bytes: ByteArray): ByteArray = bytes.reversedArray()
}
