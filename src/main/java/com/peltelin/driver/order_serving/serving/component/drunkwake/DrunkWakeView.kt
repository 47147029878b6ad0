/*
 * A card view that, while attached, listens for one push message type, checks that the message's
 * oid matches the order being served, and then requests drunk-wake info for that order. The
 * network callback shows or hides the card and fills its tip and button text, and a posted
 * runnable hides it again after five minutes. Clicking opens the returned url. Detaching undoes
 * everything attaching and requesting set up: it unregisters the listener, cancels the pending
 * request and removes the dismiss timer.
 */
package com.peltelin.driver.order_serving.serving.component.drunkwake

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.PopupParams
import com.didi.sdk.business.api.listener.CommonDiPushListener
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.foundation.tools.setTextOrEmpty
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.drunkwake.model.DrunkWakeBiz
import com.peltelin.driver.order_serving.serving.component.drunkwake.model.DrunkWakeInfo
import com.peltelin.driver.order_serving.ServingOmegaUtil
import com.peltelin.driver.util.StringUtils
import org.json.JSONObject

class DrunkWakeView : FrameLayout, View.OnClickListener {

    /**
     * Last non-null response data, read by onClick for its url. An error or empty response only
     * hides the view and does not clear this, so a stale url stays until the next successful
     * response.
     */
    private var data: DrunkWakeInfo.Data? = null

    private var currentOid: String? = null
    /**
     * Only the most recent request tag is kept, so onDetachedFromWindow cancels just that request.
     */
    private var currentRequestTag: Any? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs for every constructor, after the superclass constructor. It inflates with attachToRoot
     * true, so the layout's children belong to this view, and the whole card acts as one click
     * target.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.hh_main_layout_trip_drunk_wake, this, true)
        setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        DiPushCenter.registerCommonPushListener(pushListener)
    }

    override fun onDetachedFromWindow() {
        DiPushCenter.unregisterCommonPushListener(pushListener)
        currentRequestTag?.let {
            NetManager.getInstance().cancel(it)
        }
        removeCallbacks(dismissRunnable)
        super.onDetachedFromWindow()
    }

    fun getDrunkWakeInfo(oid: String) {
        currentRequestTag = DrunkWakeBiz.requestDrunkWakeInfo(oid, callBack)
    }

    /** Returns the oid carried by the push message only when it matches the order currently being served. */
    fun getPushOid(msg: String?): String? {
        msg ?: return null
        // Malformed JSON falls through to the catch and yields null. optString gives an empty
        // string for a missing key, which the emptiness check then rejects.
        try {
            val jsonObj = JSONObject(msg)
            val stopOid = OrderServingService.getInstance().orderCache.orderId
            val oid = jsonObj.optString("oid")
            if (!StringUtils.isEmpty(oid) && oid == stopOid) {
                return oid
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun updateView(result: DrunkWakeInfo.Data) {
        val tip = findViewById<KfTextView>(R.id.drunk_wake_tv)
        tip.setTextOrEmpty(result.tip)
        val button = findViewById<KfTextView>(R.id.drunk_wake_btn)
        button.setTextOrEmpty(result.buttonText)
        // Removing the callback before posting restarts the countdown on each update instead of
        // leaving several dismiss timers queued.
        removeCallbacks(dismissRunnable)
        postDelayed(dismissRunnable, DEFAULT_DISMISS_TIME)
        ServingOmegaUtil.showDrunkCard(currentOid)
    }

    private val dismissRunnable = Runnable {
        visibility = View.GONE
    }

    private val callBack = object : NetRequestCallback<DrunkWakeInfo> {
        override fun onReceiveResponse(id: String?, response: DrunkWakeInfo?) {
            val newData = response?.data
            // A null response or null data hides the card and leaves the field data unchanged.
            if (response == null || newData == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                data = newData
                updateView(newData)
            }
            BusinessLogger.getInstance().info("${TAG}requestDrunkWakeInfo onReceiveResponse")
        }

        override fun onReceiveError(id: String?, response: BaseNetResponse?) {
            visibility = View.GONE
            BusinessLogger.getInstance().info("${TAG}requestDrunkWakeInfo onReceiveError")
        }
    }

    private val pushListener = object : CommonDiPushListener {
        override fun onReceived(data: String?) {
            getPushOid(data).let { oid ->
                if (oid != null) {
                    currentOid = oid
                    getDrunkWakeInfo(oid)
                }
            }
        }

        override fun getTargetMsgType(): Int {
            return 2089
        }
    }

    override fun onClick(v: View?) {
        // A null or empty url ignores the click entirely, so the click is reported only when a url
        // is launched.
        if (StringUtils.isEmpty(data?.url)) {
            return
        }
        data?.url?.let {
            ActionLauncher.getInstance().launch(context, it,
                PopupParams.Config.Builder().setType(1).build())
        }
        ServingOmegaUtil.clickDrunkCard(currentOid)
    }

    companion object {
        private const val TAG = "DrunkWakeView->"
        /**
         * 5 * 60 * 1000 = 300000 ms, which is five minutes.
         */
        private const val DEFAULT_DISMISS_TIME = 5 * 60 * 1000L
    }

}
