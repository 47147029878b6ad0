/*
 * A bottom-sheet style dialog fragment whose header shows a gradient and whose layout views are
 * handed to the base class through override hooks. Every view lookup goes through the fragment's
 * inflated view, so the getters return null before the view exists or after it is destroyed. Once
 * the view is created, the content text is made scrollable and the header gradient is painted from
 * the app primary color. Buttons are styled only by their highlight flag. The first button's label
 * is cached in its tag when the buttons are refreshed, so each countdown tick can rebuild that
 * label with the seconds left.
 */
package com.didi.sdk.business.view.dialog.kf.bottom_new_style

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.view.R
import com.didi.sdk.business.view.dialog.kf.base.AbsDialogFragment
import com.didi.sdk.foundation.tools.applyGradient
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.ColorUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.AutoFitNetImageView
import com.didi.sdk.tools.widgets.BarrageNetImageView
import com.didi.sdk.tools.widgets.KfTextView

open class GradientDialogFragment(private val dialogInfo: DialogServiceProvider.DialogInfo?) : AbsDialogFragment(dialogInfo) {

    @StyleRes
    override fun getStyle() = R.style.KfDialog

    @StyleRes
    override fun getWindowAnimations() = R.style.KFBottomDialogAnimStyle

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.kf_layout_gradient_dialog
    }

    override fun getIconView(): ImageView? {
        return view?.findViewById<BarrageNetImageView>(R.id.iconView)
    }

    override fun getTitleView(): TextView? {
        return view?.findViewById<KfTextView>(R.id.titleView)
    }

    override fun getMsgView(): TextView? {
        return view?.findViewById<KfTextView>(R.id.contentView)
    }

    override fun getButtonLayout(): ViewGroup? {
        return view?.findViewById<LinearLayout>(R.id.buttonLayout)
    }

    /**
     * Index 0 maps to the negative button and 1 to the positive button; any other index yields
     * null.
     */
    override fun getButtonByIndex(index: Int): TextView? {
        return when (index) {
            0 -> view?.findViewById<KfTextView>(R.id.negativeButton)
            1 -> view?.findViewById<KfTextView>(R.id.positiveButton)
            else -> null
        }
    }

    override fun onViewCreatedImpl(view: View, savedInstanceState: Bundle?) {
        // content view滚动属性初始化
        this.view?.findViewById<KfTextView>(R.id.contentView)?.run {
            movementMethod = ScrollingMovementMethod.getInstance()
        }
        // 设置渐变背景样式
        refreshGradientHeaderView()
    }

    override fun refreshTitleView(title: String?, highlightColor: String?, titleGravity: Int): Boolean {
        // 标题对齐方式跟随contentGravity，默认居左
        val rst = super.refreshTitleView(title, highlightColor, titleGravity)
        getTitleView()?.run {
            layoutParams = (layoutParams as? LinearLayout.LayoutParams)?.apply {
                // Falls back to START when dialogInfo or its contentGravity is null.
                gravity = dialogInfo?.contentGravity ?: Gravity.START
            }
        }
        return rst
    }

    private fun refreshGradientHeaderView() {
        // The header starts at the app primary color with alpha 0.15 and fades to white from top
        // to bottom.
        val mainColor = ColorUtils.withAlpha(AppInfoService.getInstance().primaryColor, 0.15f)
        val p15 = R.dimen._15_dp.getAsPixels()
        // requireView throws if no view exists, so this must only run after view creation, as
        // onViewCreatedImpl does. The 15dp pixel size is passed as both trailing float arguments.
        requireView().findViewById<View>(R.id.gradientHeaderView)?.background = GradientDrawable().applyGradient(
            mainColor,
            Color.WHITE,
            GradientDrawable.Orientation.TOP_BOTTOM,
            p15.toFloat(),
            p15.toFloat()
        )
    }

    override fun refreshButtonStyle(button: TextView, buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo) {
        // 按钮配色仅跟随is_highlight设置
        if (buttonInfo.is_highlight) {
            button.setBackgroundResource(R.drawable.kf_shape_bg_btn_highlight)
            button.setTextColor(Color.WHITE)
        } else {
            button.setBackgroundResource(R.drawable.kf_shape_bg_btn_normal)
            button.setTextColor(Color.BLACK)
        }
    }

    override fun refreshIconView(iconImgUrl: String?): ImageView? {
        AutoFitNetImageView.loadImageWithFallback(
            view?.findViewById<BarrageNetImageView>(R.id.iconView),
            iconImgUrl,
            dialogInfo?.run {
                // A positive holderIcon is treated as a resource id and turned into a resource URI
                // under the app package to serve as the fallback image; otherwise no fallback is
                // given.
                if (holderIcon > 0) {
                    ImageLoader.getResourceUri(AppInfoService.getInstance().packageName, holderIcon).toString()
                } else {
                    null as? String
                }
            }
        )
        // The icon view is returned whether or not the image load succeeds.
        return view?.findViewById<BarrageNetImageView>(R.id.iconView)
    }

    override fun refreshButtonViews(
        button: List<DialogServiceProvider.DialogInfo.DialogButtonInfo>,
        titleViewShown: Boolean,
        msgViewShown: Boolean
    ) {
        super.refreshButtonViews(button, titleViewShown, msgViewShown)
        // 此处将首个按钮文案缓存到view的tag里，以便于后续做倒计时更新首个按钮文案显示内容
        view?.findViewById<KfTextView>(R.id.negativeButton)?.run {
            // The label is cached before any countdown suffix is added, so each tick rebuilds the
            // text from the plain label rather than stacking suffixes.
            tag = requireView().findViewById<KfTextView>(R.id.negativeButton)?.text
        }
    }

    override fun onDismissTimerTick(timeLeftInSecond: Int, timeShownInSecond: Int) {
        // 只更新首个按钮的倒计时文案
        view?.findViewById<KfTextView>(R.id.negativeButton)?.run {
            val text = tag as? String
            // With 5 seconds left the suffix is "（5s）", so a cached label "OK" becomes "OK（5s）",
            // and the cached label is passed as the target text.
            val timerText = "（${timeLeftInSecond}s）"
            findViewById<KfTextView>(R.id.negativeButton)?.text =
                TextUtil.applyTargetTxtBoldStyle(SpannableString("$text$timerText"), text)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getWindowGravity(): Int {
        // The window sits at the bottom of the screen and spans the full width.
        return Gravity.BOTTOM
    }

    override fun getCloseBtn(): View? {
        // No close button is provided for this style.
        return null
    }

    override fun getWindowHeightLp(): Int {
        return 0
    }

    override fun getWindowWidthLp(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }
}
