/*
 * Shows a non-cancelable loading dialog, docked at the bottom of the screen, that steps through a
 * sequence of tip-and-animation entries chosen by an order dispatch type. The companion's show
 * puts that type into the fragment arguments, and onViewCreated reads it back to look up the entry
 * list, reset the index and start the first entry. Each entry sets the tip text, loads its
 * animation and schedules playAnimTask after the entry's duration; the task advances the index and
 * plays the next entry, and the chain stops after the last one. onDestroyView cancels any pending
 * step.
 */
package com.didi.sdk.business.core.orderselector.view.widgets.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.core.orderselector.constants.GrabDialogRes
import com.didi.sdk.business.core.orderselector.constants.GrabDialogResConfig
import com.didi.sdk.business.view.DialogHelper
import com.didi.sdk.foundation.tools.getAsString
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.LottieSupportNetImageView

class OrderGrabLoadingDialog : androidx.fragment.app.DialogFragment() {

    companion object {
        const val KEY_ORDER_DISPATCH_TYPE = "key_order_dispatch_type"

        fun show(
            fragmentManager: androidx.fragment.app.FragmentManager,
            orderDispatchType: Int
        ): OrderGrabLoadingDialog {
            val dialog = OrderGrabLoadingDialog()
            dialog.arguments = bundleOf(KEY_ORDER_DISPATCH_TYPE to orderDispatchType)
            DialogHelper.getInstance()
                .showDialog(fragmentManager, dialog, 0)
            return dialog
        }
    }

    private var animView: LottieSupportNetImageView? = null
    private var tipsView : KfTextView? = null

    /**
     * Position in animRes of the entry now showing; once it reaches animRes.size the sequence has
     * ended.
     */
    private var animIndex = 0
    private val animRes = arrayListOf<GrabDialogRes>()

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val dialog =
            android.app.Dialog(requireContext(), R.style.KfDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.hh_orderselector_dialog_grab_order_loading)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        // The window gets a transparent background, bottom gravity and full width, so only the
        // layout's own content shows as a bottom sheet.
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.windowAnimations = R.style.HHBottomDialogAnimStyle
            window.attributes = layoutParams
        }
        return dialog
    }

    /**
     * Acts only while the fragment is added and not hidden, and uses the state-loss variant with
     * any exception swallowed, so a late call does not crash.
     */
    override fun dismiss() {
        if (isAdded && (!isHidden)) {
            runCatching { super.dismissAllowingStateLoss() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setCancelable(false)

        return inflater.inflate(R.layout.hh_orderselector_dialog_grab_order_loading, container, false)
            .apply {
                animView = this.findViewById(R.id.animView)
                tipsView = this.findViewById(R.id.loading_text)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments or a missing key both fall back to dispatch type 0.
        val list = GrabDialogResConfig.getResList(arguments?.getInt(KEY_ORDER_DISPATCH_TYPE, 0) ?: 0)

        animRes.clear()
        animRes.addAll(list)

        animIndex = 0
        playAnim()

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Removing the queued runnable stops the chain from advancing and touching views after
        // they are destroyed.
        Schedulers.removeTaskFromMainThread(playAnimTask)
        super.onDestroyView()
    }

    private fun playAnim() {
        // An out-of-range index ends the chain without scheduling anything, so an empty list shows
        // no animation.
        if (animIndex < animRes.size) {
            val animRes = animRes[animIndex]
            performPlayAnim(animRes)
        }
    }

    // Moves on to the next animation step once the current one has run its duration
    private val playAnimTask = object :Runnable {
        override fun run() {
            animIndex++
            playAnim()
        }
    }

    private fun performPlayAnim(res: GrabDialogRes) {
        tipsView?.text = res.tipsRes.getAsString()
        animView?.loadAnim(res.animRes)
        // The delay is the entry's own duration, so each step stays on screen for its own length
        // before the next replaces it.
        Schedulers.executeOnMainThreadDelay(playAnimTask, res.duration)
    }
}
