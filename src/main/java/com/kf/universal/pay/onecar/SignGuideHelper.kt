package com.kf.universal.pay.onecar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.didi.payment.sign.constant.KFSignParms
import com.didi.payment.sign.sdk.open.param.SignParam
import com.didi.payment.sign.sdk.open.callback.SignResultListener
import com.didi.payment.sign.sdk.sign.SignWithUIFragment
import com.didi.payment.sign.utils.SignReportUtil
import com.kf.universal.base.config.UniversalPayConfig
import com.kf.universal.open.param.UniversalPayParams
import com.kf.universal.pay.onecar.util.dpToPx
import com.kf.universal.pay.onecar.view.onecar.PayGuideSignBubbleView
import com.kf.universal.pay.sdk.method.model.SignGuideModel

/**
 * @describe: sign guide util
 */
object SignGuideHelper {

    /**
     * Closed state is kept per channel id for the life of the process, so a bubble dismissed once
     * never reappears for that channel.
     */
    private val mBubbleClosedMap = HashMap<Int, Boolean>()

    /**
     * add the SignGuide bubble view into container
     *
     * @param container container of the bubble view
     * @param guideModel the model of SignGuide
     * @param itemView the view the bubble is placed against
     * @param bubbleView the bubble view which is going to show
     * @param isLast selects the vertical offset of the bubble
     */
    fun addBubbleView(
        context: Context, container: RelativeLayout, guideModel: SignGuideModel,
        itemView: View?, bubbleView: PayGuideSignBubbleView,
        isLast: Boolean
    ) {
        itemView ?: return
        // A bubble the user already closed for this channel is not added again.
        if (mBubbleClosedMap[guideModel.getChannelId()] == true) {
            return
        }
        bubbleView.setContent(guideModel.getContent(), isLast, {
            mBubbleClosedMap[guideModel.getChannelId()] = true
            container.removeView(bubbleView)
        })

        // The bubble sits above the item's bottom edge by 90dp when it is the last item, otherwise
        // by 16dp.
        val topMargin = itemView.bottom -
            (if (isLast) 90 else 16).dpToPx()

        val bubbleParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        bubbleParams.topMargin = topMargin
        bubbleParams.rightMargin = 18.dpToPx()
        (bubbleView.parent as? ViewGroup)?.removeView(bubbleView)
        container.addView(bubbleView, bubbleParams)
    }

    /**
     * do the real signing
     *
     * @param context context of activity
     * @param signGuideModel the model of SignGuide
     * @param callback result of signing
     */
    fun doSign(context: Context?, signGuideModel: SignGuideModel?, callback: (isSuccess: Boolean) -> Unit) {
        context ?: return
        signGuideModel ?: return
        // Disabled guides, a missing activity context or missing pay params end the call without
        // invoking the callback.
        if (signGuideModel.isDisabled()) return
        val params: UniversalPayParams = UniversalPayConfig.payParams ?: return
        val signParam = SignParam()
        signParam.channelId = signGuideModel.getChannelId()
        // bind type used for signing
        signParam.bindType = 24
        val requestParams = getRequestParams(params)
        // A context that is not a FragmentActivity is passed on as null.
        SignWithUIFragment.launch(requestParams, context as? FragmentActivity, signParam, true,
            object : SignResultListener {
                override fun onSignResult(isSuccess: Boolean, channelId: Int) {
                    // The callback fires only on success for the same channel that was requested;
                    // failures and other channels produce no callback at all.
                    if (isSuccess && signGuideModel.getChannelId() == channelId) {
                        callback.invoke(true)
                        SignReportUtil.
                        report(context as? FragmentActivity,
                            requestParams.requestParams, "end")
                    }
                }
            })
    }

    /**
     * build the sign params for request
     *
     * @param payParams the pay params
     */
    private fun getRequestParams(payParams: UniversalPayParams): KFSignParms {
        val requestParams = KFSignParms()
        // The token is set both on the params object and inside the request map, so both carry the
        // same value.
        val token: String? = payParams.outToken
        requestParams.token = token
        val params : MutableMap<String, Any?> = mutableMapOf<String, Any?>(
            "token" to payParams.outToken,
            "cityid" to payParams.cityId,
            "appid" to payParams.appID,
            "access_key_id" to payParams.accessKeyId,
        )
        requestParams.requestParams = params
        return requestParams
    }

}
