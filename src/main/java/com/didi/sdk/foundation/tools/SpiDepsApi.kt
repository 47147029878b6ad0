/*
 * Gives static access to app context, activities, app info, key-value storage, foreground-state
 * listeners, dialogs and logging by forwarding each call to the getInstance() result of a service
 * class. It keeps no state of its own. Each call looks up the instance again, so results come from
 * whatever those services return at call time. The @JvmStatic methods let Java call them as plain
 * static methods on SpiDepsApi.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityService
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.AppStateService
import com.didi.sdk.business.api.AppStateServiceProvider
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.PreferenceFactory

class SpiDepsApi {
    // 静态转发到各个 SPI 服务
    companion object {
        @JvmStatic
        fun getApp(): Application = ContextProviderService.getInstance().application
        @JvmStatic
        fun getAppContext(): Context = ContextProviderService.getInstance().context
        @JvmStatic
        fun getHomePage(): FragmentActivity? = ContextProviderService.getInstance().homePage
        @JvmStatic
        fun getLauncherPageClz(): Class<out Activity> = ActivityService.getInstance().launcherPageClz
        @JvmStatic
        fun getInnerLauncherPageClz(): Class<out Activity> = ActivityService.getInstance().innerLauncherPageClz
        /**
         * May be null, for example when no activity is on top, so check before use.
         */
        @JvmStatic
        fun getTopActivity(): FragmentActivity? = ActivityService.getInstance().topActivity
        @JvmStatic
        fun isDebuggable(): Boolean = AppInfoService.getInstance().isDebug
        @JvmStatic
        fun getAppName(): String = AppInfoService.getInstance().appName
        @JvmStatic
        fun getPackageName(): String = AppInfoService.getInstance().packageName
        @JvmStatic
        fun getAppLauncherIcon(): Int = AppInfoService.getInstance().appLauncherIcon
        /**
         * The return type is inferred from getStore, and name picks which store is returned.
         */
        @JvmStatic
        fun createKVStorage(name: String) = PreferenceFactory.getInstance().getStore(name)
        /**
         * The listener goes straight to the app state service, which decides when it fires.
         */
        @JvmStatic
        fun registerForegroundStateChangeListener(listener: AppStateServiceProvider.ForegroundStateChangeListener) = AppStateService.getInstance().registerForegroundStateChangeListener(listener)
        @JvmStatic
        fun showDialog(context: Context, dialogInfo: DialogServiceProvider.DialogInfo) = DialogService.getInstance().showDialog(context, dialogInfo)
        @JvmStatic
        @JvmOverloads
        fun logDebug(msg: String?, throwable: Throwable? = null) = BusinessLogger.getInstance().debug(msg)
        @JvmStatic
        @JvmOverloads
        fun logInfo(msg: String?, throwable: Throwable? = null) = BusinessLogger.getInstance().logInfo(msg, throwable)
        @JvmStatic
        @JvmOverloads
        fun logWarning(msg: String?, throwable: Throwable? = null) = BusinessLogger.getInstance().warning(msg, throwable)
    }
}
