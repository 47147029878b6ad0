/*
 * Shows a registration web page to users who rejected the privacy protocol, while keeping the
 * Omega SDK in its not-authorized state. Entry goes through actionStart, which sets that state and
 * initializes the SDK, network and hybrid libraries before launching, since without consent they
 * were never set up. onCreate configures the WebView and requests the index menu, with this
 * activity as the callback. A non-empty regUrl in the response is loaded; an empty one, missing
 * data or a request error loads a fixed fallback page. Back walks the web history, or ends the
 * process when there is none.
 */
package com.peltelin.driver.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.home.api.HomeRequest
import com.didi.sdk.business.core.home.model.NIndexMenuResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.StatusBarUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didichuxing.omega.sdk.analysis.OMGUserStateSetting
import com.didichuxing.omega.sdk.init.OmegaSDK
import com.peltelin.driver.R
import com.peltelin.driver.app.AppContextProvider
import com.peltelin.driver.app.third.net.NetInitHelper
import com.peltelin.driver.app.third.SdkInitHelper
import com.peltelin.driver.app.third.hybrid.HybridInitHelper
import com.peltelin.driver.other.privacy.PrivacyProtocolManager
import kotlin.system.exitProcess

class PrivacyProtocolRejectedHomeActivity : AppCompatActivity(),
    NetRequestCallback<NIndexMenuResponse> {

    companion object {

        /**
         * 虚拟首页，当按接口加载发生失败时加载
         */
        private val VIRTUAL_HOME_PAGE_URL = "https://page.recruit.example/driver-recruit-biz/driver-recruitment/index.html?type=1&company_id=" +
                AppInfoService.getInstance().companyId

        @JvmStatic
        fun actionStart(context: Context) {

            // 这里使用未授权是为了确保该页面 omega 不会上报数据
            OmegaSDK.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStateNotAuthorized)

            initNecessaryLibrary()

            val intent = Intent(context, PrivacyProtocolRejectedHomeActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * 由于事先并没有同意隐私协议，所以外部库是没有初始化的，所以此处需要手动初始化
         */
        private fun initNecessaryLibrary() {
            // These run before startActivity, so they are finished by the time onCreate configures
            // the WebView and sends the request.
            SdkInitHelper.init(AppContextProvider.getApplication());
            NetInitHelper.init(AppContextProvider.getApplication())
            HybridInitHelper.init(AppContextProvider.getApplication())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 这里使用未授权是为了确保该页面 omega 不会上报数据
        OmegaSDK.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStateNotAuthorized)

        if (StatusBarUtil.isKitKatOrAbove()) {
            StatusBarUtil.setDarkStatusIcons(this, true)
        }
        setContentView(R.layout.hh_main_activity_privacy_protocol_rejected_view)

        PrivacyProtocolManager.webHandler.configPrivacyWebView(findViewById(R.id.webView))

        val param: MutableMap<String, Any> = HashMap()
        param["app_version"] = AppInfoService.getInstance().appVersion
        param["company_id"] = AppInfoService.getInstance().companyId
        HomeRequest.doGetIndexMenu(this, false, param)
    }

    override fun onStart() {
        super.onStart()

        // 这里使用未授权是为了确保该页面 omega 不会上报数据
        OmegaSDK.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStateNotAuthorized)
    }

    override fun onBackPressed() {
        // 当返回键按下时，如果网页可以后退，则退回网页，否则退出应用
        if (!findViewById<WebView>(R.id.webView).canGoBack()) {
            finish()
            // Killing the process after finish ends the app outright instead of returning to an
            // earlier screen; exitProcess only runs if the kill has not yet taken effect.
            Process.killProcess(Process.myPid())
            exitProcess(0)
        } else {
            findViewById<WebView>(R.id.webView).goBack()
        }
    }


    override fun onReceiveResponse(id: String?, result: NIndexMenuResponse?) {
        // 请求回调成功，加载注册页面
        loadRegisterPage(id, result)
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        // 当请求失败时，执行兜底链接回退
        Schedulers.executeOnMainThread {
            PrivacyProtocolManager.log("\u6e38\u5ba2\u6a21\u5f0f\u52a0\u8f7d\u9ed8\u8ba4\u515c\u5e95\u94fe\u63a5")
            findViewById<WebView>(R.id.webView).loadUrl(VIRTUAL_HOME_PAGE_URL)
        }
    }

    fun loadRegisterPage(id: String?, result: NIndexMenuResponse?) {
        Schedulers.executeOnMainThread {

            // If regUrl is empty, the check is true and driverInfo becomes null. If the result,
            // data or driverInfo is null, the chain yields null, which is not == true, so the else
            // branch also gives null. A non-empty regUrl keeps driverInfo.
            val driverInfo = if (
                result
                    ?.data
                    ?.driverInfo
                    ?.let { TextUtil.isEmpty(it.regUrl) } == true
            ) {
                null
            } else {
                result
                    ?.data
                    ?.driverInfo
            }

            if (driverInfo != null) {
                PrivacyProtocolManager.log("\u6e38\u5ba2\u6a21\u5f0f\u52a0\u8f7d\u63a5\u53e3\u8fd4\u56de\u94fe\u63a5")

                findViewById<WebView>(R.id.webView)
                    .loadUrl(driverInfo.regUrl)

            } else {
                // 当获取 DriverInfo 失败时，执行兜底链接回退
                onReceiveError(id, null)
            }
        }
    }

}
