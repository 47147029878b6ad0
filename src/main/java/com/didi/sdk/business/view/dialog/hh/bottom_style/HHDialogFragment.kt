/*
 * Shows a dialog anchored to the bottom of the window, fills its view fields from the layout, and
 * turns the first button's label into a live countdown. onCreateViewImpl must run before anything
 * else here, because the getter overrides and callbacks only return or change the views it stored.
 * refreshButtonViews and onDismissTimerTick share one piece of state: the first button's tag.
 * Refresh saves the plain label in it, and each tick rebuilds the text from it. So refresh has to
 * run before the first tick. Link taps in the message text go to ActionLauncher.
 */
package com.didi.sdk.business.view.dialog.hh.bottom_style

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.view.R
import com.didi.sdk.business.view.dialog.hh.base.AbsDialogFragment
import com.didi.sdk.business.view.tools.ButtonStyleUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * 底部弹出样式的对话框，首按钮显示倒计时
 */
open class HHDialogFragment(private val dialogInfo: DialogServiceProvider.DialogInfo? = null) :
    AbsDialogFragment(dialogInfo), KfTextView.OnLinkClickListener {
    override fun getStyle(): Int {
        return R.style.KfDialog
    }

    override fun getWindowAnimations(): Int {
        return R.style.HHBottomDialogAnimStyle
    }

    override fun getLayoutId(): Int {
        return R.layout.hh_intercept_dialog_layout;
    }

    protected var mFirstButton: KfTextView? = null

    protected var mHorizontalSecondButton: KfTextView? = null

    protected var mMainIcon: NetImageView? = null

    protected var mTitle: KfTextView? = null

    protected var mContent: KfTextView? = null

    protected var mExtraInfoLayout: FrameLayout? = null

    protected var mButtonLayout: ViewGroup? = null

    protected var mClRootLayout: ConstraintLayout? = null

    protected var mCancelButton: ImageView? = null

    /**
     * 渐变图
     */
    private var mGradientHeaderView: View? = null

    protected var mCancelBtnLayout: ViewGroup? = null

    protected var mThirdButton: KfTextView? = null

    protected var mSecondButton: KfTextView? = null

    protected var mIcon: NetImageView? = null

    /**
     * Computed once, on first read, and then reused by every later height adjustment.
     */
    private val mMaxContentViewHeight: Lazy<Int> = lazy { HalfScreenWidthProvider.getHalfWidth() }

    override fun onCreateViewImpl(contentView: View) {
        mClRootLayout = contentView.findViewById<ConstraintLayout?>(R.id.ll_root_layout)

        mGradientHeaderView = contentView.findViewById<View?>(R.id.v_gradient_header_view)

        mCancelBtnLayout = contentView.findViewById<ViewGroup?>(R.id.rl_cancel_layout)
        mCancelButton = contentView.findViewById<ImageView?>(R.id.cancel_btn)
        mIcon = contentView.findViewById<NetImageView?>(R.id.iv_icon)

        mTitle = contentView.findViewById<KfTextView?>(R.id.title)

        // Scrolling movement lets the text scroll when its height is capped. This fragment also
        // receives its link taps through onTextLinkClicked.
        val contentTextView = contentView.findViewById<KfTextView?>(R.id.content)?.apply {
            movementMethod = ScrollingMovementMethod.getInstance()
            setOnLinkClickListener(this@HHDialogFragment)
        }
        mContent = contentTextView

        mMainIcon = contentView.findViewById<NetImageView?>(R.id.iv_main_icon)
        mExtraInfoLayout = contentView.findViewById<FrameLayout?>(R.id.extra_content)
        mButtonLayout = contentView.findViewById<ViewGroup?>(R.id.ll_buttons)
        mFirstButton = contentView.findViewById<KfTextView?>(R.id.hh_first_button)
        mHorizontalSecondButton = contentView.findViewById<KfTextView?>(R.id.hh_horizontal_second_button)
        mSecondButton = contentView.findViewById<KfTextView?>(R.id.hh_second_button)
        mThirdButton = contentView.findViewById<KfTextView?>(R.id.hh_third_button)
        // The auto-height path runs only when dialogInfo is present and contentMaxLineCount is
        // zero or negative. Otherwise the content view keeps the height the layout gives it.
        if (dialogInfo != null && dialogInfo.contentMaxLineCount <= 0) {
            mContent?.apply {
                // Collapsing the content first means the root height measured later does not
                // include the message text.
                maxHeight = 0
            }

            // 修改maxH
            contentView.post {
                autoAdjustDialogHeight()
            }
        }
    }

    /**
     * Gives the message whatever height is left under the cap. For example, a cap of 1000 and a
     * root height of 700 leave a maxHeight of 300. A root height of 1100 would give -100, which is
     * clamped to 0.
     */
    private fun autoAdjustDialogHeight() {
        val rootLayout = mClRootLayout ?: return
        mContent?.apply {
            val rootL = rootLayout.height
            val maxContentH = mMaxContentViewHeight.value - rootL
            maxHeight = maxContentH.coerceAtLeast(0)
        }
    }

    override fun getGradientHeaderView(): View? {
        return mGradientHeaderView
    }

    override fun getCloseBtnLayout(): ViewGroup? {
        return mCancelBtnLayout
    }

    override fun getCloseBtn(): ImageView? {
        return mCancelButton
    }

    override fun getIconView(): NetImageView? {
        return mIcon
    }

    override fun getTitleView(): KfTextView? {
        return mTitle
    }

    override fun getMsgView(): KfTextView? {
        return mContent
    }

    override fun getMainIconView(): ImageView? {
        return mMainIcon
    }

    fun getExtraInfoLayout(): FrameLayout? {
        return mExtraInfoLayout
    }

    override fun getButtonLayout(): ViewGroup? {
        return mButtonLayout
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowHeightLp(): Int {
        return 0
    }

    override fun getWindowWidthLp(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Only indices 0 and 1 map to views. mSecondButton and mThirdButton are never returned here,
     * and any other index gives null.
     */
    override fun getButtonByIndex(index: Int):TextView?{
        if (index ==0){
            return mFirstButton
        }else if(index ==1){
            return mHorizontalSecondButton
        }
        return null
    }

    override fun refreshButtonViews(
        button: List<DialogServiceProvider.DialogInfo.DialogButtonInfo>,
        titleViewShown: Boolean,
        msgViewShown: Boolean
    ) {
        // The base refresh runs first, so the margin and tag below are applied on top of its
        // result.
        super.refreshButtonViews(button, titleViewShown, msgViewShown)

        (getButtonLayout()?.layoutParams as? LinearLayout.LayoutParams)?.apply {
            topMargin =
                resources.getDimensionPixelSize(if (msgViewShown) R.dimen._34_dp else R.dimen._40_dp)
            // The params are assigned back so the new margin takes effect.
            getButtonLayout()?.layoutParams = this
        }

        mFirstButton?.apply {
            // Saves the label before any countdown is appended. Each tick rebuilds from this saved
            // text, so suffixes never pile up.
            tag = text
        }
    }

    override fun refreshButtonStyle(
        button: TextView,
        buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo
    ) {
        // Highlighted buttons get the highlight background with white text. All others get the
        // normal background with black text.
        if (buttonInfo.is_highlight) {
            ButtonStyleUtils.setStyle(button, R.drawable.hh_shape_bg_btn_highlight, true, 3)
            button.setTextColor(Color.WHITE)
        } else {
            ButtonStyleUtils.setStyle(button, R.drawable.hh_shape_bg_btn_normal, true, 3)
            button.setTextColor(Color.BLACK)
        }
    }

    override fun onTextLinkClicked(linkText: String, linkUrl: String) {
        // Context is null once the fragment is detached, and then the tap is dropped.
        context?.let {
            ActionLauncher.getInstance().launch(it, linkUrl, linkText)
        }
    }

    override fun onDismissTimerTick(timeLeftInSecond: Int, timeShownInSecond: Int) {
        mFirstButton?.apply {
            // The plain typeface is reset so that only the span added below makes the label bold.
            typeface = Typeface.DEFAULT
            val buttonTxt = tag as? String
            // With a label of "OK" and 5 seconds left, the text reads "OK（5s）", with "OK" bold and
            // the countdown in normal weight.
            val countdownTxt = "（${timeLeftInSecond}s）"
            val txt = SpannableString(buttonTxt+countdownTxt)
            text = TextUtil.applyTargetTxtBoldStyle(txt,buttonTxt)
        }
    }

}
