/*
 * Shows a popup that offers a payment-channel-specific sign-up payment mode or direct payment,
 * filling its views from a SignGuideModel. setData must run before the popup builds its views,
 * because initView reads the lateinit model and would throw otherwise. Button taps report the
 * chosen mode through PaymentModeCallback as one of two integer constants. The close, bubble,
 * confirm and refuse actions each send an OmegaSDK event carrying the model's allowance flag and
 * pay channel.
 */
package com.kf.universal.base.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.didi.sdk.view.SimplePopupBase
import com.didichuxing.omega.sdk.init.OmegaSDK
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.applyText
import com.kf.universal.pay.onecar.util.applyTextWithCallback
import com.kf.universal.pay.onecar.util.setTextOrHide
import com.kf.universal.pay.sdk.method.model.SignGuideModel

/**
 * 无感支付引导弹窗
 */
class WithoutCodeGuideDialog : SimplePopupBase() {

    /**
     * Assigned only in setData; reading it in initView before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSignGuideModel: SignGuideModel

    /**
     * Caller-supplied label for the direct-pay button; when setTextOrHide accepts it, it takes
     * priority over the model's directPayText.
     */
    private var mDirectPayText: String? = null

    private var mCallback: PaymentModeCallback? = null

    override fun getLayout(): Int {
        return R.layout.dialog_withoutcode_guide
    }

    override fun initView() {
        mRootView.findViewById<TextView>(R.id.dialog_title).applyText(mSignGuideModel.title)
        mRootView.findViewById<TextView>(R.id.dialog_subtitle).setTextOrHide(mSignGuideModel.subtitle)

        mRootView.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            dismiss()
            withoutCodeGuideTrack("kf_pay_end_pay_close_ck", mSignGuideModel)
        }

        mRootView.findViewById<TextView>(R.id.dialog_bubble).applyTextWithCallback(mSignGuideModel.bubbleText) { _, _ ->
            withoutCodeGuideTrack("kf_pay_end_pay_bubble_sw", mSignGuideModel)
            false
        }

        val dialogImage: ImageView = mRootView.findViewById(R.id.dialog_img)
        loadLogo(dialogImage, mSignGuideModel.imageUrl, R.drawable.universal_img_withoutcode_dialog)

        mRootView.findViewById<TextView>(R.id.dialog_btn_text).setTextOrHide(mSignGuideModel.buttonText,
                "先乘后付（下车自动扣费）")

        val dialogBtnLogo = mRootView.findViewById<ImageView>(R.id.dialog_logo)
        val dialogBtnBg = mRootView.findViewById<View>(R.id.dialog_btn_bg)
        val logoImageId: Int
        val logoBgId: Int
        // The pay channel picks both the button's logo placeholder and its background. Any channel
        // other than 134 or 194 gets placeholder 0 and the generic background, so its logo comes
        // only from logoUrl.
        when (mSignGuideModel.payChannel) {
            // Alipay
            134 -> {
                logoImageId = R.drawable.universal_ic_zhifubao
                logoBgId = R.drawable.universal_btn_bg_ali
            }
            // WeChat
            194 -> {
                logoImageId = R.drawable.universal_ic_wechat
                logoBgId = R.drawable.universal_btn_bg_wechat
            }
            else -> {
                logoImageId = 0
                logoBgId = R.drawable.universal_btn_bg_pig
            }
        }

        dialogBtnBg.setBackgroundResource(logoBgId)
        loadLogo(dialogBtnLogo, mSignGuideModel.logoUrl, logoImageId)

        // Unlike the direct-pay tap, this one does not call dismiss, so the popup stays open after
        // the callback.
        dialogBtnBg.setOnClickListener {
            mCallback?.onClickPayment(PaymentModeCallback.WithoutCodeMode)
            withoutCodeGuideTrack("kf_pay_end_pay_confirm_ck", mSignGuideModel)
        }

        val dialogAuthorization = mRootView.findViewById<TextView>(R.id.dialog_btn_direct)
        // The result of setTextOrHide chooses the label. When it is false for mDirectPayText, the
        // model's directPayText is tried next, with a fixed default text after that.
        if (!dialogAuthorization.setTextOrHide(mDirectPayText)) {
            dialogAuthorization.setTextOrHide(mSignGuideModel.directPayText, "直接支付")
        }
        dialogAuthorization.setOnClickListener {
            mCallback?.onClickPayment(PaymentModeCallback.DirectMode)
            dismiss()
            withoutCodeGuideTrack("kf_pay_end_pay_refuse_ck", mSignGuideModel)
        }
    }

    /**
     * If the popup has no context, nothing is loaded. The placeholder is also the error image, so
     * a null or failing url leaves the local drawable showing.
     */
    private fun loadLogo(logo: ImageView, url: String?, placeholder: Int) {
        context?.let {
            Glide.with(it)
                    .load(url)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(logo)
        }
    }

    /**
     * Stores all three values only. Views are not touched here, so it must be called before
     * initView.
     */
    fun setData(signGuideModel: SignGuideModel, directPayText: String?, callback: PaymentModeCallback) {
        mSignGuideModel = signGuideModel
        mDirectPayText = directPayText
        mCallback = callback
    }

    /**
     * Builds a new map for each event, holding just the two model fields.
     */
    private fun withoutCodeGuideTrack(eventId: String, model: SignGuideModel) {
        val params = HashMap<String, Any>()
        params["is_allowance"] = model.isAllowance
        params["pay_channel"] = model.payChannel
        OmegaSDK.trackEvent(eventId, params)
    }

    /**
     * The two constants are the only payMode values this popup ever passes to onClickPayment.
     */
    interface PaymentModeCallback {
        companion object {
            const val WithoutCodeMode = 1
            const val DirectMode = 2
        }

        fun onClickPayment(payMode: Int)
    }
}
