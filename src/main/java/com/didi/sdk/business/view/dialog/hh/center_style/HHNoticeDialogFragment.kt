/*
 * Shows a centered notice dialog built from a DialogInfo, supplying the base fragment with its
 * style, window animation, gravity, size and layout through overrides. onCreateViewImpl looks up
 * the title, scrollable message, extra-content frame and two buttons in the given content view and
 * stores them in nullable fields. The view getters and getButtonByIndex hand those same fields
 * back, so they return null until that lookup has run or when an id is absent from the layout.
 * Subclasses can read or swap the stored views through the protected accessors. The header, icon
 * and close-button layout views are reported as absent.
 */
package com.didi.sdk.business.view.dialog.hh.center_style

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
import com.didi.sdk.business.view.dialog.hh.base.AbsDialogFragment
import com.didi.sdk.business.view.tools.ButtonStyleUtils
import com.didi.sdk.tools.widgets.KfTextView

open class HHNoticeDialogFragment(dialogInfo: DialogServiceProvider.DialogInfo) : AbsDialogFragment(dialogInfo) {

    /**
     * Title and message views stay null until onCreateViewImpl finds them; getTitleView and
     * getTitle return the same field, as do getMsgView and getContent.
     */
    private var title: KfTextView? = null
    private var contentWidget: KfTextView? = null

    private var extraInfoLayout: FrameLayout? = null
    private var buttonLayout: ViewGroup? = null
    private var firstButton: KfTextView? = null
    private var secondButton: KfTextView? = null

    override fun getStyle(): Int {
        return R.style.KfDialog
    }

    public override fun getTitleView(): KfTextView? {
        return title
    }

    public override fun getMsgView(): KfTextView? {
        return contentWidget
    }

    protected fun getTitle(): KfTextView? {
        return title
    }

    /**
     * Replacing a view here also changes what the matching public getter returns, since both read
     * the one field.
     */
    protected fun setTitle(title: KfTextView?) {
        this.title = title
    }

    protected fun getContent(): KfTextView? {
        return contentWidget
    }

    protected fun setContentWidget(contentWidget: KfTextView?) {
        this.contentWidget = contentWidget
    }

    protected fun getExtraInfoLayout(): FrameLayout? {
        return extraInfoLayout
    }

    protected fun setExtraInfoLayout(extraInfoLayout: FrameLayout?) {
        this.extraInfoLayout = extraInfoLayout
    }

    protected fun getButtonContainer(): ViewGroup? {
        return buttonLayout
    }

    protected fun setButtonLayout(buttonLayout: ViewGroup?) {
        this.buttonLayout = buttonLayout
    }

    protected fun getFirstButton(): KfTextView? {
        return firstButton
    }

    protected fun setFirstButton(firstButton: KfTextView?) {
        this.firstButton = firstButton
    }

    protected fun getSecondButton(): KfTextView? {
        return secondButton
    }

    protected fun setSecondButton(secondButton: KfTextView?) {
        this.secondButton = secondButton
    }

    override fun getWindowAnimations(): Int {
        return R.style.HHCenterNoticeDialogAnimStyle
    }

    override fun getWindowGravity(): Int {
        return Gravity.CENTER
    }

    override fun getWindowWidthLp(): Int {
        return 0
    }

    /**
     * The height is read in pixels from a dp dimension resource, so its pixel value changes with
     * screen density.
     */
    override fun getWindowHeightLp(): Int {
        return resources.getDimensionPixelSize(R.dimen._257_dp)
    }

    override fun getGradientHeaderView(): View? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.hh_intercept_notice_dialog_layout
    }

    override fun onCreateViewImpl(contentView: View) {
        title = contentView.findViewById<KfTextView>(R.id.title)
        // The scrolling movement method lets a message longer than the fixed-height dialog scroll
        // inside its text view; the also block runs only when the view was found.
        contentWidget = contentView.findViewById<KfTextView>(R.id.content)?.also {
            it.movementMethod = ScrollingMovementMethod.getInstance()
        }
        extraInfoLayout = contentView.findViewById<FrameLayout>(R.id.extra_content)
        buttonLayout = contentView.findViewById<ViewGroup>(R.id.ll_buttons)
        firstButton = contentView.findViewById<KfTextView>(R.id.first_button)
        secondButton = contentView.findViewById<KfTextView>(R.id.second_button)
        // Both buttons receive identical style arguments; refreshButtonStyle below changes only
        // their text color.
        ButtonStyleUtils.setStyle(firstButton, R.drawable.hh_shape_bg_btn_normal, false, 3)
        ButtonStyleUtils.setStyle(secondButton, R.drawable.hh_shape_bg_btn_normal, false, 3)

    }

    /**
     * The extra-content frame is what this dialog reports as its close-button view.
     */
    override fun getCloseBtn(): View? {
        return extraInfoLayout
    }

    override fun getCloseBtnLayout(): View? {
        return null
    }

    override fun getMainIconView(): ImageView? {
        return null
    }

    override fun getIconView(): ImageView? {
        return null
    }

    override fun getButtonLayout(): ViewGroup? {
        return buttonLayout
    }

    /**
     * Index 0 maps to the first button and 1 to the second; any other index, negatives included,
     * yields null, so at most two buttons are addressable.
     */
    override fun getButtonByIndex(index: Int): TextView? {
        return when (index){
            0 -> firstButton
            1 -> secondButton
            else -> null
        }
    }

    override fun refreshButtonStyle(button: TextView, buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo) {
        // 此弹窗的按钮有文字颜色，没有背景色
        if (buttonInfo.is_highlight) {
            // Highlighted buttons take the highlight color from the AppInfoService instance, and
            // all others use the color_666666 resource.
            val appInfoService = AppInfoService.getInstance()
            button.setTextColor(appInfoService.getHighlightColor())
        } else {
            button.setTextColor(resources.getColor(R.color.color_666666))
        }
    }
}
