/*
 * Sets up the dialog system through DialogManager and turns dialog button clicks into app actions.
 * init builds a DialogConfig with style 2 and a callback, and passes it to DialogManager.show. The
 * callback sends each button click to internalHandleButtonSchemeClick, which picks an action by
 * the button's scheme_type. It sends dialog action params to the dInterceptNotice path. The
 * dispatcher keeps no state of its own: each branch reads singletons such as the order cache,
 * login state and app info at the moment of the click.
 */
package com.peltelin.driver.app.third.dialogmanager

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DeepLinkRouter
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.FaceVerify
import com.didi.sdk.business.api.FaceVerifyService
import com.didi.sdk.business.api.InterceptRouter
import com.didi.sdk.business.api.IntentProvider
import com.didi.sdk.business.api.PopupParams
import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.api.dialog.DialogConfig
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.home.api.HomeEvent
import com.didi.sdk.business.core.home.api.HomeService
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi
import com.didi.sdk.business.core.safety.api.SafetyBusinessService
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.passport.DriverInfoStorage
import com.didi.sdk.foundation.tools.SpiDepsApi
import com.didi.sdk.tools.utils.PermissionUtils
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.R
import kotlin.jvm.JvmStatic

object DialogInitHelper {
    /**
     * Log tag for the two error paths below: the overlay settings failure and the unknown scheme
     * type.
     */
    private const val TAG = "DialogInitHelper"

    // Dispatches a dialog button click by its scheme type
    private fun internalHandleButtonSchemeClick(
        activity: Activity,
        buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo
    ) {
        // Types 0, 10 and any value not listed here go to the else branch. For example, type 10
        // throws in a debug build and only logs in a release build.
        when (buttonInfo.scheme_type) {
            -1 -> {
                // A null or malformed url gives a null Uri, and the click then does nothing.
                val schemeUri = runCatching {
                    buttonInfo.url?.let { Uri.parse(it) }
                }.getOrNull()
                schemeUri?.let {
                    val router = DeepLinkRouter.getInstance()
                    val scheme = schemeUri.scheme
                    // Only a Uri whose scheme equals the router's allowedScheme or fallbackScheme
                    // goes to in-app routing. Any other Uri, including one with no scheme, goes to
                    // ActionLauncher with the raw url string.
                    if (scheme != null && (scheme == router.allowedScheme || scheme == router.fallbackScheme)) {
                        router.route(schemeUri)
                    } else {
                        ActionLauncher.getInstance().launch(activity, buttonInfo.url)
                    }
                }
            }
            1 -> {
                // The H5 page gets the order and product as extra, so an order id of 123 and a
                // product of p give "oid=123&product=p".
                val url = RequestEnvService.getInstance().h5Url
                val orderId = OrderServingService.getInstance().getOrderCache().orderId
                ActionLauncher.getInstance().launch(
                    activity,
                    url,
                    PopupParams.Params.Builder()
                        .setExtra("oid=" + orderId + "&product=" + AppInfoService.getInstance().getProduct())
                        .build()
                )
            }
            2 -> {
                // The trip id comes from the order cache as it is when the button is clicked.
                SafetyBusinessService.getInstance()
                    .shareTrips(activity, OrderServingService.getInstance().getOrderCache().tripId)
            }
            3 -> {
                OnlineStateBusinessService.getInstance().goOnline()
            }
            4 -> {
                // An unparsable key falls back to 0
                val i =
                    runCatching { buttonInfo.key.toInt() }.getOrNull() ?: 0
                // A key of "2" gives fromCode(2), and a non-numeric key such as "abc" gives
                // fromCode(0).
                OnlineStateBusinessService.getInstance().setOnlineState(OnlineStateBusinessServiceProvider.OnlineState.fromCode(i))
            }
            5 -> {
                // A missing extraInfo and a missing modeSettingSource both lead to setMode(0).
                val orderModeSettingSource = buttonInfo.extraInfo?.modeSettingSource
                    ?: 0
                ModeSettingsApi.getInstance().setMode(orderModeSettingSource)
            }
            6 -> {
                OrderServingService.getInstance().completeRecognize()
            }
            7 -> {
                // Without extraInfo, types 7 and 9 do nothing. Type 7 starts verification with
                // only biz code and session id and passes a null callback.
                if (buttonInfo.extraInfo != null) {
                    val params = FaceVerify.Params.Builder()
                        .setBizCode(buttonInfo.extraInfo.faceBizCode)
                        .setSessionId(buttonInfo.extraInfo.faceSessionId)
                        .build()
                    FaceVerifyService.getInstance().startFaceVerify(params, null)
                }
            }
            8 -> {
                // Overlay permission settings exist from Android M on; older versions use the float window helper
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                        // The "package:" Uri opens this app's own entry in the overlay settings.
                        // Any exception while starting the activity becomes a toast and a log
                        // entry and is not rethrown.
                        intent.data = Uri.parse("package:" + SpiDepsApi.getPackageName())
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        InterceptRouter.getInstance()
                            .showToast(activity.getString(R.string.hh_main_open_sys_float_window_error))
                        BusinessLogger.getInstance()
                            .logError(TAG, "Failed to performRequestFloatWindowPermission.", e)
                    }
                } else {
                    PermissionUtils.FloatWindow.requestPermission(activity)
                }
            }
            9 -> {
                if (buttonInfo.extraInfo != null) {
                    val request = FaceVerify.Request()
                    // Unlike type 7, this request also carries the logged-in uid, the greatId from
                    // extraInfo and the debug flag.
                    request.bizCode = buttonInfo.extraInfo.faceBizCode
                    request.userId = DriverInfoService.getInstance().getUid()
                    request.greatId = buttonInfo.extraInfo.greatId
                    request.isDebug = AppInfoService.getInstance().isDebug()
                    FaceVerifyService.getInstance().startFaceVerify(request, FaceVerify.Callback { })
                }
            }
            11 -> {
                // Brings the app back to the front when logged in and no page of it is showing
                if (DriverInfoService.getInstance().isLogin && BaseRawActivity.getCurrentActivity() == null) {
                    // If no current fragment activity is available, the click has no effect.
                    // Otherwise IntentProvider builds the intent from that activity.
                    var topActivity = ContextProviderService.getInstance().getCurrentFragmentActivity()
                    if (topActivity != null) {
                        topActivity.startActivity(
                            IntentProvider.getInstance().createIntent(
                                topActivity
                            )
                        )
                    }
                }
            }
            12 -> {
                // The callback launches the button url only when schemeInfo is non-null and valid.
                // In every other case it throws IllegalArgumentException from inside the callback,
                // so the error is raised wherever HomeService invokes it.
                HomeService.getInstance().open(
                    DriverInfoStorage.getInstance().getDriverId(),
                    buttonInfo.extraParams.eventType,
                    HomeEvent.EventCallback { schemeInfo ->
                        if (schemeInfo != null && schemeInfo.valid) {
                            ActionLauncher.getInstance().launch(buttonInfo.url)
                            return@EventCallback
                        }
                        throw IllegalArgumentException("home链接不合法")
                    })
            }
            else -> {
                // Debug builds throw at once for an unknown type. Release builds record the
                // unrecognized type through BusinessLogger and continue.
                if (AppInfoService.getInstance().isDebug()) {
                    throw IllegalArgumentException("")
                }
                BusinessLogger.getInstance().logError(
                    TAG,
                    "无法识别的弹窗按钮scheme类型: " + buttonInfo.scheme_type + " !!"
                )
            }
        }
    }

    /**
     * JvmStatic lets Java code call DialogInitHelper.init(app) without going through INSTANCE.
     */
    @JvmStatic
    fun init(app: Application) {
        DialogManager.getInstance()
            .show(
                DialogConfig.Builder().setApp(app).setDialogStyle(2)
                    .setCallback(object : DialogConfig.Callback {
                        override fun handleButtonSchemeClick(
                            activity: Activity,
                            buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo,
                        ) {
                            // Delegates to the dispatcher above, so every button click from a
                            // dialog shown under this config passes through one scheme switch.
                            internalHandleButtonSchemeClick(activity, buttonInfo)
                        }

                        override fun notifyDialogAction(params: Map<String, Any?>) {
                            // The params map is added as-is to a request against the environment's
                            // base url, and the request runs on a worker thread.
                            val request = NetRequest.NetRequestBuilder()
                                .url(RequestEnvService.getInstance().baseUrl)
                                .setThreadType(ThreadType.WORKER)
                                .setPath("dInterceptNotice")
                                .addParams(params)
                                .build()
                            // The request is sent with a null callback, so this code never sees
                            // the response or a failure.
                            NetManager.getInstance().send(request, null)
                        }
                    }).build()
            )
    }
}
