/*
 * Renders a tip bar above address search results: setData hides the view when there is no tip
 * info, otherwise styles the tip text and shows or hides a bordered right button. The tip parsing
 * sets isClickable, which setData then combines with the search-confirm switch to decide whether
 * the button gets its listener and how tall the container is. For en-US the height waits for
 * layout so the measured line count can pick it. The track callback runs only while the view stays
 * visible.
 */
package com.sdk.address.address.confirm.search.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.didi.sdk.map.common.base.util.DisplayUtil
import com.sdk.address.R
import com.sdk.address.util.AddressSwitchUtil
import com.sdk.poibase.model.recsug.TipsBarInfo

class SearchAddressTopTipView : RelativeLayout {

    /**
     * Both values are in dp and are converted with DisplayUtil.dp2px before use as the border
     * width and corner radius.
     */
    private val strokeWidth = 0.5F
    private val cornerRadius = 8f
    /**
     * These views are bound in initView, which both constructors call, so they are set before
     * setData runs.
     */
    private lateinit var tv_tips: TextView
    private lateinit var tv_click: TextView
    private lateinit var tips_container: View

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.search_address_top_tips_view, this)
        tv_tips = findViewById(R.id.tv_tips)
        tv_click = findViewById(R.id.tv_click)
        tips_container = findViewById(R.id.tips_container)
    }

    /**
     * The whole view is hidden when content or clickable is null. Only the string "1" makes the
     * view clickable, and setData reads that flag afterwards.
     */
    private fun initTipsView(tipsBarInfo: TipsBarInfo) {
        if (tipsBarInfo.content == null) {
            visibility = View.GONE
        } else {
            if (tipsBarInfo.contentColor != null) {
                tv_tips.setTextColor(Color.parseColor(safeParseColor(tipsBarInfo.contentColor!!)))
            }
            val spannableString = SpannableString(tipsBarInfo.content)
            // Each attribute covers the characters from location up to location + length, so
            // location 2 with length 3 styles characters 2 to 4. The range must lie inside content
            // for setSpan to accept it.
            tipsBarInfo.tips_attribute?.forEach {
                val colorValue = Color.parseColor(safeParseColor(it.color))

                spannableString.setSpan(ForegroundColorSpan(colorValue), it.location, it.location + it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // A font_type of 0 gives normal text, and any other value gives bold.
                val styleType = if (it.font_type == 0) Typeface.NORMAL else Typeface.BOLD
                spannableString.setSpan(StyleSpan(styleType), it.location, it.location + it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            tv_tips.text = spannableString
            if (tipsBarInfo.background_color != null) {
                tips_container.setBackgroundColor(Color.parseColor(safeParseColor(tipsBarInfo.background_color!!)))
            }
            if (tipsBarInfo.clickable != null) {
                isClickable = TextUtils.equals("1", tipsBarInfo.clickable)
            } else {
                visibility = View.GONE
            }
        }
    }

    // Falls back to white unless the value looks like #RRGGBB or #AARRGGBB
    private fun safeParseColor(color: String): String {
        // For example, "#fff" has length 4 and becomes white, while "#80FF0000" has length 9 and
        // is kept.
        return if (!color.startsWith("#") || (color.length != 7 && color.length != 9)) "#ffffff" else color
    }

    /**
     * The button is hidden when the switch is off or it has no content. A non-zero font_type fakes
     * bold on the paint, and the rounded border is drawn only when borderColor is given.
     */
    private fun initClickView(rightButton: TipsBarInfo.RightButton?, showButton: Boolean) {
        if (!showButton) {
            tv_click.visibility = View.GONE
        } else if (rightButton == null || rightButton.content == null) {
            tv_click.visibility = View.GONE
        } else {
            val textPaint = tv_click.paint
            textPaint.isFakeBoldText = (rightButton.font_type != 0)
            if (rightButton.borderColor != null) {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setStroke(DisplayUtil.dp2px(context, strokeWidth), Color.parseColor(safeParseColor(rightButton.borderColor)))
                gradientDrawable.cornerRadius = DisplayUtil.dp2px(context, cornerRadius).toFloat()
                tv_click.background = gradientDrawable
            }
            tv_click.setPadding(DisplayUtil.dp2px(context, 8.0F), 0, DisplayUtil.dp2px(context, 8.0F), 0)
            if (rightButton.content != null) {
                tv_click.text = rightButton.content
            }
            if (rightButton.contentColor != null) {
                tv_click.setTextColor(Color.parseColor(safeParseColor(rightButton.contentColor!!)))
            }
            tv_click.visibility = View.VISIBLE
        }
    }

    fun setData(tipsBarInfo: TipsBarInfo?, lang: String?, trackListener: (isShowButton: Boolean) -> Unit, onClickListener: OnClickListener? = null) {
        // The button opens the search confirm page, so it shows only where that page is on; it
        // gates both the right button and its click listener.
        val showButton = AddressSwitchUtil.isSearchConfirmEnabled()
        // An en-US tip may wrap to two lines, and every other language is held to one.
        val isEn = TextUtils.equals(lang, "en-US")
        tv_tips.maxLines = if (isEn) {
            2
        } else {
            1
        }
        if (tipsBarInfo == null) {
            visibility = View.GONE
        } else {
            initTipsView(tipsBarInfo)
            initClickView(tipsBarInfo.right_button, showButton)
        }

        // With an active button the bar is 50dp tall, and otherwise 40dp. An en-US tip that wraps
        // to two lines makes it 57dp in both cases.
        if (isClickable && showButton) {
            tv_click.setOnClickListener(onClickListener)
            if (isEn) {
                // Posting defers the check until after layout, because lineCount does not reflect
                // the wrapped text before the view has been measured.
                tv_tips.post {
                    if (tv_tips.lineCount > 1) {
                        tips_container.layoutParams.height = DisplayUtil.dp2px(context, 57F)
                        tips_container.requestLayout()
                    } else {
                        tips_container.layoutParams.height = DisplayUtil.dp2px(context, 50F)
                        tips_container.requestLayout()
                    }
                }
            } else {
                tips_container.layoutParams.height = DisplayUtil.dp2px(context, 50F)
                tips_container.requestLayout()
            }
        } else {
            if (isEn) {
                tv_tips.post {
                    if (tv_tips.lineCount > 1) {
                        tips_container.layoutParams.height = DisplayUtil.dp2px(context, 57F)
                        tips_container.requestLayout()
                    } else {
                        tips_container.layoutParams.height = DisplayUtil.dp2px(context, 40F)
                        tips_container.requestLayout()
                    }
                }
            } else {
                tips_container.layoutParams.height = DisplayUtil.dp2px(context, 40F)
                tips_container.requestLayout()
            }
        }
        // Tracking is skipped when an earlier step hid the view. Otherwise it reports whether the
        // button is active.
        if (visibility == View.VISIBLE) {
            trackListener(isClickable && showButton)
        }
    }
}
