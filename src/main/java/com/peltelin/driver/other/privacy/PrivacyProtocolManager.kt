/*
 * Works out which launch page the driver app shows from privacy consent and login state, saves
 * that choice, and updates it on login and logout broadcasts. init leads to observeLoginState,
 * which recomputes the page through checkLauncherSetupPage and then registers this object once as
 * the passport login and logout receiver. LocalStorage keeps the page in a volatile field backed
 * by SharedPreferences, so reads never touch disk. WebHandler sets up privacy WebViews and routes
 * their links: openbrowse links go to an external viewer, and passport-scheme login links go to
 * gotoLogin. gotoLogin initializes the dependent libraries and the law list before logging out.
 */
package com.peltelin.driver.other.privacy

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.IntDef
import androidx.core.content.edit
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BroadOrderApi
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.PageJumpService
import com.didi.sdk.business.api.TtsBusinessApi
import com.didi.sdk.foundation.passport.PassportReceiverRegistry
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.omega.sdk.analysis.OMGUserStateSetting
import com.didichuxing.omega.sdk.analysis.OmegaWebViewClient
import com.didichuxing.omega.sdk.init.OmegaSDK
import com.peltelin.driver.R
import com.peltelin.driver.app.AppContextProvider
import com.peltelin.driver.app.ProtocolUrls
import com.peltelin.driver.app.third.dialogmanager.DialogInitHelper
import com.peltelin.driver.app.third.hybrid.HybridInitHelper
import com.peltelin.driver.app.third.log.LogInitHelper
import com.peltelin.driver.app.third.net.NetInitHelper
import com.peltelin.driver.app.third.omega.OmegaInitHelper
import com.peltelin.driver.app.third.toast.ToastInitHelper
import com.peltelin.driver.app.third.track.TrackInitHelper
import com.peltelin.driver.launcher.LauncherActivity
import com.peltelin.driver.other.privacy.PrivacyProtocolManager.LocalStorage.Companion.LauncherSetupPage

@Suppress("MemberVisibilityCanBePrivate")
object PrivacyProtocolManager : BroadcastReceiver() {
    const val TAG = "PrivacyProtocolManager -> "
    /**
     * Delay in milliseconds before the post-login closure runs on the main thread.
     */
    private const val DELAY_TIME = 500

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    /**
     * True once PrivacyPermissionStore marks consent as handled; checkLauncherSetupPage uses it to
     * choose between the pre-consent pages and the login or home pages.
     */
    fun shouldInitApplication(): Boolean {
        return PrivacyPermissionStore.getInstance().isHandled
    }

    class LocalStorage(val app: Application) {
        private val _sp =
            app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

        /**
         * Read once when LocalStorage is built. With nothing saved, such as on a first install, it
         * defaults to 1 (privacy dialog).
         */
        @Volatile
        @LauncherSetupPage
        private var _launcherSetupPage =
            _sp.getInt(SP_KEY_LAUNCHER_SETUP_PAGE, LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG).also {
                log("getLauncherSetupPage: $it")
            }

        @LauncherSetupPage
        fun getLauncherSetupPage(): Int = _launcherSetupPage

        fun saveLauncherSetupPage(@LauncherSetupPage pageFlag: Int) {
            log("saveLauncherSetupPage: $pageFlag")
            _launcherSetupPage = pageFlag
            // The cached field is updated before the disk write, so readers on other threads see
            // the new page at once. commit = true writes synchronously, so the value is on disk
            // when this returns.
            _sp.edit(commit = true) { putInt(SP_KEY_LAUNCHER_SETUP_PAGE, pageFlag) }
        }

        companion object {
            private const val SP_NAME = "privacy_permis_v2"
            private const val SP_KEY_LAUNCHER_SETUP_PAGE = "launcher_setup_page"
            /**
             * These integers are what is saved in preferences, so changing a value changes the
             * meaning of data already stored on devices.
             */
            const val LAUNCHER_SETUP_PAGE_BROWSE = 3
            const val LAUNCHER_SETUP_PAGE_HOME = 4
            const val LAUNCHER_SETUP_PAGE_LOGIN = 2
            const val LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG = 1

            /**
             * Lint then flags any Int passed where a LauncherSetupPage is expected that is not one
             * of the four constants.
             */
            @Retention(AnnotationRetention.RUNTIME)
            @IntDef(
                LAUNCHER_SETUP_PAGE_BROWSE,
                LAUNCHER_SETUP_PAGE_HOME,
                LAUNCHER_SETUP_PAGE_LOGIN,
                LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG
            )
            annotation class LauncherSetupPage
        }
    }

    class WebHandler {
        /**
         * A null or unparseable url returns false, meaning not handled, without throwing.
         */
        fun handleUrlLoading(context: Context, url: String?): Boolean {
            val uri = url?.let {
                runCatching { Uri.parse(it) }
            }?.getOrNull()

            if (uri != null)
                return handleUrlLoading(context, uri)
            else
                return false
        }

        fun handleUrlLoading(context: Context, uri: Uri?): Boolean {
            var isHandled = false

            val scheme = uri?.scheme
            if (scheme == "openbrowse") {
                val jumpUrl = uri?.getQueryParameter("uri")?.run { takeIf { isNotBlank() } }
                if (jumpUrl != null) {
                    log("handleUrlLoading url = $uri, jumpUrl = $jumpUrl")
                    val jumpUri = runCatching { Uri.parse(jumpUrl) }.getOrNull()

                    if (jumpUri != null) {
                        // FLAG_ACTIVITY_NEW_TASK is required because context may be a non-Activity
                        // context, and startActivity from one needs a new task.
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .setData(jumpUri)
                        )
                        isHandled = true
                    }
                }
            } else if (scheme == PageJumpService.getInstance().scheme) {
                val host = uri?.host
                if (host != null) {
                    if (host == "login") {

                        gotoLogin(context)
                        isHandled = true
                    }
                }
            }
            return isHandled
        }

        @SuppressLint("SetJavaScriptEnabled")
        fun configPrivacyWebView(webview: WebView): WebView {
            webview.settings.apply {
                javaScriptEnabled = true
                setSupportZoom(true)
                setBuiltInZoomControls(true)
                useWideViewPort = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                loadWithOverviewMode = true
            }
            webview.webViewClient =
                OmegaWebViewClient(WebHandlerWebViewClient(webview))
            return webview
        }
    }

    val webHandler by lazy { WebHandler() }

    /**
     * Calls AppContextProvider.getApplication() when the object is first touched, so the
     * application must be available before any member of PrivacyProtocolManager is used.
     */
    private val localStorage = LocalStorage(AppContextProvider.getApplication())
    fun saveLauncherSetupPage(@LauncherSetupPage pageFlag: Int) {
        localStorage.saveLauncherSetupPage(pageFlag)
    }

    @LauncherSetupPage
    fun getLauncherSetupPage(): Int = localStorage.getLauncherSetupPage()

    /**
     * Start-up entry of the consented app: follows the login state from now on.
     */
    fun init(app: Application) {
        observeLoginState()
    }

    /**
     * observeLoginState may run many times. The page is recomputed each time, but this flag keeps
     * the receiver from being registered more than once.
     */
    private var loginReceiverRegistered = false
    fun observeLoginState() {
        checkLauncherSetupPage()
        if (!loginReceiverRegistered) {
            loginReceiverRegistered = true
            PassportReceiverRegistry.register(this)
            PassportReceiverRegistry.registerLogout(this)
        }
    }

    /**
     * initPassport runs before the logout call, so the dependent libraries and the law list are
     * set up first. An Activity context is then finished.
     */
    fun gotoLogin(context: Context) {
        initPassport(context)
        DriverInfoService.getInstance().logout(false, context)
        if (context is Activity) context.finish()
    }

    /**
     * Builds the protocol links shown on the login page. The branded app gets one link whose URL
     * carries bc_scene=app_login and its appId. Other builds get the customer-service and
     * privacy-policy links.
     */
    fun initPassport(app: Context) {
        initPassportDepLibrary()

        val lawList = mutableListOf<TtsBusinessApi.LawItem>()
        val resources = app.resources
        if (AppInfoService.getInstance().isKfBranded) {
            listOf(TtsBusinessApi.LawItem.create(
                resources.getString(R.string.kf_main_login_customer_service_protocol_lint),
                resources.getColor(R.color.hh_main_login_unify_color_common),
                String
                    .format(
                        "https://page.policy-docs.example/kf-driver-biz/kf-baichuan-policy-agreement/index.html?mode=2&bc_scene=%s&bc_appid=%s",
                        "app_login",
                        AppInfoService.getInstance().appId
                    )
            ))
                .mapNotNullTo(lawList) {
                    // The identity mapping copies the created items into lawList and skips any
                    // that are null.
                    it
                }
        } else {
            listOf(
                TtsBusinessApi.LawItem.create(
                    resources.getString(R.string.hh_main_login_customer_service_protocol_lint),
                    resources.getColor(R.color.hh_main_login_unify_color_common),
                    ProtocolUrls.getCustomerServiceProtocolUrl()
                ),
                TtsBusinessApi.LawItem.create(
                    resources.getString(R.string.hh_main_login_privacy_policy_protocol_lint),
                    resources.getColor(R.color.hh_main_login_unify_color_common),
                    ProtocolUrls.getPrivacyPolicyProtocolUrl()
                )
            )
                .mapNotNullTo(lawList) {
                    it
                }
        }
        DriverInfoService.getInstance().requestLawList(
            app,
            LawListCallback(
                lawList
            )
        )
    }

    /**
     * Omega is initialized before setUserState is called on it. The partially authorized state is
     * set only when the user has agreed to the privacy terms.
     */
    private fun initPassportDepLibrary() {
        OmegaInitHelper.init(AppContextProvider.getApplication())
        LogInitHelper.init(AppContextProvider.getApplication())
        TrackInitHelper.init(AppContextProvider.getApplication())
        if (PrivacyPermissionStore.getInstance().isAgreed) {
            OmegaSDK.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStatePartialAuthorized)
        }
        NetInitHelper.init(AppContextProvider.getApplication())
        ToastInitHelper.init(AppContextProvider.getApplication())
        DialogInitHelper.init(AppContextProvider.getApplication())
        HybridInitHelper.init(AppContextProvider.getApplication())
        BroadOrderApi.getInstance().init(AppContextProvider.getApplication())
    }

    /**
     * On login success the page becomes HOME. If consent was not yet handled, the flag is set and
     * PrivacyProtocolManagerOnReceiveClosure runs after 500 ms; otherwise LauncherActivity starts
     * immediately. On logout the page becomes LOGIN and the driver is marked logged out. Any other
     * action is ignored.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when {
            intent?.action == "didi.intent.action.login_success" -> {
                log("onReceive ACTION_ACCOUNT_LOGIN_SUCCESS")
                saveLauncherSetupPage(LocalStorage.LAUNCHER_SETUP_PAGE_HOME)
                val permisHandled = PrivacyPermissionStore.getInstance().isHandled

                if (!permisHandled) {
                    // The flag is set before the delayed closure is scheduled, so
                    // shouldInitApplication already returns true for any page check made in the
                    // meantime.
                    PrivacyPermissionStore.getInstance().isHandled = true
                    Schedulers.executeOnMainThreadDelay(PrivacyProtocolManagerOnReceiveClosure(context), DELAY_TIME.toLong())
                } else {
                    LauncherActivity.actionStart(context, null)
                }
            }

            intent?.action == "didi.intent.action.loginOut_success" -> {
                log("onReceive ACTION_ACCOUNT_LOGOUT_SUCCESS")
                saveLauncherSetupPage(LocalStorage.LAUNCHER_SETUP_PAGE_LOGIN)
                DriverInfoService.getInstance().setLoggedIn(false)
            }
        }
    }

    /**
     * If consent is not handled, the page is BROWSE when it was BROWSE and PRIVACY_DIALOG
     * otherwise. If consent is handled, it is LOGIN when the driver is unregistered and HOME when
     * registered. For example, consent handled, registered, old page 1: 4 is saved.
     */
    private fun checkLauncherSetupPage() {
        val oldPage = localStorage.getLauncherSetupPage()
        // Without privacy consent only a chosen browse mode is kept; otherwise the dialog is shown again
        val page = if (!shouldInitApplication()) {
            if (oldPage != LocalStorage.LAUNCHER_SETUP_PAGE_BROWSE) LocalStorage.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG else LocalStorage.LAUNCHER_SETUP_PAGE_BROWSE
        } else {
            if (!DriverInfoService.getInstance().isRegistered) {
                LocalStorage.LAUNCHER_SETUP_PAGE_LOGIN
            } else {
                LocalStorage.LAUNCHER_SETUP_PAGE_HOME
            }
        }
        // Saving only on change avoids a synchronous preferences commit on every call.
        if (page != oldPage) localStorage.saveLauncherSetupPage(page)
    }

}
