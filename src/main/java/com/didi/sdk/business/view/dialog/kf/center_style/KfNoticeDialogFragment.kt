/*
 * Shows a centered notice dialog built from a DialogInfo by filling in the hooks of
 * AbsDialogFragment: the layout, style, animation, gravity and window size. onCreateViewImpl looks
 * up the title, content, extra area, button row and two buttons in the inflated layout and stores
 * them in fields. The getters then return those views, and refreshButtonStyle colors each button
 * by whether it is highlighted.
 */
package com.didi.sdk.business.view.dialog.kf.center_style

import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.view.R
import com.didi.sdk.business.view.dialog.kf.base.AbsDialogFragment
import com.didi.sdk.tools.widgets.KfTextView

/**
 *客服端提示 Dialog
 */
open class KfNoticeDialogFragment(dialogInfo: DialogServiceProvider.DialogInfo) : AbsDialogFragment(dialogInfo) {

    /**
     * Each view field stays null until onCreateViewImpl runs, and stays null after it if the
     * layout lacks that id.
     */
    protected var mTitle: KfTextView? = null
    protected var mContent: KfTextView? = null;
    protected var mExtraInfoLayout: FrameLayout? =null;
    protected var mButtonLayout: ViewGroup? = null

    protected var mFirstButton: KfTextView? = null
    protected var mSecondButton: KfTextView? = null

    /**
     * Returning null means this dialog has no icon view.
     */
    public override fun getIconView(): ImageView? {
        return null
    }

    fun getExtraInfoLayout(): FrameLayout?{
        return mExtraInfoLayout
    }

    override fun getTitleView(): KfTextView? {
        return mTitle
    }

    override fun getMsgView(): KfTextView? {
        return mContent
    }

    /**
     * Returning null means this dialog has no close button.
     */
    public override fun getCloseBtn(): View? {
        return null
    }

    override fun getButtonLayout(): ViewGroup? {
        return mButtonLayout
    }

    /**
     * Only two button slots exist: index 0 maps to mFirstButton, 1 to mSecondButton, and any other
     * index gives null.
     */
    protected override fun getButtonByIndex(index: Int): TextView? {
        return when (index) {
            0 -> mFirstButton
            1 -> mSecondButton
            else -> null
        }
    }

    /**
     * @param button       文字按钮，需要更改样式
     * @param buttonInfo   按钮信息，is_highlight 为 true 时使用高亮色文字
     */
    protected override fun refreshButtonStyle(
        button: TextView,
        buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo
    ) {
        // A highlighted button takes its color from AppInfoService, shared across the app, and any
        // other button takes a fixed color resource.
        if (buttonInfo.is_highlight) {
            val appInfoService: AppInfoService = AppInfoService.getInstance()
            button.setTextColor(appInfoService.getHighlightColor())
        } else {
            button.setTextColor(resources.getColor(R.color.color_666666))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected override fun getWindowGravity(): Int {
        return Gravity.CENTER
    }

    protected override fun getStyle(): Int {
        return R.style.KfDialog
    }

    protected override fun getWindowAnimations(): Int {
        return R.style.KFCenterNoticeDialogAnimStyle
    }

    protected override fun getWindowHeightLp(): Int {
        return 0
    }

    /**
     * The width is a fixed dimension resource converted to pixels for the current screen density.
     */
    protected override fun getWindowWidthLp(): Int {
        return resources.getDimensionPixelSize(R.dimen._257_dp)
    }

    protected override fun getLayoutId(): Int {
        return R.layout.kf_intercept_notice_dialog_layout
    }

    protected override fun onCreateViewImpl(contentView: View) {
        mTitle = contentView.findViewById(R.id.title)
        // ScrollingMovementMethod lets long message text scroll inside its own view.
        mContent = contentView.findViewById<KfTextView?>(R.id.content)
            ?.apply {
                movementMethod = ScrollingMovementMethod.getInstance()
            }
        mExtraInfoLayout = contentView.findViewById<FrameLayout?>(R.id.extra_content)
        mButtonLayout = contentView.findViewById(R.id.ll_buttons)
        mFirstButton = contentView.findViewById(R.id.first_button)
        mSecondButton = contentView.findViewById(R.id.second_button)
    }
}
