/*
 * A FrameLayout that shows one text line and, on each change, slides the visible view up and out
 * while a hidden second view slides in from below, then swaps the two views' roles. Text that
 * arrives while a scroll runs is held in pendingText and replayed when the scroll ends, so only
 * the latest request is shown next. An optional looping animator appends zero to four dots to the
 * visible text. onDestroy cancels both animators; resetViewData clears the text and buffer but
 * leaves a running scroll alone.
 */
package com.peltelin.driver.order_serving.voiceassistant.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

@SuppressLint("CustomViewStyleable")
class AssistantVerticalScrollingTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0

) : FrameLayout(context, attrs, defStyleAttr) {

    private val textView1 = KfTextView(context)
    private val textView2 = KfTextView(context)
    /**
     * currentText is the visible view and nextText the hidden one that receives incoming text;
     * they swap after every scroll, so textView1 and textView2 take turns in each role.
     */
    private var currentText: KfTextView = textView1
    private var nextText: KfTextView = textView2
    private var mDuration: Long = 500
    private var pendingText: CharSequence? = null // 动画进行中，缓存文本
    /**
     * Holds the last requested text even while it is only buffered, so getCurrentText reports the
     * request rather than what is on screen.
     */
    private var currentTextString: CharSequence? = ""

    private var mScrollAnimator: AnimatorSet? = null
    private val isBold: Boolean
    private val mTextColor: Int
    private val mTextHighLightColor: Int
    private val mTextSize: Float
    private val mTextMaxLines: Int
    private val mInTextGravity: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AssistantVerticalScrollingTextView)
        isBold = typedArray.getBoolean(R.styleable.AssistantVerticalScrollingTextView_vertical_scroll_text_is_bold, false)
        // -0x1 is the ARGB int 0xFFFFFFFF, opaque white; the highlight color falls back to this
        // color.
        mTextColor = typedArray.getColor(R.styleable.AssistantVerticalScrollingTextView_vertical_scroll_text_color, -0x1)
        mTextHighLightColor = typedArray.getColor(R.styleable.AssistantVerticalScrollingTextView_vertical_scroll_text_high_light_color, mTextColor)
        // The size is read in pixels and applied with COMPLEX_UNIT_PX, whereas setTextSize further
        // down takes SP.
        mTextSize = typedArray.getDimension(R.styleable.AssistantVerticalScrollingTextView_vertical_scroll_text_size, resources.getDimensionPixelSize(R.dimen._12sp).toFloat())
        mTextMaxLines = typedArray.getInt(R.styleable.AssistantVerticalScrollingTextView_vertical_scroll_text_max_lines, 1)
        mInTextGravity = typedArray.getInt(R.styleable.AssistantVerticalScrollingTextView_vertical_scroll_in_text_gravity, Gravity.CENTER_VERTICAL)
        mDuration = typedArray.getInt(R.styleable.AssistantVerticalScrollingTextView_vertical_scroll_animal_duration, 500).toLong()
        typedArray.recycle()

        // 初始化 TextView 配置
        textView1.apply {
            text = ""
            maxLines = mTextMaxLines
            ellipsize = TextUtils.TruncateAt.END
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize)
            setTextColor(mTextColor)
            typeface = if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = mInTextGravity })
        }
        textView2.apply {
            maxLines = mTextMaxLines
            ellipsize = TextUtils.TruncateAt.END
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize)
            setTextColor(mTextColor)
            typeface = if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            // The second view stays GONE until a scroll starts.
            visibility = View.GONE
            addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = mInTextGravity })
        }

    }

    fun getCurrentText(): CharSequence? {
        return currentTextString
    }

    fun onDestroy() {
        stopDotAnimal()
        // Listeners are removed before cancel because cancelling an AnimatorSet also fires
        // onAnimationEnd, which would otherwise swap views, replay pendingText or restart the dots
        // after destroy.
        mScrollAnimator?.removeAllListeners()
        mScrollAnimator?.cancel()
        mScrollAnimator = null
    }

    /**
     * A scroll that is still running still swaps views when it ends, but with pendingText null
     * nothing is replayed.
     */
    fun resetViewData() {
        currentTextString = ""
        pendingText = null
        currentText.text = ""
        nextText.text = ""
        nextText.visibility = GONE
        stopDotAnimal()
    }

    /**
     * Replaces the visible text in place without scrolling; during a scroll it only buffers the
     * text, which the end listener then scrolls in through setText.
     */
    fun scrollAnimTo(targetTxt: CharSequence, isDotAnimal: Boolean = false) {
        currentTextString = targetTxt
        if (mScrollAnimator != null && mScrollAnimator!!.isRunning) {
            pendingText = targetTxt
        } else {
            currentText.text = TextUtil.getHtmlFormat(targetTxt.toString(), mTextHighLightColor.toString(), isBold)
        }
        if (isDotAnimal){
            startDotAnimal(targetTxt.toString())
        }else{
            stopDotAnimal()
        }
    }

    private var mDotAnim: Animator? = null

    fun setDuration(duration: Long) {
        mDuration = duration
    }

    /**
     * Starts a scroll to targetTxt, or only buffers it if a scroll is already running, in which
     * case the last buffered value wins.
     */
    fun setText(targetTxt: CharSequence, isDotAnimal: Boolean = false) {
        currentTextString = targetTxt
        // 正在播放的话，先缓存文字
        if (mScrollAnimator != null && mScrollAnimator!!.isRunning) {
            pendingText = targetTxt
            return
        }

        nextText.text = TextUtil.getHtmlFormat(targetTxt.toString(), mTextHighLightColor.toString(), isBold)
        mScrollAnimator = AnimatorSet()
        // Distances come from measuredHeight, so before the first layout (height 0) nothing
        // visibly moves; at 40px the old view goes 0 to -40 while the new one goes 40 to 0.
        val scrollOutAnimator = ObjectAnimator.ofFloat(currentText, "translationY", 0f, -measuredHeight.toFloat())
        val scrollInAnimator = ObjectAnimator.ofFloat(nextText, "translationY", measuredHeight.toFloat(), 0f)
        mScrollAnimator?.apply {
            duration = mDuration
            playTogether(scrollOutAnimator, scrollInAnimator)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Dots are stopped so they stop rewriting the outgoing view.
                    stopDotAnimal()
                    nextText.visibility = VISIBLE
                    requestLayout()
                }

                override fun onAnimationEnd(animation: Animator) {
                    //动画结束后交换两个TextView
                    val temp = nextText
                    nextText = currentText
                    currentText = temp
                    // The view just hidden keeps its negative translationY; the next scroll resets
                    // it by starting from +height.
                    nextText.visibility = GONE
                    requestLayout()
                    // Replays the buffered text only if it differs from what the newly visible
                    // view shows; the recursive setText builds and starts a new AnimatorSet.
                    if (pendingText != null && currentText.text != pendingText) {
                        setText(pendingText!!, isDotAnimal)
                        pendingText = null
                    } else {//只有在没最新文本要显示的情况下，才添加动画，若有则继续下一次播放
                        if (isDotAnimal){
                            // Uses this call's targetTxt, not any text buffered later.
                            startDotAnimal(targetTxt.toString())
                        }else{
                            stopDotAnimal()
                        }
                    }
                }
            })
            start()
        }
    }


    private fun startDotAnimal(content: String) {
        // With values 0 to 4 over 1000ms and linear timing, each step lasts 250ms and the int
        // truncates, e.g. at 300ms the value is 1, so one dot shows, and 4 appears only at the
        // very end.
        var lastValue = -1 // 去重，避免重复更新
        // Any existing animator is stopped and replaced, so the listener uses this call's content
        // and lastValue.
        stopDotAnimal()
        mDotAnim = ValueAnimator.ofInt(0, 1, 2, 3, 4).apply {
            setDuration(1000)
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener { valueAnimator ->
                val currentValue = valueAnimator.animatedValue as Int
                if (currentValue != lastValue) {
                    lastValue = currentValue
                    // Writes plain text, so any formatting from the scroll path is replaced while
                    // dots run.
                    currentText.text =  "$content${".".repeat(currentValue)}"
                }
            }
        }
        mDotAnim?.apply {
            if (isRunning) {
                cancel()
            }
            start()
        }
    }

    fun stopDotAnimal() {
        mDotAnim?.cancel()
        mDotAnim = null
    }

    fun setTextColor(color: Int) {
        textView1.setTextColor(color)
        textView2.setTextColor(color)
    }

    /**
     * Takes SP units, unlike the pixel size read from attributes at construction.
     */
    fun setTextSize(size: Float) {
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }
}
