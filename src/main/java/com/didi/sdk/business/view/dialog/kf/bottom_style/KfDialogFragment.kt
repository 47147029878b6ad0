/*
 * Bottom-anchored dialog built on AbsDialogFragment: the overrides supply the layout, style,
 * window animation and full-width bottom window settings, plus the views the base class fills from
 * DialogInfo. onCreateViewImpl binds every view once, so the getters return null before it runs.
 * When no content line limit is given, the content height is capped to 0 and then, after the first
 * layout, raised to whatever room the rest of the dialog leaves. Button styling and spacing are
 * adjusted after the base class refreshes the buttons, and links clicked in the content are passed
 * to ActionLauncher.
 */
package com.didi.sdk.business.view.dialog.kf.bottom_style

import android.graphics.Color
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo
import com.didi.sdk.business.view.R
import com.didi.sdk.business.view.dialog.kf.base.AbsDialogFragment
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * 底部弹出dialog样式
 * 可包含: 图标、标题、内容、关闭按钮/弹窗底部按钮
 *
 * 使用的xml布局: kf_intercept_dialog_layout.xml
 *
 * @param dialogInfo: DialogInfo 用于展示的dialog内容
 */
open class KfDialogFragment(
        /**
         * 要展示的dialog信息
         */
        private val dialogInfo: DialogInfo? = null) : AbsDialogFragment(dialogInfo = dialogInfo), KfTextView.OnLinkClickListener {

    protected var mLlRootLayout: LinearLayout? = null

    protected var mCancelBtnLayout: ViewGroup? = null

    protected var mCancelButton: ImageView? = null

    protected var mIcon: NetImageView? = null

    protected var mTitle: KfTextView? = null

    protected var mContent: KfTextView? = null

    protected var mExtraInfoLayout: FrameLayout? = null

    protected var mButtonLayout: ViewGroup? = null

    protected var mFirstButton: KfTextView? = null

    protected var mHorizontalSecondButton: KfTextView? = null

    protected var mSecondButton: KfTextView? = null

    protected var mThirdButton: KfTextView? = null

    /**
     * Height budget for the whole dialog, computed once on first use by HalfWindowWidthClosure().
     * autoAdjustDialogHeight takes the content's share from it.
     */
    private val mMaxContentViewHeight by lazy {
        HalfWindowWidthClosure()
    }

    override fun getMsgView(): KfTextView? {
        return mContent
    }

    override fun getTitleView(): KfTextView? {
        return mTitle
    }

    override fun getCloseBtn(): ImageView? {
        return mCancelButton
    }

    override fun getIconView(): NetImageView? {
        return mIcon
    }

    fun getCloseBtnLayout(): ViewGroup? {
        return mCancelBtnLayout
    }

    fun getExtraInfoLayout(): FrameLayout? {
        return mExtraInfoLayout
    }

    override fun getButtonLayout(): ViewGroup? {
        return mButtonLayout
    }

    override fun getStyle(): Int {
        return R.style.KfDialog
    }

    override fun getWindowAnimations(): Int {
        return R.style.KFBottomDialogAnimStyle
    }

    override fun getLayoutId(): Int {
        return R.layout.kf_intercept_dialog_layout
    }

    override fun getWindowWidthLp(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeightLp(): Int {
        return 0
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM //底部对齐
    }

    /**
     * Binds the views from the inflated layout and stores them in the protected fields that the
     * getter overrides return.
     */
    override fun onCreateViewImpl(contentView: View) {
        mLlRootLayout = contentView.findViewById(R.id.ll_root_layout)
        mCancelBtnLayout = contentView.findViewById(R.id.rl_cancel_layout)
        mCancelButton = contentView.findViewById(R.id.cancel_btn)
        mIcon = contentView.findViewById(R.id.iv_icon)
        mTitle = contentView.findViewById(R.id.title)
        mContent = contentView.findViewById(R.id.content)
        // Makes overflowing content scroll inside the TextView. Link taps in the content are
        // routed to onTextLinkClicked.
        mContent?.run {
            this.movementMethod = ScrollingMovementMethod.getInstance()
            this.setOnLinkClickListener(this@KfDialogFragment)
        }
        mExtraInfoLayout = contentView.findViewById(R.id.extra_content)
        mButtonLayout = contentView.findViewById(R.id.ll_buttons)
        mFirstButton = contentView.findViewById(R.id.first_button)
        mHorizontalSecondButton = contentView.findViewById(R.id.horizontal_second_button)
        mSecondButton = contentView.findViewById(R.id.second_button)
        mThirdButton = contentView.findViewById(R.id.third_button)
        dialogInfo?.run {
            // The view-side cap only applies when contentMaxLineCount is 0 or negative. Any
            // positive value leaves the height alone here.
            if (this.contentMaxLineCount <= 0) {//未指定最大展示行数，文案过多需要滚动查看
                // Collapses the content first, so the measured root height covers only the icon,
                // title, extras and buttons.
                mContent?.maxHeight = 0
                // Calling this directly would read a root height of 0 because layout has not
                // happened yet. post defers it until after the layout pass.
                contentView.post {//此方法必须自定义View完成绘制之后才支持调用才能生效
                    autoAdjustDialogHeight()
                }
            }
        }
    }

    /**
     * Gives the content whatever height the budget has left. Example: with a budget of 900 px and
     * a root of 600 px measured with the content collapsed, the content gets 300 px and scrolls
     * beyond that. With a root of 1000 px it gets 0.
     */
    private fun autoAdjustDialogHeight() {
        // Does nothing if the root view was not found.
        val rootLayout = mLlRootLayout ?: return
        mContent?.run {
            val rootViewHeight = rootLayout.height
            this.maxHeight = (mMaxContentViewHeight - rootViewHeight).coerceAtLeast(0)
        }
    }

    /**
     * Only indexes 0 and 1 map to views. Every other index yields null, so the base class gets no
     * view for further button entries.
     */
    override fun getButtonByIndex(index: Int): TextView? {
        return when (index) {
            0 -> {
                mFirstButton
            }
            1 -> {
                mHorizontalSecondButton
            }
            else -> {
                null
            }
        }
    }

    /**
     * 根据按钮是否高亮设置文字颜色/背景样式
     */
    override fun refreshButtonStyle(button: TextView, buttonInfo: DialogButtonInfo) {
        // Highlighted buttons get the highlight background with white text. All others get the
        // normal background with black text.
        if (buttonInfo.is_highlight) {//高亮突出显示
            button.setBackgroundResource(R.drawable.kf_shape_bg_btn_highlight)
            button.setTextColor(Color.WHITE)
        } else {
            button.setBackgroundResource(R.drawable.kf_shape_bg_btn_normal)
            button.setTextColor(Color.BLACK)
        }
    }

    override fun refreshButtonViews(button: List<DialogButtonInfo>, titleViewShown: Boolean, msgViewShown: Boolean) {
        super.refreshButtonViews(button, titleViewShown, msgViewShown)
        val layoutParams = getButtonLayout()?.layoutParams as? LinearLayout.LayoutParams
        if (layoutParams != null) {
            // The gap above the buttons is the 34 dp resource when the message is shown and the 40
            // dp resource otherwise. It is only changed when the parent is a LinearLayout.
            layoutParams.topMargin = if (msgViewShown) resources.getDimensionPixelSize(R.dimen._34_dp) else resources.getDimensionPixelSize(R.dimen._40_dp)
            // Reassigning the params makes the changed margin take effect.
            getButtonLayout()?.layoutParams = layoutParams
        }
    }

    override fun onTextLinkClicked(linkText: String, linkUrl: String) {
        // Ignored when the fragment has no context, for example when it is detached. Otherwise the
        // link URL and text go to ActionLauncher.
        context?.let {
            ActionLauncher.getInstance().launch(it, linkUrl, linkText)
        }
    }
}
