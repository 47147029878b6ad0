/*
 * Shows address text on up to two rows with an optional tag after it. The setters only store
 * values, so they must be called before update(), and later changes stay hidden until update()
 * runs again. update() applies sizes and colours and puts the whole content into tv_one_line. Once
 * that view has been laid out, it chooses one of three layouts. If the text wraps, the wrapped
 * part goes to tv_two_line with the tag after it. If one line leaves no room for the tag, the tag
 * gets its own second row. Otherwise the tag follows the first line.
 */
package com.sdk.address.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.didi.sdk.map.common.base.util.DisplayUtil
import com.sdk.address.R
import com.sdk.address.util.setColor
import com.sdk.address.util.setStrokeColor
import com.sdk.address.util.setTColor
import com.sdk.poibase.PoiLogger
import com.sdk.poibase.model.poi.AddressAttribute

class EnglishTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Colour ranges given by location and length as indexes into content; they are only applied to
     * the wrapped part shown in tv_two_line.
     */
    private var textAttribute: List<AddressAttribute>? = null
    private var isTagShow: Boolean = false
    private var content: SpannableString? = null
    private var contentTextColor: Int = resources.getColor(R.color.poi_one_address_text_normal)
    private var contentTextSize: Float = resources.getDimension(R.dimen.poi_one_address_text_middle)
    private var tagContent: String = ""
    private var tagTextSize: Float = resources.getDimension(R.dimen.poi_one_address_text_tag)
    /**
     * Used only to measure the tag's width at tagTextSize, which decides the available widths.
     */
    private val tPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var tagTextColor: String? = null
    private var tagBgColor: String? = null
    private var tagStrokeColor: String? = null
    /**
     * Applied only together with tagStrokeColor; with no stroke colour, setTagStyle uses width 0.
     */
    private var tagStrokeWidth: Int = 0

    /**
     * Kotlin runs initializers in declaration order, so this inflate must stay above the
     * findViewById properties or they would find nothing.
     */
    init {
        inflate(context, R.layout.view_english_text, this)
    }

    private val tv_one_line: TextView = findViewById(R.id.tv_one_line)
    private val tv_two_line: TextView = findViewById(R.id.tv_two_line)
    private val tv_one_tag: TextView = findViewById(R.id.tv_one_tag)
    private val tv_two_tag: TextView = findViewById(R.id.tv_two_tag)

    fun setContent(content: SpannableString?) {
        this.content = content
    }

    fun setContentTextColor(color: Int) {
        contentTextColor = color
    }

    fun setTagContent(tagContent: String) {
        this.tagContent = tagContent
    }

    fun setTagTextColor(tagTextColor: String?) {
        this.tagTextColor = tagTextColor
    }

    fun setTagBgColor(tagBgColor: String?) {
        this.tagBgColor = tagBgColor
    }

    fun setTagStrokeColor(tagStrokeColor: String?) {
        this.tagStrokeColor = tagStrokeColor
    }

    fun setTagStrokeWidth(tagStrokeWidth: Int) {
        this.tagStrokeWidth = tagStrokeWidth
    }

    fun setShowTag(isShowTag: Boolean) {
        isTagShow = isShowTag
    }

    fun setTextAttribute(attributes: List<AddressAttribute>?) {
        textAttribute = attributes
    }

    fun setTagTextSize(tagTextSize: Float) {
        this.tagTextSize = tagTextSize
    }

    fun setContentTextSize(contentTextSize: Float) {
        this.contentTextSize = contentTextSize
    }

    /**
     * Applies the styles and, once laid out, moves the wrapped part of the content
     * to the second line and puts the tag behind the line where it fits.
     */
    fun update() {
        // Keeps measureText in step with the size the tag views will draw at.
        tPaint.textSize = tagTextSize
        tv_one_line.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize)
        tv_two_line.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize)
        tv_one_tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize)
        tv_two_tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize)
        tv_one_line.setTextColor(contentTextColor)
        tv_two_line.setTextColor(contentTextColor)
        tv_one_line.text = content
        // Runs after layout, so lineCount and the layout reflect the real width; if tv_one_line
        // still has no layout, the views keep their previous state.
        tv_one_line.post {
            if (tv_one_line.layout == null) {
                return@post
            }
            val isTwoLine = tv_one_line.lineCount > 1
            if (isTwoLine) {
                run {
                    // Leaves room for the tag plus an 8dp gap, e.g. measuredWidth 1000, tag 120
                    // and 8dp = 24 at density 3 give 856. The width is reserved even when
                    // isTagShow is false.
                    tv_two_line.maxWidth =
                            measuredWidth - tPaint.measureText(tagContent).toInt() - DisplayUtil.dp2px(
                                    context, 8f
                            )
                    if (textAttribute != null) {
                        // Index of the first character on the second line; everything from here to
                        // the end moves to tv_two_line.
                        val start = tv_one_line.layout.getLineStart(1)
                        val end = (content?.length ?: 0)
                        val spannableString = SpannableString(content?.subSequence(start, end)?.toString())
                        textAttribute?.forEach {
                            // Skips entries with no colour and ranges that end before the wrapped
                            // part. E.g. start 20 with location 5, length 10 is skipped, while
                            // location 15, length 10 colours indexes 0 to 5 of the wrapped text.
                            if (TextUtils.isEmpty(it.color) || start > it.location + it.length) {
                                return@forEach
                            }
                            try {
                                spannableString.setSpan(ForegroundColorSpan(Color.parseColor(it.color)), (it.location
                                        - start).coerceAtLeast(0), (it.location - start + it.length), Spanned
                                        .SPAN_EXCLUSIVE_EXCLUSIVE)
                            } catch (e: Exception) {
                                PoiLogger.error("PoiSelectAddressAdapter", "address.extend_info.displayName_attribute color Error, color: ${it.color}")
                            }
                        }
                        tv_two_line.text = spannableString
                    } else {
                        // Without attributes the wrapped part is copied as a plain string, so
                        // spans in content are not carried over.
                        tv_two_line.text = content?.subSequence(tv_one_line.layout.getLineStart(1), content?.length
                                ?: 0)?.toString()
                    }
                    tv_two_line.visibility = View.VISIBLE
                    tv_one_tag.visibility = View.GONE
                    setTagStyle(tv_two_tag)
                    tv_two_line.setPadding(0, 0, DisplayUtil.dp2px(context, 4f), 0)
                }
            } else if (tv_one_line.layout.getLineWidth(0) + tPaint.measureText(tagContent)
                            .toInt() + DisplayUtil.dp2px(context, 8f) > measuredWidth && isTagShow
            ) {
                tv_one_tag.visibility = View.GONE
                setTagStyle(tv_two_tag)
                // tv_two_line is emptied of width, so the tag sits at the start of the second row.
                tv_two_line.maxWidth = 0
                tv_two_line.visibility = View.INVISIBLE
                tv_two_line.setPadding(0, 0, 0, 0)
            } else {
                // The tag fits after the first line, so the second row is hidden.
                tv_two_line.visibility = View.GONE
                setTagStyle(tv_one_tag)
                tv_two_tag.visibility = View.GONE
                tv_one_line.setPadding(0, 0, DisplayUtil.dp2px(context, 4f), 0)
            }
        }
    }

    /**
     * Called with the one tag view chosen for the current layout; when tags are off it just hides
     * that view.
     */
    private fun setTagStyle(view: TextView) {
        if (!isTagShow) {
            view.visibility = View.GONE
            return
        }
        // mutate() keeps colour changes from reaching other views that share the same drawable
        // state.
        val background = view.background.mutate() as GradientDrawable
        tagBgColor?.let { background.setColor(it) }
        // With no stroke colour but a background colour, the border is drawn in the background
        // colour at width 0.
        tagStrokeColor?.let { background.setStrokeColor(tagStrokeWidth, it) }
                ?: tagBgColor?.let { background.setStrokeColor(0, it) }
        tagTextColor?.let { view.setTColor(it) }
        view.text = tagContent
        view.background = background
        view.visibility = View.VISIBLE
    }
}
