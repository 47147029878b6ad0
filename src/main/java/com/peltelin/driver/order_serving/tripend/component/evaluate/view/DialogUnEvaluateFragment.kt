/*
 * Shows a bottom sheet of evaluation options for one order and passes the driver's pick on to a
 * detailed evaluation dialog. Arguments are read in onCreateView, and onViewCreated then builds
 * one option view for each matching entry. A tap reports the option's state, opens
 * EvaluateDialogFragment with the same listener and order id, and then closes this sheet.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.didi.sdk.business.view.DialogHelper
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.tripend.component.evaluate.EvaluateUtil
import com.peltelin.driver.order_serving.tripend.component.evaluate.listener.EvaluateDialogListener
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.ContentEvaluate
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.FeedbackSatisfaction

class DialogUnEvaluateFragment : DialogFragment(),
    View.OnClickListener {

    lateinit var mRootView: View
    lateinit var mFeedbackSatisfaction : FeedbackSatisfaction

    // 订单号
    var mOid: String? = null

    /**
     * This class never calls it itself. It is handed to each EvaluateDialogFragment opened from
     * this sheet, so set it before the driver taps an option, or that dialog gets null.
     */
    private var subCommitListener: EvaluateDialogListener? = null

    fun setSubCommitListener(listener: EvaluateDialogListener) {
        subCommitListener = listener
    }

    private fun initGlobalData() {
        mOid = arguments?.getString("order_id")
        // The bundle must hold a FeedbackSatisfaction under this key; if the arguments or the key
        // are missing, the cast throws.
        mFeedbackSatisfaction = arguments?.getSerializable("data_feedbackSatisfaction") as FeedbackSatisfaction
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.KFBottomDialogTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.hh_main_fragment_dialog_evaluate)
        // Touches outside do not close the sheet; the cancel icon and option taps dismiss it in
        // code.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val wlp = window.attributes
            wlp.apply {
                gravity = android.view.Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                windowAnimations = R.style.KFBottomDialogAnimStyle
                // The edited attributes are assigned back to the window so the bottom gravity,
                // full width and animation style take effect.
                window.attributes = this
            }

        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = LayoutInflater.from(context)
            .inflate(R.layout.hh_main_fragment_dialog_unevaluate, null, false)
        // Runs before onViewCreated, which reads mFeedbackSatisfaction and would fail on the unset
        // lateinit otherwise.
        initGlobalData()
        return mRootView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRootView.findViewById<KfTextView>(R.id.mTvUnevaluateQuestion).text = mFeedbackSatisfaction.titleEvaluate

        mRootView.findViewById<AppCompatImageView>(R.id.mCancelBtnUnevaluate).setOnClickListener(this)

        val contentEvaluateCollection: List<ContentEvaluate?> = mFeedbackSatisfaction.contentEvaluateCollection
        for (contentEvaluate in contentEvaluateCollection){
            if (contentEvaluate == null) continue
            // Only options whose isChosen equals the reply state are shown; for example, with
            // isReplied 1, entries with isChosen 0 are skipped.
            if (contentEvaluate.isChosen != mFeedbackSatisfaction.isReplied){

                continue
            }
            val contentItemView = EvaluateContentView(view.context).apply {
                // Zero width with weight 1 splits the row evenly, so three options each take a
                // third.
                layoutParams = LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            }
            contentItemView.setStateIcon(contentEvaluate.stateEvaluate, contentEvaluate.iconUnchoseUrl)
            contentItemView.setContentText(contentEvaluate.iconText)
            contentItemView.setTextColor(R.color.color_333333)
            contentItemView.setOnClickListener {
                // Drops rapid repeat taps, so one pick opens a single follow-up dialog and sends
                // one report.
                if (!ClickUtils.isFastClick()) {
                    showEvaluateDialog(mFeedbackSatisfaction.isReplied, contentEvaluate)
                    EvaluateUtil.handleDriverOmega(contentEvaluate.stateEvaluate)
                    dismiss()
                }
            }
            mRootView.findViewById<LinearLayout>(R.id.mConEvaluateContent).addView(contentItemView)
        }
    }

    /**
     * Fills the follow-up dialog's arguments with this sheet's reply state, the chosen option and
     * the order id. It shows the dialog through the activity's fragment manager, so the new dialog
     * does not belong to this fragment, which closes right after.
     */
    private fun showEvaluateDialog(isEvaluated: Int, evaluateContent: ContentEvaluate) {
        // 显示评价弹窗
        val dialog = EvaluateDialogFragment()
        val args: Bundle = Bundle()
        args.putInt("is_evaluated", isEvaluated)
        args.putSerializable("data_evaluate", evaluateContent)
        args.putString("order_id", mOid)
        dialog.setSubmitCallback(subCommitListener)
        dialog.arguments = args
        DialogHelper.getInstance().showDialog(activity?.supportFragmentManager, dialog, 0)
    }

    override fun onClick(v: View?) {
        // Only the cancel icon is registered with this listener, so this check just confirms the
        // tap came from that view.
        if (v == view?.findViewById<AppCompatImageView>(R.id.mCancelBtnUnevaluate)) {
            dialog?.dismiss()
        }
    }
}
