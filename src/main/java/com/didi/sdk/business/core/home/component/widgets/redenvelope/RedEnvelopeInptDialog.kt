/*
 * Shows a full-screen red envelope intercept popup filled from the InterceptData assigned to data.
 * onCreateView inflates the layout, binds the views and fills them once, then registers the
 * fragment on the host activity's lifecycle so the popup dismisses itself when the activity
 * pauses. The continue and cancel buttons both dismiss it. Cancel also reports to the data's
 * callback, and each button click logs an event carrying the button text.
 */
package com.didi.sdk.business.core.home.component.widgets.redenvelope

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.util.HHHomeOmegaUtil
import com.didi.sdk.business.core.home.util.MarketPopupUtil
import com.didi.sdk.foundation.tools.getAsString
import com.didi.sdk.tools.widgets.BaseDialogFragment
import com.didi.sdk.tools.widgets.NetImageView

class RedEnvelopeInptDialog : BaseDialogFragment(), View.OnClickListener, LifecycleObserver {
    private var mNivTopImage: NetImageView? = null

    private var mNivRedEnvelopeIcon: NetImageView? = null

    private var mTvTitle: TextView? = null

    private var mTvPriceTv: TextView? = null

    private var mTvContinueTv: TextView? = null

    private var mTvCancelTv: TextView? = null

    private var mTvPopupSource: TextView? = null

    /**
     * Must be set before the view is created, because update reads it only once from initView and
     * later assignments are not shown.
     */
    var data: OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.HHHomeFullDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.hh_home_red_envelope_inpt_layout, container)
        initView(view)
        // Paired with the removal in onDestroyView so the activity does not keep calling a
        // destroyed fragment.
        activity?.lifecycle?.addObserver(this)
        return view
    }

    override fun onDestroyView() {
        activity?.lifecycle?.removeObserver(this)
        super.onDestroyView()
    }

    /**
     * Closes the popup whenever the host activity leaves the foreground, so it is not still open
     * on return.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        dismiss()
    }

    private fun initView(view: View) {
        // Without a context the views stay unbound and update is skipped, leaving the layout's
        // default content.
        context ?: return
        mNivTopImage = view.findViewById(R.id.niv_top_image)
        mNivRedEnvelopeIcon = view.findViewById(R.id.niv_red_envelope_icon)
        mTvTitle = view.findViewById(R.id.tv_red_envelope_title)
        mTvPriceTv = view.findViewById(R.id.tv_red_envelope_price)
        mTvContinueTv = view.findViewById(R.id.tv_continue_btn)
        mTvCancelTv = view.findViewById(R.id.tv_cancel_btn)
        mTvPopupSource = view.findViewById(R.id.tv_popup_source)
        update()
    }

    private fun update() {
        data?.apply {
            mNivTopImage?.let {
                it.loadImage(top_image_url)
            }
            mNivRedEnvelopeIcon?.let {
                it.loadImage(red_envelopes_image_url)
            }
            mTvTitle?.text = title
            val yuan = R.string.yuan.getAsString()
            // Strips the localized yuan text from amount before formatting, so an amount of "12"
            // followed by the yuan unit reaches formatPrice as "12" with the unit passed
            // separately.
            mTvPriceTv?.text = formatPrice("${amount.replace(yuan, "")}", yuan)
            mTvContinueTv?.text = button_continue
            mTvCancelTv?.text = button_cancel
            mTvContinueTv?.setOnClickListener(this@RedEnvelopeInptDialog)
            mTvCancelTv?.setOnClickListener(this@RedEnvelopeInptDialog)

            // 展示溯源部分
            val source = MarketPopupUtil.getSourceTxt(zxActMainPart)
            // GONE rather than INVISIBLE, so an empty source takes no space in the layout.
            if (source.isEmpty()) {
                mTvPopupSource?.visibility = View.GONE
            } else {
                mTvPopupSource?.visibility = View.VISIBLE
                mTvPopupSource?.text = source
            }

            // Logs the exposure event once per view creation, using the reward flag from data.
            HHHomeOmegaUtil.hh_home_red_packet_popup_sw(is_reward)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val window = window
            if (window != null) {
                val params = window.attributes
                if (params != null) {
                    // A transparent full-screen window dimmed to 0.4 lets the layout draw its own
                    // card over the dimmed screen.
                    params.dimAmount = 0.4f
                    params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                }
                window.attributes = params
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
            }
            // Outside touches do not close the popup, so it closes only through the buttons, an
            // activity pause or the dialog's own cancel handling.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_continue_btn -> {
                dismiss()
            }

            R.id.tv_cancel_btn -> {
                // Only cancel notifies the callback, with the arguments 2, 0 and null, before
                // dismissing; continue just dismisses.
                data?.btnClickCallback?.onClick(2, 0, null)
                dismiss()
            }
        }

        if (v is TextView) {
            // Falls back to a reward flag of 0 when data is null, and sends the clicked button's
            // text with the event.
            HHHomeOmegaUtil.hh_home_red_packet_popup_ck(data?.is_reward ?: 0, "${v.text}")
        }
    }
}
