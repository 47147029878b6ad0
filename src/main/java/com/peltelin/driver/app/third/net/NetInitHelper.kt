/*
 * Sets up the app's networking at startup in two stages: init first configures HTTP DNS through
 * NetIntegrationManager, then registers a NetInitCallBack on NetManager. The HTTP DNS config
 * carries a fixed host list built from RequestEnvService plus literal hosts, and reads the
 * driver's ticket and uid each time they are asked for. The callback then answers NetManager's
 * later queries for context, base URL, common parameters, debug flag, logout and invalid-ticket
 * checks. The isInitialized flag lets repeated init calls skip the integration setup while still
 * re-registering the callback.
 */
package com.peltelin.driver.app.third.net

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.DeviceInfoService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.core.NetInitCallBack
import com.didi.sdk.foundation.net.core.initconfig.INetIDCConfig
import com.didi.sdk.foundation.net.core.initconfig.INetJsonCompatConfig
import com.didi.sdk.foundation.net.core.initconfig.INetNewRequestConfig
import com.didi.sdk.foundation.net.core.initconfig.INetPrivacyParamStrategy
import com.didi.sdk.foundation.net.core.initconfig.INetResponseInterceptor
import com.didi.sdk.netintegration.basecore.NetIntegrationManager
import com.didi.sdk.netintegration.httpdns.BaseHttpDnsConfig
import com.peltelin.driver.app.AppBuildConfig
import com.peltelin.driver.app.AppInfo
import didihttpdns.model.HttpDnsModel

object NetInitHelper {

    /**
     * Set to true after the first NetIntegrationManager init and never reset, so only the first
     * init call passes config to the integration manager.
     */
    private var isInitialized = false
    /**
     * Error number that NetInitCallBackImpl.isInvalidTicket compares against; any other errno
     * gives false.
     */
    const val INVALID_TICKET = 11005

    @JvmStatic
    fun init(app: Application) {
        initNetIntegration(app)
        initNetRequestManager(app)
    }

    @JvmStatic
    private fun initNetIntegration(application: Application) {
        // Host getters are read once, when the array below is built, while clientId is read later
        // inside getHttpDnsModel, so it reflects the environment at the time the model is
        // requested.
        val requestEnv = RequestEnvService.getInstance()
        // Hosts resolved through HTTP DNS
        val hosts = arrayOf(
                requestEnv.apiHost,
                requestEnv.trainHost,
                requestEnv.secureHost,
                requestEnv.logHost,
                requestEnv.mapHost,
                "trainapi.alpha.example",
                "res.alpha.example",
                "catchdata.beta.example",
                "map.gamma.example",
                "conf.beta.example",
                "locstorage.map.alpha.example",
                "as.alpha.example",
                "msggate.alpha.example",
                "lion.delta.example",
                "lifecircle.am.alpha.example",
                "mpx.alpha.example",
                "security.beta.example"
        )

        // Each override is a getter on the config; ticket and account id read DriverInfoService at
        // call time, so they can change after login without re-initialising.
        val config = object : BaseHttpDnsConfig() {
            override fun getAppName(): String {
                return "newsparrow_app"
            }

            override fun getHttpDnsModel(): HttpDnsModel? {
                return HttpDnsModel().let {
                    it.businessId = "httpdns_android_driver"
                    it.clientId = requestEnv.clientId
                    // The spread copies the array's entries into a new list, in the order listed
                    // above.
                    it.hosts = listOf(*hosts)
                    it
                }
            }

            override fun getTicket(): String {
                // Returns an empty string when no ticket is stored, for example before login.
                return DriverInfoService.getInstance().ticket ?: ""
            }

            override fun getDnsType(context: Context): Int {
                return -1
            }

            override fun getDnsVersion(): Int {
                return -1
            }

            override fun getAppVersion(context: Context): Int = AppInfo.getInstance().versionCode

            // A null uid becomes an empty string, mirroring getTicket.
            override fun getAccountId(): String = DriverInfoService.getInstance().uid ?: ""

            override fun getSource(): Int = DriverInfoService.ROLE_DRIVER
        }

        // Runs on every call, before the init guard, so the verbose level is applied even when
        // init is skipped.
        NetIntegrationManager.getInstance().setLogLevel(Log.VERBOSE)
        if (isInitialized.not()) {
            NetIntegrationManager.getInstance().init(application, config)
            isInitialized = true
        }
    }

    @JvmStatic
    private fun initNetRequestManager(application: Application) {
        // The callback holds the Application and is what NetManager queries for its settings.
        NetManager.getInstance().setInitCallBack(NetInitCallBackImpl(application))
    }

    /**
     * Builds a fresh HashMap on each call from the driver, app, device and location services, so
     * the values reflect their state at call time. The token entry appears only when
     * param.needToken() is true. Values other than imei are stored as returned and may be null.
     * The map returned is never null.
     */
    fun getRequestCommonParams(param: NetParam, url: String): Map<String, Any?>? {
        val params = HashMap<String, Any?>()
        if (param.needToken()) {
            params["token"] = DriverInfoService.getInstance().token
        }
        // The same appId is sent under two keys, appid and app_id.
        params["appid"] = AppInfoService.getInstance().appId
        params["app_id"] = AppInfoService.getInstance().appId
        params["app_version"] = AppInfoService.getInstance().appVersion
        params["access_key_id"] = AppInfoService.getInstance().accessKeyId
        params["company_id"] = AppInfoService.getInstance().companyId
        params["app_name"] = AppInfoService.getInstance().appName
        params["role"] = DriverInfoService.getInstance().role
        // A null imei is sent as an empty string rather than null.
        params["imei"] = DeviceInfoService.getInstance().imei ?: ""
        params["mobile_type"] = DeviceInfoService.getInstance().mobileType
        params["os_type"] = "android"
        params["os_version"] = DeviceInfoService.getInstance().osVersion
        params["network_type"] = DeviceInfoService.getInstance().networkType
        params["lang"] = DeviceInfoService.getInstance().lang
        params["map_type"] = "soso"
        // Latitude, longitude and city come from the last values LocationService holds, not from a
        // new location lookup.
        params["lat"] = LocationService.getInstance().latitude
        params["lng"] = LocationService.getInstance().longitude
        params["city_id"] = LocationService.getInstance().cityId
        params["channel"] = AppBuildConfig.getChannelId()

        params["case_id"] = "1"
        return params
    }

    /**
     * Passed to NetManager by initNetRequestManager; getCommonParams delegates to
     * getRequestCommonParams on the enclosing object.
     */
    private class NetInitCallBackImpl(app: Application) : NetInitCallBack {
        private val app: Application = app
        /**
         * Host values are captured when the callback is constructed and returned unchanged by
         * getTargetApiPathForLogPrinter.
         */
        private val mApiPaths: List<String> = listOf(
                RequestEnvService.getInstance().httpsHost,
                RequestEnvService.getInstance().resHost,
                RequestEnvService.getInstance().catchHost,
                RequestEnvService.getInstance().confHost,
                RequestEnvService.getInstance().locHost,
                RequestEnvService.getInstance().asHost,
                RequestEnvService.getInstance().msgHost,
                RequestEnvService.getInstance().lionHost
        )

        override fun getAppContext(): Context {
            return app.applicationContext
        }

        /**
         * No common headers are supplied; only the parameters from getCommonParams are added.
         */
        override fun getCommonHeaders(url: String): Map<String, Any?>? {
            return null
        }

        override fun getCommonParams(param: NetParam, url: String): Map<String, Any?>? {
            return getRequestCommonParams(param, url)
        }

        override fun getDefaultBaseApiUrl(): String {
            return RequestEnvService.getInstance().apiV1DriverUrl
        }

        override fun isDebuggable(): Boolean {
            return AppInfoService.getInstance().isDebug
        }

        override fun logout(tipsMsg: String?) {
            // The Bundle carries the tip message, which may be null, and a fixed scene number, and
            // is handed to DriverInfoService.logout.
            DriverInfoService.getInstance().logout(
                    Bundle().let {
                        it.putString("login_out_text", tipsMsg)
                        it.putInt("logout_scene", 2)
                        it
                    }
            )
        }

        override fun isInvalidTicket(errno: Int): Boolean {
            // True only when errno equals INVALID_TICKET exactly.
            return errno == INVALID_TICKET
        }

        override fun getTargetApiPathForLogPrinter(): List<String> {
            return mApiPaths
        }

        /**
         * This and the following optional config hooks all return null, so no IDC, JSON
         * compatibility, privacy, new-request or response-interceptor config is provided.
         */
        override fun getNetIDCConfig(): INetIDCConfig? {
            return null
        }

        override fun getNetJsonCompatConfig(): INetJsonCompatConfig? {
            return null
        }

        override fun getNetPrivacyParamStrategy(): INetPrivacyParamStrategy? {
            return null
        }

        override fun getNewRequestConfig(): INetNewRequestConfig? {
            return null
        }

        override fun getResponseInterceptor(): INetResponseInterceptor? {
            return null
        }
    }
}
