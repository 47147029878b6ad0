/*
 * Shows a popup dialog of home banners once a caller has been prepared and no running order is
 * reported. A local broadcast with a running-order count of -1 or 0, or a direct call to
 * notifyNoPendingOrder, starts a network load unless cancelShow has set the cancel flag. A
 * response that arrives while the current activity is alive is filtered into PopupBannerItem
 * entries and shown through the fragment manager of the Callback given to prepareShow. All state
 * lives in this singleton: the callback, the cancel flag, the showing dialog and the first-launch
 * flag.
 */
package com.peltelin.driver.home.banner

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.getAsString
import com.didi.sdk.tools.utils.ActivityUtils
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.internal.PopupDialogFragment
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.home.banner.request.PopupBannerLoader
import com.peltelin.driver.home.main.MainActivity
import com.peltelin.driver.splash.model.BannerResponse
import com.peltelin.driver.util.TrackUtil

/**
 * 首页横幅（Banner）弹窗。
 */
object HomeBanner {
    private const val TAG = "HomeBanner -> "

    /**
     * Holds the dialog currently shown. While it is non-null and showing, a second show is
     * blocked. The dialog's dismiss listener or cancelShow sets it back to null.
     */
    internal var mRootFragment: PopupDialogFragment? = null
    internal var sCallback: Callback? = null
    /**
     * Set by cancelShow and reset by prepareShow. It is checked both before the request and when
     * the response arrives, so a cancel made during the request drops that result.
     */
    private var sCancelFlag = false
    /**
     * Passed to the loader on every request. It turns false once a non-null response arrives while
     * the activity is alive, even if performShow then shows nothing.
     */
    private var isFirstLaunch = true

    private val mCheckPendingOrderReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "action_running_order_result") {
                val orderCount = intent.getIntExtra("param_running_order_result", 0)
                // Only a count of -1 or 0 starts the banner request. Any positive count leaves the
                // popup unrequested.
                if (orderCount == -1 || orderCount == 0) {
                    notifyNoPendingOrder()
                }
            }
        }
    }

    /**
     * Registers the receiver when the object is first accessed, so broadcasts sent before any use
     * of HomeBanner are not seen.
     */
    init {
        BroadcastUtil.registerLocal(
            mCheckPendingOrderReceiver,
            "action_running_order_result"
        )
    }

    /**
     * 准备弹窗。
     */
    @JvmStatic
    fun prepareShow(callback: Callback?) {
        sCancelFlag = false
        sCallback = callback
    }

    /**
     * 取消弹窗。
     */
    @JvmStatic
    fun cancelShow() {
        sCancelFlag = true
        sCallback = null
        mRootFragment?.dismiss()
        mRootFragment = null
    }

    /**
     * 通知无进行中到订单，可以拉BannerInfo并展示弹窗了。
     */
    @JvmStatic
    fun notifyNoPendingOrder() {
        if (!sCancelFlag) {
            requestBannerInfo()
        }
    }

    private fun requestBannerInfo() {
        PopupBannerLoader.loadPopupBanners(isFirstLaunch, object : NetRequestCallback<ArrayList<BannerResponse.Data>?> {
            override fun onReceiveResponse(requestId: String?, response: ArrayList<BannerResponse.Data>?) {
                if (sCancelFlag) {
                    return
                }
                if (response != null
                    && ActivityUtils.isAlive(BaseRawActivity.getCurrentActivity() as Activity?)
                ) {
                    isFirstLaunch = false
                    performShow(response)
                }
            }

            override fun onReceiveError(requestId: String?, response: BaseNetResponse) {
                // onFail reaches the callback only when the show was not cancelled and the top
                // activity is a MainActivity.
                if (!sCancelFlag && sCallback != null && BaseRawActivity.getTopActivity() is MainActivity) {
                    sCallback!!.onFail()
                }
                // Skips the tracking event when the error message equals the local network-error
                // string.
                if (R.string.hh_main_driver_sdk_local_err_network.getAsString() != response.errmsg) {
                    TrackUtil.trackEvent("d_swan_popup", 2, null)
                }
            }
        })
    }

    private fun performShow(list: ArrayList<BannerResponse.Data>) {
        val callback = sCallback
        // Without a prepared callback, or while a dialog is already showing, the response is
        // dropped.
        if (callback == null || mRootFragment?.isShowing() == true) {
            return
        }
        // An empty filtered list becomes null, so nothing is shown and neither onSucceed nor
        // onDismiss is called.
        val vo = parseData(list).ifEmpty { null }
        if (vo != null) {
            val fragment = PopupDialogFragment().apply {
                setListener(object : PopupDialogFragment.Listener {
                    override fun onDismiss() {
                        mRootFragment = null
                        sCallback?.onDismiss()
                    }
                })
                // Needs a non-null fragmentManager from the callback, because a null value throws
                // here.
                show(callback.fragmentManager!!, vo)
            }
            callback.onSucceed()
            mRootFragment = fragment
        }
    }

    /**
     * 只保留有图片地址的图片项和有页面地址的H5项。
     */
    private fun parseData(list: ArrayList<BannerResponse.Data>): List<PopupBannerItem> {
        return buildList {
            list.filter { data ->
                (data.type == "posterImage" && !data.pic_url.isNullOrBlank()) ||
                        (data.type == "h5" && !data.displayH5Url.isNullOrBlank())
            }.forEach { data ->
                val type = if (data.type == "h5") PopupBannerItem.Data.Type.H5 else PopupBannerItem.Data.Type.IMAGE
                val url = when (type) {
                    PopupBannerItem.Data.Type.H5, PopupBannerItem.Data.Type.H5_CUSTOM_WIDTH -> data.displayH5Url
                    PopupBannerItem.Data.Type.IMAGE -> data.pic_url
                }
                // Clamps the display ratio to the range above 0 and up to 1.8, and it is applied
                // to image items too. For example, 0 or a negative value gives 1.33, 2.5 gives
                // 1.8, and 1.5 stays 1.5.
                val ratio = when {
                    data.h5DisplayRatio <= 0 -> 1.33F
                    data.h5DisplayRatio > 1.8 -> 1.8F
                    else -> data.h5DisplayRatio
                }
                add(
                    PopupBannerItem(
                        PopupBannerItem.Data(
                            data.id,
                            type,
                            url,
                            data.to_page_link,
                            data.logData,
                            ratio,
                            data.zxActMainPart,
                            data.impTracks,
                            data.clickTracks,
                            data.closeTracks
                        )
                    )
                )
            }
        }
    }

    /**
     * Supplied by the host through prepareShow. fragmentManager hosts the dialog, onSucceed
     * follows a shown dialog, onFail follows a request error, and onDismiss follows the dialog
     * closing.
     */
    interface Callback {
        val context: Context
        val fragmentManager: FragmentManager?
        fun onSucceed()
        fun onFail()
        fun onDismiss()
    }
}
